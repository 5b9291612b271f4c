/*
 * Wraps a Throwable together with a handled flag kept as a volatile int (1 or 0), which the shared
 * field updater can change atomically; toString prints the class's simple name and the cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledFailure {
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledFailure.class, "_handled");
    public final Throwable cause;
    private volatile int _handled;

    public HandledFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = (handled ? 1 : 0);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }
}
