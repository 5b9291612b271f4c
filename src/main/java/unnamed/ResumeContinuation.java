/*
 * Resumption state for ForwarderConfig.saveNtfyServers: invokeSuspend stores the delivered result,
 * sets the sign bit of label to flag a resume, and re-enters saveNtfyServers with this
 * continuation.
 */
package unnamed;

import java.util.ArrayList;

public final class ResumeContinuation extends BaseContinuation {
    public ArrayList collected;
    public Object result;
    public int label;
    public final ForwarderConfig owner;

    public ResumeContinuation(ForwarderConfig owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label = label | Integer.MIN_VALUE;
        return owner.saveNtfyServers(null, this);
    }
}
