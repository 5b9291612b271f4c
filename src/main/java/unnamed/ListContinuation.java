/*
 * On resumption it stores the incoming value in result, sets the sign bit of label, and calls
 * owner.write again with a null list and itself as the continuation.
 */
package unnamed;

import java.util.List;

public final class ListContinuation extends Continuation2 {
    public List items;
    public Object result;
    public int label;
    public final Logger owner;

    public ListContinuation(Logger logger, Continuation2 completion) {
        super(completion);
        this.owner = logger;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        return this.owner.write((List) null, this);
    }
}
