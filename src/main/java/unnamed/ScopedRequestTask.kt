/*
 * Two suspending runners. One merges the state flows of every filter that matches an app into a
 * single stream of lists and hands it to a collector. The other awaits a worker's future as a
 * coroutine result. Both keep their caller suspended until the work ends.
 */
package unnamed

import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun FilterRegistry.runFilters(
    appInfo: AppInfo,
    store: Store
) {
    val flows = filters.filter { it.matches(appInfo) }
        .map { it.createFlow(appInfo.filterConfig) }
    // combine emits only after every flow has produced a value, then a fresh list on each change;
    // distinctUntilChanged drops a list equal to the one before it.
    combine(flows) { states -> states.toList() }
        .distinctUntilChanged()
        .collect(
            FlowArgs(
                store = store,
                info = appInfo
            )
        )
}

internal suspend fun Worker.runWorker(
    worker: WorkerHolder
): Any? {
    val info = worker.info
    LogManager.get().debug(WorkerTags.TAG, "Starting work for ${info.workerName}")
    val future = startWork()
    // A finished future is read at once, without suspending
    if (future.isDone) {
        // Interrupts during get are swallowed so the read can finish, then restored on the thread
        // in finally.
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } catch (e: ExecutionException) {
            // The ExecutionException wrapper is dropped so the caller sees the worker's own
            // exception.
            throw e.cause!!
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
    return suspendCancellableCoroutine<Any?> { cont ->
        future.addListener(Runnable {
            if (future.isCancelled) {
                cont.cancel()
            } else {
                try {
                    cont.resume(future.get())
                } catch (e: ExecutionException) {
                    cont.resumeWithException(e.cause!!)
                }
            }
        }, CallbackExecutor.INSTANCE)
        // Cancelling the coroutine cancels the future without interrupting it if it is running.
        cont.invokeOnCancellation { future.cancel(false) }
    }
}
