/*
 * Runs one animation on the emitter. It seeds the emitter's velocity from collectorRef, sets the
 * target and the running flag, then drives runAnimation on a FrameState snapshot. Each frame is
 * synced back into the emitter and passed to collector. The emitter is finished on normal
 * completion and on cancellation.
 */
package unnamed

import kotlinx.coroutines.CancellationException

/**
 * 执行一次动画
 *
 * 设置初始速度与目标值，运行动画直到结束并返回结果；
 * 被取消时同样结束动画后再抛出。
 */
class StateFlowCollector(
    private val emitter: AnimatedValue,
    private val collectorRef: Any?,
    private val collectorRef2: ValueAnimation,
    private val maxItems: Long,
    private val collector: (AnimatedValue) -> Unit
) {
    suspend fun run(): AnimationOutcome {
        try {
            emitter.state.velocity = emitter.converter.toVector(collectorRef)
            emitter.targetState.value = collectorRef2.target
            emitter.runningState.value = true
            val current = emitter.state
            val state = FrameState(
                current.converter,
                current.valueState.value,
                current.velocity.copy(),
                current.frameTime,
                Long.MIN_VALUE,
                current.running
            )
            val progress = Progress()
            runAnimation(state, collectorRef2, maxItems) {
                // reached is overwritten on every frame, so only the last frame's syncFrom result
                // picks the reason.
                progress.reached = emitter.syncFrom(state)
                collector(emitter)
            }
            // 结束原因：标记被置位时为 1，否则为 2
            val reason = if (!progress.reached) 2 else 1
            AnimatedValue.finishAnimation(emitter)
            return AnimationOutcome(state, reason)
        } catch (e: CancellationException) {
            // Finishing here too means a cancelled run still finishes the emitter before the
            // exception propagates.
            AnimatedValue.finishAnimation(emitter)
            throw e
        }
    }
}
