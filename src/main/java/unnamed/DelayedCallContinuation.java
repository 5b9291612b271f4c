/*
 * Resumes a suspended call to owner.requestWithRetry with a zero first argument, a null second
 * argument and itself as continuation. It returns the suspension marker unchanged and passes any
 * other outcome through ve1.a.
 */
package unnamed;

public final class DelayedCallContinuation extends gt {
    public Object result;
    public int label;
    public final ServerApiClient owner;

    public DelayedCallContinuation(ServerApiClient owner, gt completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = owner.requestWithRetry(0L, null, this);
        if (outcome == ru.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ve1.a(outcome);
    }
}
