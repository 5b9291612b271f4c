/*
 * Pushes one message to Bark servers on the IO dispatcher and returns failures as a Result;
 * pushToEnabled either hands off to pushToFirst, which stops at the first server that accepts, or
 * tries every server.
 */
package com.a2i.forwarder.core

import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.model.BarkServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BarkSender {

    /**
     * Without stopOnFirst, every server is tried in list order; if only the second of three
     * succeeds, the call still succeeds, and only when all fail is the last error rethrown.
     */
    suspend fun pushToEnabled(
        servers: List<BarkServer>,
        msg: BarkMessage,
        stopOnFirst: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (servers.isEmpty()) {
                throw IllegalArgumentException("无可用服务器")
            }

            if (stopOnFirst) {
                // getOrThrow rethrows the inner failure so the outer runCatching captures it
                // unchanged.
                pushToFirst(servers, msg).getOrThrow()
                return@runCatching
            }

            var anySuccess = false
            var lastError: Throwable? = null
            for (s in servers) {
                val r = BarkClient(s).push(msg)
                if (r.isSuccess) {
                    anySuccess = true
                } else {
                    lastError = r.exceptionOrNull()
                }
            }

            if (!anySuccess) {
                throw (lastError ?: IllegalStateException("全部推送失败"))
            }
        }
    }

    suspend fun pushToFirst(
        servers: List<BarkServer>,
        msg: BarkMessage
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (servers.isEmpty()) {
                throw IllegalArgumentException("无可用服务器")
            }
            var lastError: Throwable? = null
            for (s in servers) {
                val r = BarkClient(s).push(msg)
                if (r.isSuccess) {
                    return@runCatching
                } else {
                    lastError = r.exceptionOrNull()
                }
            }
            // This is reached only when no server succeeded; the fallback exception covers a
            // failed Result that carried no exception.
            throw (lastError ?: IllegalStateException("推送失败"))
        }
    }
}
