package unnamed

import kotlinx.coroutines.CoroutineScope

/** Runs one of the monitor's two suspending checks, chosen by [mode]. */
class StatusPollLambda(
    private val controller: PollController,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only mode 0 polls status. Any other value runs the push check.
        when (mode) {
            0 -> {
                controller.monitor.statusPoller.poll()
            }
            else -> {
                controller.monitor.pushChecker.check()
            }
        }
    }

}
