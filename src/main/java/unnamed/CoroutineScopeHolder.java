/*
 * Wraps a CoroutineContext as a CoroutineScope3: getCoroutineContext returns the constructor's
 * context unchanged, and toString prints it inside CoroutineScope(...).
 */
package unnamed;

public final class CoroutineScopeHolder implements CoroutineScope3 {
    public final CoroutineContext coroutineContext;

    public CoroutineScopeHolder(CoroutineContext coroutineContext) {

        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
    }
}
