package com.a2i.forwarder

/** Polls [check] until it holds, for stores and senders that settle on other threads. */
fun eventually(timeoutMs: Long = 8000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!check()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}
