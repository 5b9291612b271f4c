/*
 * Implements one suspend function object whose behaviour is chosen by an integer kind. Each case
 * casts the captured first, second and third values, and the call argument, to the types it needs
 * and runs one coroutine job: collecting flows, handling gestures and bring-into-view requests,
 * reading and updating a store, draining snapshot notifications, polling the phone call state,
 * checking for updates or downloading an APK. An instance holds no mutable state of its own;
 * shared state lives in the captured objects, such as the CallMonitor that kinds 15 and 16 both
 * read and write. Kind 16 launches kind 15, and kind 9 builds a kind 8 task, so each pair depends
 * on the other's slot layout.
 */
package unnamed

import android.telephony.TelephonyManager
import android.util.Log
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.SmsTarget
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A suspend block whose behaviour is selected by [kind]; [first], [second] and [third] hold the values
 * captured for that kind. Kinds that take their receiver from the call use the invocation argument
 * in place of [first].
 */
class SuspendTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Only third is captured; first and second stay null, so only kinds that read third alone or
     * the argument may use this form.
     */
    constructor(third: Any?, kind: Int) : this(kind, null, null, third)

    /**
     * Leaves first null, for kinds that use the call argument or second and third only.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(kind, null, second, third)

    /**
     * Fills all three slots in the order given.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * The parameters are declared third before second but are passed on in first, second, third
     * order, so callers must give the state for slot third as the second argument.
     */
    constructor(
        first: Any?,
        third: MutableObservableState,
        second: MutableObservableState,
        kind: Int,
    ) : this(kind, first, second, third)

    /**
     * Every case casts slots without checks, so building an instance with a kind whose expected
     * slot types do not match fails here with a ClassCastException rather than at construction.
     * Any kind outside 0 to 28 falls to the final branch.
     */
    override suspend fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument is the producer scope the collected values are sent into; the flow
                // is built from a block that reads source inside a snapshot, so it emits again
                // when the read state changes.
                val scope = arg as SendingScope
                val source = second as TrackedSource
                val flow = FlowBuilders.fromBlock(SnapshotReadBlock(SourceReader(source, 0), null))
                val collector = CollectorTask(0)
                collector.first = scope
                collector.second = source
                collector.third = third as MutableObservableState
                flow.collect(collector)
                return Unit
            }
            1 -> {
                // Runs inside runCatching, so a blank device key or a send failure comes back as a
                // failed Result instead of propagating to the caller.
                val client = second as BarkClient
                val message = third as BarkMessage
                return runCatching {
                    if (client.config.getDeviceKey().isBlank()) {
                        throw IllegalArgumentException("device key \u4e3a\u7a7a")
                    }
                    BarkClient.send(client, message)
                    Unit
                }
            }
            2 -> {
                // Bring-into-view: the bounds come from a request that can be run again later,
                // because the layout may move while the request waits in the queue.
                val node = first as RequestNode
                val content = node.contentNode
                val request = BoundsRequest(node, second as LayoutHandle, third as BoundsProvider)
                // Nothing is queued when the bounds are null or already visible in the viewport;
                // the call then returns at once.
                val bounds = request.invoke() as Bounds?
                if (bounds != null && !content.isVisible(bounds, content.viewportSize)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val pending = PendingRequest()
                        pending.currentBounds = request
                        pending.continuation = continuation
                        val queue = content.requestQueue
                        val requests = queue.requests
                        // Bounds are read a second time inside the suspension, so a target that
                        // disappeared between the check and the suspension resumes immediately
                        // instead of waiting.
                        val current = request.invoke() as Bounds?
                        if (current == null) {
                            continuation.resume(Unit)
                        } else {
                            // The callback is registered before the request enters the queue, so a
                            // cancellation at any later point goes through the queue-side handler.
                            continuation.invokeOnCancellation(CallbackTask(queue, 13, pending))
                            // Insert behind the newest request that contains this one, cancelling non-overlapping ones.
                            run enqueue@{
                                // Scans from the newest request to the oldest. If another
                                // request's bounds fully contain this one (the intersection equals
                                // current), the new request goes right after it and scanning
                                // stops. If the intersection equals other, the older request lies
                                // inside this one and the scan moves on. Any other overlap
                                // triggers cancellation with the message below.
                                for (index in (0 until requests.size).reversed()) {
                                    val other = (requests.content[index] as PendingRequest).currentBounds.invoke() as Bounds?
                                    if (other != null) {
                                        val overlap = current.intersect(other)
                                        if (overlap == current) {
                                            requests.add(index + 1, pending)
                                            return@enqueue
                                        }
                                        if (overlap != other) {
                                            val cause = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call"
                                            )
                                            var cancelIndex = requests.size - 1
                                            if (cancelIndex >= index) {
                                                while (true) {
                                                    (requests.content[index] as PendingRequest).continuation.cancel(cause)
                                                    if (cancelIndex == index) {
                                                        break
                                                    }
                                                    cancelIndex--
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when no queued request contains this one, so it becomes
                                // the oldest entry at index 0.
                                requests.add(0, pending)
                            }
                            // Only one animation runs; a request added while it is running is
                            // picked up through the shared queue.
                            if (!content.isAnimating) {
                                content.startAnimation()
                            }
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val scope = arg as CoroutineScope
                val sink = second as FlowSink
                // produceIn starts a producer coroutine in the caller's scope; emitAll is called
                // with true, so the channel is consumed through to its end.
                val channel = (third as ChannelSource).produceIn(scope)
                CoroutineCalls.emitAll(sink, channel, true)
                return Unit
            }
            4 -> {
                val item = third as InteractionItem
                val node = second as InteractionNode
                val active = node.activeInteractions
                // The awaited action may throw or be cancelled; the finally block still removes
                // the item and invalidates the node, so a failed interaction never stays marked
                // active.
                try {
                    (first as PendingAction).await()
                } finally {
                    active.remove(item)
                    ScopeCalls.invalidate(node)
                }
                return Unit
            }
            5 -> {
                val scope = arg as PointerScope
                // Wraps the gesture block so it runs inside its own scope derived from the pointer
                // scope.
                ScopeCalls.scoped(GestureBlock(scope, second as GestureState, third as GestureConfig, null))
                return Unit
            }
            6 -> {
                val store = third as StoreCore
                val sink = arg as FlowSink
                // The current state is read on the storage's IO context, so the file access stays
                // off the caller's dispatcher.
                val state = CoroutineCalls.withContext(store.storage.ioContext(), ReadBlock(store, null, 1)) as StoreState
                // A data state is emitted before any change is observed, so collectors always
                // start with the current value. Error states rethrow the stored error, and a final
                // state ends the flow without emitting.
                if (state is DataState) {
                    sink.emit(state.value)
                } else {
                    if (state is UninitializedState) {
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    if (state is ErrorState) {
                        throw state.error
                    }
                    if (state is FinalState) {
                        return Unit
                    }
                }
                // Later values come from the cache flow, filtered and then transformed relative to
                // the state just read, so the first value is not emitted twice.
                val changes = MappedFlow(3)
                changes.source = store.cache.flow
                changes.transform = FilterTask(2, null, 0)
                val transform = TransformTask(state, null, 4)
                // A sink that already holds an error rethrows it before any collection starts.
                if (sink is ThrowingSink) {
                    throw sink.error
                }
                val forward = SinkTask(3)
                forward.sink = sink
                // FlagRef is fresh for each collection, so any flag it tracks starts cleared for
                // every subscriber.
                val collector = CollectorTask(1)
                collector.first = FlagRef()
                collector.second = forward
                collector.third = transform
                changes.collect(collector)
                return Unit
            }
            7 -> {
                val store = second as StoreCore
                val scope = arg as CoroutineScope
                // The caller suspends on ack until the consumer has processed this update, so the
                // value returned is the consumer's result for this exact message.
                val ack = CompletableDeferred<Any?>()
                // The message captures the state the caller saw, together with its context, so the
                // consumer can relate the update to that state and run it in the caller's context.
                val lastState = store.cache.currentState()
                val message = UpdateMessage()
                message.transform = third
                message.ack = ack
                message.lastState = lastState
                message.callerContext = scope.coroutineContext
                val actor = store.actor
                // trySend never suspends; a closed channel rethrows its cause or a generic closed
                // error, and any other failure trips check.
                val result = (actor.messages as MessageChannel).trySend(message)
                if (result is ClosedResult) {
                    throw result.cause ?: ClosedChannelError("Channel was closed normally")
                }
                check(result !is FailedResult)
                // The first pending message starts the consumer.
                if ((actor.remaining as CounterHolder).count.getAndIncrement() == 0) {
                    CoroutineCalls.launch(actor.scope as CoroutineScope, null, 0, ConsumeTask(actor, null, 0), 3)
                }
                return ack.await()
            }
            8 -> {
                // The in-progress flag is true only while the block runs; the finally block resets
                // it even when the block throws or is cancelled.
                val inProgress = (second as GestureHandler).inProgress
                val scope = arg as ActionScope
                inProgress.value = true
                try {
                    (third as suspend (ActionScope) -> Any?)(scope)
                } finally {
                    inProgress.value = false
                }
                return Unit
            }
            9 -> {
                val handler = first as GestureHandler
                val runner = handler.runner
                val runnerScope = handler.scope
                val priority = second as RunPriority
                // Reuses this class with kind 8, placing the handler in second and the block in
                // third, which is the layout kind 8 expects.
                val task = SuspendTask(handler, third, 8)
                // The runner is given a priority so that a run can be exclusive with respect to
                // others on the same runner.
                ScopeCalls.scoped(ExclusiveRunBlock(priority, runner, task, runnerScope, null))
                return Unit
            }
            10 -> {
                (first as EventSource).emit(second as UserEvent)
                (third as CompletionHandle?)?.finish()
                return Unit
            }
            11 -> {
                val channel = third as MessageChannel
                val queue: ReceiveQueue = channel
                var failure: Throwable? = null
                try {
                    // Each received item is only a wake-up signal; its value is discarded and the
                    // global snapshot is checked instead.
                    val iterator = channel.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        // The scheduled flag is cleared before the check, so a change arriving
                        // during the check schedules a new signal instead of being lost.
                        ApplyFlags.scheduled.set(false)
                        // The lock is held only to read the modified set; the notifications
                        // themselves are sent after the lock is released.
                        val pending = synchronized(SnapshotRegistry.lock) {
                            val modified = (SnapshotRegistry.current.get() as GlobalSnapshot).modified
                            modified != null && modified.hasItems()
                        }
                        if (pending) {
                            SnapshotRegistry.sendApplyNotifications()
                        }
                    }
                } catch (e: Throwable) {
                    failure = e
                    throw e
                } finally {
                    // The channel is always cancelled on exit: with no cause on normal end, with
                    // the same exception if cancelled, or with a new CancellationException that
                    // carries the failure as its cause.
                    val cause = when {
                        failure == null -> null
                        failure is CancellationException -> failure
                        else -> CancellationException("Channel was consumed, consumer had failed").also {
                            it.initCause(failure)
                        }
                    }
                    queue.cancel(cause)
                }
                return Unit
            }
            12 -> {
                val completer = third as FutureCompleter
                val scope = arg as CoroutineScope
                // Bridges the coroutine into a future completer: a result sets the value,
                // cancellation cancels the future, and any other throwable sets it as an
                // exception.
                try {
                    val result = (second as suspend (CoroutineScope) -> Any?)(scope)
                    completer.set(result)
                } catch (e: CancellationException) {
                    // The completer is marked as attempted even when the cancel fails, and its
                    // tag, future and signal are cleared only when the future's cancel succeeded.
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationSignal = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                return Unit
            }
            13 -> {
                val entries = third as ObservableState
                // Takes the next-to-last stack entry, the one being returned to. For example, a
                // list of size 3 gives index 1. A list with fewer than two entries makes the index
                // invalid and throws.
                val entry = (entries.value as List<*>)[(entries.value as List<*>).size - 2] as StackEntry
                val state = first as TransitionState
                val progress = (second as FloatHolder).floatValue()
                state.animateTo(progress, entry)
                return Unit
            }
            14 -> {
                val tracker = third as NetworkConstraintTracker
                val scope = arg as CallbackScope
                val request = (second as ConstraintSet).networkRequest()
                // Without a network request there is nothing to watch, so the channel is closed
                // without a cause and no callback is registered.
                if (request == null) {
                    scope.channel.closeOrCancel(null, false)
                } else {
                    // The launched watcher and the registered callback share the scope; awaitClose
                    // suspends until the channel closes, then runs the unregister task with the
                    // same callback instance.
                    val job = CoroutineCalls.launch(scope, null, 0, LaunchTask(tracker, scope, null, 22), 3)
                    val callback = NetworkCallbackHandler(job, scope)
                    Logs.get().debug(WorkTags.networkTag, "NetworkRequestConstraintController register callback")
                    tracker.connectivityManager.registerNetworkCallback(request, callback)
                    AsyncCalls.awaitClose(scope, UnregisterTask(tracker, 16, callback))
                }
                return Unit
            }
            15 -> {
                val fallback = "\u6709\u7535\u8bdd\u8fdb\u6765"
                val deferred = third as CompletableDeferred<*>
                // Wait briefly for the caller's number before sending the alert.
                val number = AsyncCalls.withTimeoutOrNull(3000L, AwaitTask(deferred, null, 1)) as String?
                (first as CallMonitor).numberDeferred = null
                val body = if (number != null && !number.isBlank()) {
                    CallMonitor.describeCaller(first as CallMonitor, number, "\u6709\u7535\u8bdd\u8fdb\u6765")
                } else {
                    fallback
                }
                val monitor = first as CallMonitor
                // Built with a fixed time-sensitive level and a call group identifier; the body is
                // either the caller description or the fallback.
                val message = BarkMessage(
                    "", body, "\u6765\u7535", null, "timeSensitive", null, null,
                    null, null, null, "phone_call", null, "1"
                )
                val app = second as A2iApp
                // Sending happens in a new coroutine on the monitor's scope, so this task ends
                // without waiting for delivery.
                CoroutineCalls.launch(monitor.scope, null, 0, CallAlertTask(app, message, body, monitor, null), 3)
                return Unit
            }
            16 -> {
                val scope = arg as CoroutineScope
                val monitor = third as CallMonitor
                val manager = monitor.context.getSystemService("phone") as? TelephonyManager
                // Without a telephony service the monitor is marked stopped and no polling starts.
                if (manager == null) {
                    monitor.running = false
                    return Unit
                }
                // Poll the call state and react to its transitions.
                while (ScopeCalls.isActive(scope) && monitor.running) {
                    // Call states follow the platform constants: 0 idle, 1 ringing, 2 off-hook.
                    // Only changes from the last seen state are acted on.
                    val callState = manager.callState
                    val lastState = monitor.lastState
                    if (callState != lastState) {
                        val app = AppHolder.instance()
                        // With alerts turned off, transitions are still recorded in lastState but
                        // trigger nothing.
                        if (app.repository().callAlertEnabled.value as Boolean) {
                            if (lastState == 0 && callState == 1) {
                                monitor.offHook = false
                                val now = System.currentTimeMillis()
                                // Rings within 3000 ms of the last handled ring are ignored. For
                                // example, a ring at 10 000 ms sets lastRingAt, and a new ringing
                                // transition at 12 000 ms gives 2 000, which is not more than
                                // 3000, so it is skipped.
                                if (now - monitor.lastRingAt > 3000L) {
                                    monitor.lastRingAt = now
                                    Log.d("A2iCall", "STATE ringing!")
                                    val deferred = CompletableDeferred<String?>()
                                    // The deferred is published on the monitor before the alert
                                    // task starts, so the number can be completed into it while
                                    // the task waits.
                                    monitor.numberDeferred = deferred
                                    CoroutineCalls.launch(monitor.scope, null, 0, SuspendTask(monitor, app, deferred, 15), 3)
                                }
                            } else if (lastState == 1 && callState == 2) {
                                monitor.offHook = true
                            } else if (lastState == 1 && callState == 0) {
                                val offHook = monitor.offHook
                                // Ringing that goes straight to idle with no off-hook in between
                                // counts as a missed call and launches a separate task.
                                if (!offHook) {
                                    Log.d("A2iCall", "STATE missed! ringing->idle offhook=" + offHook)
                                    CoroutineCalls.launch(monitor.scope, null, 0, LaunchTask(monitor, app, null, 24), 3)
                                }
                                monitor.offHook = false
                            } else if (lastState == 2 && callState == 0) {
                                monitor.offHook = false
                            }
                        }
                        monitor.lastState = callState
                    }
                    // Polls every 800 ms, so a ring shorter than that can be missed entirely.
                    CoroutineCalls.delay(800L)
                }
                return Unit
            }
            17 -> {
                (second as TapHandler).handle(arg as CoroutineScope, third as TapConfig)
                return Unit
            }
            18 -> {
                val scope = arg as CoroutineScope
                // Each collected event is emitted to the target, and the collector also holds the
                // caller's scope.
                val events = (second as EventSourceHolder).events()
                val collector = EmitTask(5)
                collector.first = third as EventTarget
                collector.second = scope
                events.collect(collector)
                return Unit
            }
            19 -> {
                val receiver = arg as DragReceiver
                val block = second as DragBlock
                val node = third as DragNode
                // The block receives a wrapper around the receiver and node, not the receiver
                // itself.
                block.invoke(ForwardingTask(receiver, 2, node))
                return Unit
            }
            20 -> {
                val node = second as DragNode
                // The action scope is stored on the node before the block runs, so calls made
                // through node.receiver during the block can use it.
                node.actionScope = arg as ActionScope
                (third as suspend (DragReceiver) -> Any?)(node.receiver)
                return Unit
            }
            21 -> {
                val scope = arg as PointerScope
                // The tracker belongs to the layout of this pointer scope, and each gesture loop
                // iteration feeds it through the tracker task.
                val tracker = LayoutCalls.layoutOf(scope).tracker
                val trackerTask = TrackerTask(0)
                trackerTask.tracker = tracker
                val loop = GestureLoop(second as GestureCallbacks, trackerTask, third as GestureState, null)
                ScopeCalls.awaitEach(scope, loop)
                return Unit
            }
            22 -> {
                val scope = arg as CoroutineScope
                // The state is read through a snapshot-backed flow, so each change is passed to
                // the change target together with the caller's scope.
                val flow = FlowBuilders.fromBlock(SnapshotReadBlock(StateReader(second as ObservableState, 3), null))
                val collector = EmitTask(7)
                collector.first = third as ChangeTarget
                collector.second = scope
                flow.collect(collector)
                return Unit
            }
            23 -> {
                val status = second as MutableObservableState
                val checking = third as MutableObservableState
                // The checking flag brackets only the update call, and the status is cleared first
                // so that old text does not show during the check.
                checking.value = true
                status.value = null
                val result = (first as A2iApp).updater().checkForUpdate(true)
                checking.value = false
                // Three outcomes: a failure shows its message, a non-null result means a newer
                // version was found, and a null result means the app is current.
                val text = if (result.isFailure) {
                    "\u68c0\u67e5\u5931\u8d25\uff1a" + result.exceptionOrNull()?.message
                } else if (result.getOrNull() != null) {
                    "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u8bf7\u5230\u9996\u9875\u66f4\u65b0"
                } else {
                    "\u5df2\u662f\u6700\u65b0\u7248\u672c"
                }
                status.value = text
                return Unit
            }
            24 -> {
                val repository = (first as A2iApp).repository()
                // The edited server keeps the id of the original. Any stored server with that id
                // is replaced, and the rest keep their order. For example, with ids 1, 2 and 3 and
                // an original id of 2, only the second entry changes; with no match the list is
                // saved unchanged.
                val updated = (second as EmailServer).copy(id = (third as EmailServer).id)
                val servers = repository.emailServers.value.map { server ->
                    if (server.id == updated.id) updated else server
                }
                repository.saveEmailServers(servers)
                return Unit
            }
            25 -> {
                val repository = (first as A2iApp).repository()
                val target = SmsTarget(null, second as String, third as String, false)
                // Appends the new target at the end of the list without checking for an existing
                // entry with the same values.
                repository.saveSmsTargets(repository.smsTargets.value + target)
                return Unit
            }
            26 -> {
                val events = third as EventFlow
                val context = second as CoroutineContext
                val scope = arg as SendingScope
                // With no extra context the events are collected directly into the scope;
                // otherwise collection runs in the given context.
                if (context == EmptyCoroutineContext) {
                    val forward = ForwardTask(0)
                    forward.target = scope
                    events.collect(forward)
                } else {
                    CoroutineCalls.withContext(context, ConsumeTask(events, scope, null, 1))
                }
                return Unit
            }
            27 -> return collectState()
            28 -> return downloadApk()
            else -> {
                val title = first as String
                val body = second as String
                val message = BarkMessage(
                    "", title, body, null, "timeSensitive", null, null, null,
                    null, null, "a2i_update", null, "1"
                )
                // The same message goes to every entry of the list held in third.
                BarkSender.sendAll(third as ArrayList<*>, message)
                return Unit
            }
        }
    }

    /**
     * Marks the transition as settled, then, under the mutex, makes the target the current value
     * and resumes any waiter exactly once by clearing it afterwards.
     */
    private suspend fun collectState(): Any? {
        val state = third as TransitionState
        TransitionEvents.tracker.value.track(state, TransitionStage.SETTLED, state.currentKey)
        state.mutex.withLock {
            state.currentValue = state.targetValue()
            state.pendingContinuation?.resume(state.targetValue())
            state.pendingContinuation = null
        }
        return Unit
    }

    /**
     * Downloads the release asset with blocking OkHttp calls, so it must run off the main thread.
     * It reports state through the manager's observable fields and returns the saved file, or null
     * after recording an error.
     */
    private fun downloadApk(): File? {
        val asset = second as ReleaseAsset
        val manager = first as UpdateManager
        val error = manager.error
        val source = manager.source
        val progress = manager.progress
        val downloading = manager.downloading
        downloading.updateState(null, true)
        progress.updateState(null, 0)
        // Sets the source label only from whether the URL contains a fixed host marker; it does
        // not affect the download.
        source.updateState(null, if (asset.url.contains("mirror.example")) "Gitea" else "GitHub")
        error.setValue(null)
        val url = asset.url
        val tag = third as String
        val expectedSize = asset.size
        val context = manager.context
        // A new client is built for each download, with a 15 s connect timeout and a 120 s read
        // timeout, so a stalled transfer fails after 120 s without data.
        val client = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        val file: File? = try {
            // use closes the response on every path, including the early null returns.
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (!response.isSuccessful) {
                    error.updateState(null, "HTTP " + response.code)
                    return@use null
                }
                val body = response.body
                if (body == null) {
                    error.updateState(null, "\u7a7a\u54cd\u5e94")
                    return@use null
                }
                // contentLength is -1 when the server does not send a length; progress is then not
                // reported during the copy.
                var contentLength = body.contentLength()
                val dir = context.getExternalFilesDir(null) ?: context.cacheDir
                // The file name depends only on the tag, so downloading the same tag again
                // overwrites the earlier file.
                val target = File(dir, "gotmsg-" + tag + ".apk")
                FileOutputStream(target).use { stream ->
                    val input = body.byteStream()
                    val buffer = ByteArray(65536)
                    var total = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        stream.write(buffer, 0, read)
                        total += read.toLong()
                        if (contentLength > 0L) {
                            // Integer percentage of bytes written. For example, 32 768 of 65 536
                            // bytes gives 50.
                            progress.updateState(null, (100L * total / contentLength).toInt())
                        }
                    }
                }
                val length = target.length()
                // Fall back to the size announced by the release when the server sends none.
                if (contentLength <= 0L) {
                    contentLength = expectedSize
                }
                if (contentLength > 0L && length < contentLength) {
                    error.updateState(
                        null,
                        "\u6587\u4ef6\u4e0d\u5b8c\u6574\uff08" + length + "/" + contentLength +
                            " \u5b57\u8282\uff09\uff0c\u8bf7\u91cd\u8bd5"
                    )
                    target.delete()
                    return@use null
                }
                // Files under 1 000 000 bytes are rejected even when complete, on the assumption
                // that they are not a real package.
                if (length < 1000000L) {
                    error.updateState(null, "\u6587\u4ef6\u8fc7\u5c0f\uff0c\u53ef\u80fd\u4e0b\u8f7d\u4e86\u9519\u8bef\u9875\u9762")
                    target.delete()
                    return@use null
                }
                progress.updateState(null, 100)
                target
            }
        } catch (e: Exception) {
            error.updateState(null, e.message ?: "\u4e0b\u8f7d\u5931\u8d25")
            null
        }
        // Reset on every path, success or failure, so the UI does not stay in the downloading
        // state.
        downloading.updateState(null, false)
        source.setValue(null)
        return file
    }
}
