/*
 * A resumable coroutine body with three behaviours chosen by kind, each kept as a small state
 * machine in label. Kind 0 collects the owner's events flow and is never expected to finish
 * normally. Kind 1 returns the session's current SuccessResult if there is one; otherwise it waits
 * for the owner to be ready and then loads an image through Owner.loadImage. Kind 2 waits for the
 * owner's load job to end, then collects a buffered source flow into a KindCollector aimed at the
 * owner. Every step sets label before a call that may suspend, so that the next invokeSuspend
 * resumes at the right branch.
 */
package unnamed

class CoroutineBody(
    val owner: Owner,
    completion: Resumable?,
    val kind: Int
) : SuspendLambda2(2, completion), BinaryFunction {

    /**
     * Resume point: 0 before the first run, 1 after the first suspension, 2 after the second;
     * other values are rejected.
     */
    var label: Int = 0

    /**
     * Each invocation gets a fresh instance with the same owner and kind, so its label starts at
     * 0; value is not used.
     */
    override fun create(value: Any?, completion: Resumable): Resumable {
        return when (kind) {
            0 -> CoroutineBody(owner, completion, 0)
            1 -> CoroutineBody(owner, completion, 1)
            else -> CoroutineBody(owner, completion, 2)
        }
    }

    /**
     * Kind 0 always reports suspension to the caller, whatever invokeSuspend returns; kinds 1 and
     * 2 pass on invokeSuspend's result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value = UnitValue.INSTANCE
        return when (kind) {
            0 -> {
                (create(p1, p2 as Resumable) as CoroutineBody).invokeSuspend(value)
                SuspendMarker.COROUTINE_SUSPENDED
            }
            1 -> {
                (create(p1, p2 as Resumable) as CoroutineBody).invokeSuspend(value)
            }
            else -> {
                (create(p1, p2 as Resumable) as CoroutineBody).invokeSuspend(value)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            1 -> {
                val session = owner.state
                var bitmap: Any?

                if (label != 0) {
                    if (label != 1) {
                        // Label 2 means loadImage has finished; unlike a failure while waiting, a
                        // failed load is rethrown by throwOnFailure.
                        if (label == 2) {
                            ResultUtils.throwOnFailure(result)
                            return result as BitmapHandle
                        }
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    } else {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (failure: Throwable) {
                            bitmap = ErrorResult(-1).apply { error = failure }
                            return bitmap
                        }
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // An existing success skips both the wait and the load.
                    if (session.current() is SuccessResult) {
                        return session.current()
                    }

                    try {
                        // Label is set before the call, so a later resume lands in the label 1
                        // branch and then goes on to the load.
                        label = 1
                        if (owner.awaitReady(this) === suspended) {
                            return suspended
                        }
                    } catch (failure: Throwable) {
                        bitmap = ErrorResult(-1).apply { error = failure }
                        return bitmap
                    }
                }

                // Reached either when awaitReady finished without suspending or after it resumed
                // with success.
                label = 2
                bitmap = Owner.loadImage(owner, false, this)
                if (bitmap === suspended) {
                    return suspended
                }
                return bitmap as BitmapHandle
            }
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                        // Collecting the events flow should never complete; if it does, this
                        // exception is thrown.
                        throw NothingValueException()
                    }
                    ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultUtils.throwOnFailure(result)
                    val events = owner.events
                    label = 1
                    events.flow.collect(IgnoringCollector.INSTANCE, this)
                    return suspended
                }
                return null
            }
            else -> {
                val value = UnitValue.INSTANCE
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultUtils.throwOnFailure(result)
                            return value
                        }
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The source is not collected until the owner's load job has completed.
                    val host = owner.loadJob
                    label = 1
                    if ((host.job as JobCore).join(this) === suspended) {
                        return suspended
                    }
                }

                val queue = FlowOps.buffer(owner.getSource().flow, -1)
                val consumer = KindCollector(4).apply {
                    target = owner
                }
                label = 2
                // On completion, with or without suspending, the body returns Unit.
                if (queue.collect(consumer, this) === suspended) {
                    return suspended
                }
                return value
            }
        }
    }
}
