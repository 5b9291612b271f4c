package unnamed

import com.a2i.forwarder.A2iApp

/**
 * Suspending reload and carrier-balance cycle actions keyed by an int id.
 */
class ReloadCoroutine(private val config: ForwarderConfig) {

    /** Reload a service by id on the service worker. */
    suspend fun reloadService(id: Int) {
        val worker = config.serviceHolder.serviceWorker
        // The worker is read once, so the block carries the same worker it runs on.
        worker.run(Priority.Default, ReloadBlock(worker, id, null))
    }

    /** Run a carrier-balance cycle for the given id. */
    suspend fun runCycle(app: A2iApp, id: Int) {
        app.carrierBalanceQuery.runCycle(id)
    }
}
