/*
 * Resumption object for the owner's setNtfyEnabled: it records the resumed result, sets label's
 * sign bit, then calls setNtfyEnabled(false, this) to continue.
 */
package unnamed;

public final class FlagContinuation extends SuspendContinuation {
   public boolean flag;
   public Object result;
   public int label;
   public final ForwarderConfig owner;

   public FlagContinuation(ForwarderConfig owner, SuspendContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.setNtfyEnabled(false, this);
   }
}
