package unnamed;

import java.util.List;

public final class ListContinuation extends Continuation2 {
    public List items;
    public Object result;
    public int label;
    public final Logger this$0;

    public ListContinuation(Logger logger, Continuation2 completion) {
        super(completion);
        this.this$0 = logger;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        // Setting the sign bit marks this call as a resume of write, which then continues from the
        // state kept in this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.write((List) null, this);
    }
}
