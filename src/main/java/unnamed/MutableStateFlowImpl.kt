/*
 * Holds one value in an atomic cell that many collectors observe, each through a slot taken from
 * SlotFlowBase. Writers go through updateState, which stores a differing value under the object
 * lock and then marks every slot pending. Collectors emit the current value and then suspend on
 * their slot until it is marked again. Null is stored as the NULL marker, so a null expectedState
 * can mean "no expected value".
 */
package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Conflating state holder: a value is stored only when it differs from the
 * current one, after which every collector slot is woken up.
 */
@OptIn(InternalCoroutinesApi::class)
class MutableStateFlowImpl<T>(initialState: Any?) :
    SlotFlowBase<StateSlot>(), Flow<T>, FusibleValueFlow<T>, MutableValueFlow<T>, CancellableValueFlow<T> {
    private val _state = atomic(initialState)
    /**
     * Notification sequence: an even value means no caller is notifying slots and an odd value
     * means one is. Other writers add 2 to it so the notifier sees the change and loops.
     */
    var pending = 0

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = _state.value
                if (collectorJob != null && !collectorJob.isActive) throw collectorJob.getCancellationException()
                // oldState starts null, so the first pass always emits. After that, equal values
                // are skipped, and a collector that wakes late emits only the value current at
                // that moment.
                if (oldState == null || oldState != newState) {
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // Wait until updateState marks this slot as pending.
                if (!slot.takePending()) {
                    slot.awaitPending()
                }
            }
        } finally {
            // Also runs on cancellation or when the collector throws, so the slot is given back.
            freeSlot(slot)
        }
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: Int): Flow<T> =
        if ((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != 2) {
            fuseStateFlow(this, context, capacity, onBufferOverflow)
        } else this

    override fun createSlot() = StateSlot()

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    override fun createSlotArray() = arrayOfNulls<StateSlot>(2)

    override suspend fun emit(value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            val state = _state.value
            return (if (state === NULL) null else state) as T
        }
        set(newValue) {
            updateState(null, newValue ?: NULL)
        }

    override fun tryEmit(value: T): Boolean {
        updateState(null, value ?: NULL)
        return true
    }

    fun updateState(expectedState: Any?, newState: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<StateSlot?>?

        synchronized(this) {
            val oldState = _state.value

            if (expectedState != null && oldState != expectedState)
                return false
            if (oldState == newState)
                return true
            _state.value = newState

            // Example: pending is 0, so this caller sets it to 1 and notifies. A second writer
            // meanwhile sees 1, sets 3 and returns. Back in the loop, 3 != 1, so the slots are
            // reread and notified again before pending becomes 4.
            curSequence = pending
            if (curSequence and 1 != 0) {
                // Another caller is already notifying slots and will loop again.
                pending = curSequence + 2
                return true
            }

            curSequence++
            pending = curSequence
            curSlots = slots
        }

        while (true) {
            // Runs outside the lock, so waking the slots does not hold it.
            curSlots?.forEach { it?.makePending() }

            synchronized(this) {
                if (pending == curSequence) {
                    pending = curSequence + 1
                    return true
                }
                curSlots = slots
                curSequence = pending
            }
        }
    }
}
