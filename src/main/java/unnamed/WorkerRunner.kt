/*
 * Runs the held worker on its dispatcher and maps stop, cancellation and unexpected errors to
 * result objects. It then records the outcome in a database transaction.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Internal class responsible for actually running the worker
 */
internal class WorkerRunner(private var mWorkerHolder: WorkerHolder) {
    suspend fun runWorker(): Any {
        val result = try {
            withContext(mWorkerHolder.dispatcher) { awaitWork() }
        } catch (se: StopWorkException) {
            StoppedResult(se.reason)
        } catch (e: CancellationException) {
            FailureResult()
        } catch (th: Throwable) {
            LogManager.get().error(WorkerTags.TAG, "Unexpected error in WorkerWrapper", th)
            FailureResult()
        }
        // Every path reaches this transaction, failures included, and its return value becomes the
        // result of runWorker.
        mWorkerHolder.workDatabase.run {
            val wr = TransactionBlock(result, mWorkerHolder)
            return runInTransaction(wr)
        }
    }

    private suspend fun awaitWork(): WorkerResult = mWorkerHolder.execute()
}
