/*
 * A pointer input scope that passes all size and unit conversions to the density controller and
 * acts as the continuation of one pointer handler. awaitPointerInput parks a cancellable waiter in
 * pendingWaiter and records the pointer scope. runAfterDelay runs a block while a timer job
 * launched on the parent's scope runs beside it, and cancels the timer when the block ends or
 * fails. When resumed, the scope removes itself from the parent's handler list and then resumes
 * continuation. density, parentDensity and continuation must be set before use, because the code
 * asserts them non-null with !!.
 */
package unnamed

import kotlin.math.max

class ScopeDensity : ScreenDensity, Resumable {
    var continuation: CancellableWaiter? = null
    /**
     * Set by awaitPointerInput; runAfterDelay fails it at once when the delay is not positive.
     */
    var pendingWaiter: CancellableWaiter? = null

    var density: Controller? = null
    var parentDensity: Controller? = null

    var pointerScope: PointerScope? = null

    /**
     * Every conversion forwards to density, except toDpFromPx and dpToPx, which compute from
     * getDensity directly.
     */
    override fun getDensity(): Float {
        return density!!.getDensity()
    }

    override fun getFontScale(): Float {
        return density!!.getFontScale()
    }

    val viewConfiguration: ViewConfig get() = NodeUtils.requireLayoutNode(parentDensity!!).viewConfiguration

    /**
     * State machine: label 0 starts the timer and block, label 1 is a resume after the block
     * suspended.
     */
    fun runAfterDelay(delayMillis: Long, block: BinaryFunction, frame: SuspendFrame): Any? {
        val state = if (frame is TimeoutFrame && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label -= Int.MIN_VALUE
            frame
        } else {
            TimeoutFrame(this, frame)
        }
        var outcome = state.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val finalize: JobHandle

        if (state.label != 0) {
            if (state.label != 1) {
                ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Locals are lost across suspension, so the timer is read back from the frame in order
            // to cancel it.
            finalize = state.job
            try {
                ResultUtils.throwOnFailure(outcome)
            } catch (error: Throwable) {
                finalize.cancel(TimeoutCancellation.INSTANCE)
                throw error
            }
        } else {
            ResultUtils.throwOnFailure(outcome)
            // A non-positive delay fails the pending pointer wait right away
            if (delayMillis <= 0L) {
                pendingWaiter?.resumeWith(ResultUtils.createFailure(DelayRecord(delayMillis)))
            }
            // Timer job that runs beside the block and is cancelled once the block is done
            val timer = CoroutineLaunch.launch(parentDensity!!.getScope(), null, 0, ItemDelay(delayMillis, this, null), 3)
            try {
                // The job is stored in the frame before the block runs, so a resume can still
                // reach and cancel it.
                state.job = timer
                state.label = 1
                outcome = block.invoke(this, state)
            } catch (error: Throwable) {
                timer.cancel(TimeoutCancellation.INSTANCE)
                throw error
            }
            if (outcome === suspended) {
                return suspended
            }
            finalize = timer
        }
        // Reached after the block returns on either path; the timer is cancelled and the block's
        // result is returned.
        finalize.cancel(TimeoutCancellation.INSTANCE)
        return outcome
    }

    override val context: ExecutionContext get() = EmptyExecutionContext.INSTANCE


    /**
     * Removal is done under the list's lock and before resuming, so the handler is already
     * unregistered when continuation runs.
     */
    override fun resumeWith(result: Any?) {
        parentDensity!!.apply {
            synchronized(this.pointerHandlers) {
                this.pointerHandlers.remove(this@ScopeDensity)
            }
        }

        continuation!!.resumeWith(result)
    }

    override fun roundToPx(value: Float): Int {
        return density!!.roundToPx(value)
    }

    fun awaitPointerInput(
        pointerScope: PointerScope,
        frame: SuspendFrame
    ): Any? {
        // The waiter resumes through the intercepted frame, so the caller continues on its
        // dispatcher.
        val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(frame))
        waiter.initCancellability()

        this.pointerScope = pointerScope
        pendingWaiter = waiter

        // Gives the suspension marker until the waiter is resumed, or the value if it was resumed
        // already.
        return waiter.getResult()
    }

    override fun toDpFromSp(sp: Long): Float {
        return density!!.toDpFromSp(sp)
    }

    override fun toDpFromEm(em: Long): Long {
        return density!!.toDpFromEm(em)
    }

    override fun toDpFromPx(px: Float): Float {
        // For example, 30 px at density 2.0 is 15 dp; dpToPx below is the inverse, so 10 dp gives
        // 20 px.
        return px / density!!.getDensity()
    }

    override fun toDpFromPxInt(px: Int): Float {
        return density!!.toDpFromPxInt(px)
    }

    override fun toPxFromPacked(packed: Long): Long {
        return density!!.toPxFromPacked(packed)
    }

    override fun dpToPx(value: Float): Float {
        return density!!.getDensity() * value
    }

    override fun dpToPackedPx(value: Float): Long {
        return density!!.dpToPackedPx(value)
    }

    override fun dpToPackedSp(value: Float): Long {
        return density!!.dpToPackedSp(value)
    }

    override fun toPxFromSp(sp: Long): Float {
        return density!!.toPxFromSp(sp)
    }

    /**
     * Half of the amount by which the minimum touch target size exceeds the parent's size on each axis
     * (never negative), packed as an offset.
     */
    fun getCenterOffset(): Long {
        val parent = parentDensity!!
        // boundsSize holds the width in its high 32 bits and the height in its low 32 bits. For
        // example, a minimum size of 96 by 96 px against bounds of 60 by 100 gives (96 - 60) / 2 =
        // 18 on x and 0 on y, since the negative difference is clamped.
        val parentSize = parent.toPxFromPacked(NodeUtils.requireLayoutNode(parent).viewConfiguration.minimumTouchTargetSize())
        val leftPadding =
            max(0f, SizeUtils.width(parentSize) - (parent.boundsSize shr 32).toInt().toFloat()) / 2f
        val topPadding =
            max(0f, SizeUtils.height(parentSize) - (parent.boundsSize and 0xffffffffL).toInt().toFloat()) / 2f

        return OffsetUtils.pack(leftPadding, topPadding)
    }
}
