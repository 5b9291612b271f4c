/*
 * Resumption object for the owner's awaitResult: on resume it stores the result, sets the sign bit
 * of label, and calls awaitResult again with itself.
 */
package unnamed;

public final class ResultContinuation extends SuspendContinuation {
   public Object result;
   public int label;
   public final Logger owner;

   public ResultContinuation(Logger owner, SuspendContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.awaitResult(this);
   }
}
