package unnamed;

public final class ContinuationWrapper2 extends Continuation2 {
    public boolean hasResult;
    public Object result;
    public int label;
    public final ForwarderConfig this$0;

    public ContinuationWrapper2(ForwarderConfig config, Continuation2 completion) {
        super(completion);
        this.this$0 = config;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        // Setting the sign bit marks this call as a resume, so setBarkEnabled continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setBarkEnabled(false, this);
    }
}
