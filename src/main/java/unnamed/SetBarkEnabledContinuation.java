/*
 * Holds the suspended state of setBarkEnabled on a ForwarderConfig: the resume label, the value
 * delivered on resumption, and the completion continuation handed to the superclass. invokeSuspend
 * stores the delivered value and re-enters setBarkEnabled with this same object.
 */
package unnamed;

public final class SetBarkEnabledContinuation extends Continuation2 {
    public boolean hasResult;
    public Object result;
    public int label;
    public final ForwarderConfig owner;

    public SetBarkEnabledContinuation(ForwarderConfig config, Continuation2 completion) {
        super(completion);
        this.owner = config;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        // Setting the sign bit marks this call as a resume, so setBarkEnabled continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.setBarkEnabled(false, this);
    }
}
