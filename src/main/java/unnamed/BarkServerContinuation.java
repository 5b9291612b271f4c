/*
 * Resumption object for the owner's createBarkServer: invokeSuspend saves the incoming result,
 * sets the sign bit of label, and calls createBarkServer again with three null arguments and
 * itself as the continuation.
 */
package unnamed;

import com.a2i.forwarder.model.BarkServer;

public final class BarkServerContinuation extends SuspendContinuation {
   public BarkServer server;
   public Object result;
   public int label;
   public final ForwarderConfig owner;

   public BarkServerContinuation(ForwarderConfig owner, SuspendContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.createBarkServer(null, null, null, this);
   }
}
