package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Coroutine blocks that feed values from a [FlowHost] into [collector]. */
internal class FlowEmitter(
    private val host: FlowHost,
    private val collector: FlowCollector<Any?>,
) {
    /** Runs the host's transform for a single value. */
    fun transformBlock(value: Any?): suspend CoroutineScope.() -> Unit = {
        host.transform(collector, value)
    }

    /** Collects the host's inner flow with a collector bound to this scope. */
    fun collectBlock(): suspend CoroutineScope.() -> Unit = {
        val latest = ValueRef()
        val state = FlowCollectorState(0)
        state.ref = latest
        state.scope = this
        state.host = host
        state.collector = collector
        host.inner.collect(state)
    }
}
