/*
 * Posts a BarkMessage as JSON to a Bark server's /push endpoint, retrying on I/O failures. push
 * runs on the IO dispatcher, rejects a blank device key and wraps any thrown error in a Result.
 * doPushWithRetry builds the request once and reuses it on every attempt.
 */
package com.a2i.forwarder.core

import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.model.BarkServer
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BarkClient(private val server: BarkServer) {
    private val json = Json {
        // Properties left at their default values are omitted from the JSON body.
        encodeDefaults = false
        ignoreUnknownKeys = true
    }

    private val http = OkHttpClient.Builder()
        .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .writeTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    suspend fun push(msg: BarkMessage): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            require(server.deviceKey.isNotBlank()) { "device key 为空" }
            doPushWithRetry(msg)
        }
    }

    private suspend fun doPushWithRetry(msg: BarkMessage) {
        // The server's device key replaces whatever key the message carried.
        val payload = msg.copy(deviceKey = server.deviceKey)
        val json = this.json.encodeToString(payload)
        val body = json.toRequestBody(JSON)
        // Surrounding whitespace and one trailing slash are dropped, so a base ending in / does
        // not yield //push.
        val url = server.server.trim().removeSuffix("/") + "/push"
        val req = Request.Builder().url(url).post(body).build()

        // Only I/O failures are retried; a non-2xx response fails immediately.
        var lastErr: IOException? = null
        repeat(MAX_ATTEMPTS) { attempt ->
            try {
                http.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) error("HTTP ${resp.code}")
                    return
                }
            } catch (e: IOException) {
                lastErr = e
            }
            if (attempt < MAX_ATTEMPTS - 1) {
                // With three attempts the waits are 600 ms and then 1200 ms, and no wait follows
                // the last attempt.
                delay(BACKOFF_MS.getOrElse(attempt) { 1000L })
            }
        }
        // Throws the last I/O error once all attempts fail, and push turns it into a failed
        // Result.
        throw (lastErr ?: IllegalStateException("推送失败"))
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private const val MAX_ATTEMPTS = 3
        private val BACKOFF_MS = longArrayOf(600, 1200)
    }
}
