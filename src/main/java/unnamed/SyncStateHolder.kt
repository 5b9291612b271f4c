/*
 * Holds the fields for a two-step suspending sequence. awaitCompletion runs step 0, raises
 * loadingFlag, waits on channel, then runs step 1. Every lateinit field it uses must be assigned
 * first.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class SyncStateHolder {

    lateinit var startPosition: PositionState

    @JvmField
    var progress: Float = 0f

    @JvmField
    var isActive: Boolean = false

    @JvmField
    var targetValue: Float? = null

    lateinit var endPosition: PositionState

    lateinit var offsetAnimator: FloatAnimator

    lateinit var scaleAnimator: FloatAnimator

    lateinit var alphaAnimator: FloatAnimator

    lateinit var channel: CompletionSignal

    lateinit var loadingFlag: ObservableValue

    lateinit var doneFlag: ObservableValue

    suspend fun awaitCompletion() {
        coroutineScope(SyncStepLambda(this, 0))
        loadingFlag.setValue(true)
        // Step 1 starts only after this wait resumes.
        channel.await()
        coroutineScope(SyncStepLambda(this, 1))
    }

}
