/*
 * Sends JSON notifications to ntfy servers through one shared OkHttp client. send builds a payload
 * with the topic, the title cut to 200 characters, the message cut to 4000, optional actions and
 * an optional bearer token, then passes it to doPushWithRetry, which retries on IO failure.
 * pushToEnabled calls send for each server config in turn, and trySend picks the enabled configs
 * from app settings and runs pushToEnabled on the caller's scope, logging the outcome to
 * telemetry.
 */
package com.a2i.forwarder.core

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object NtfySender {
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private const val MAX_ATTEMPTS = 3
    /**
     * Holds MAX_ATTEMPTS minus one entries, so a pause follows attempts one and two but not the
     * last.
     */
    private val BACKOFF_MS = longArrayOf(600, 1200)

    /** Single POST; caller need not use trySend. actions optional. */
    suspend fun send(
        server: String,
        topic: String,
        token: String,
        title: String,
        body: String,
        actions: List<JSONObject>? = null
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val payload = JSONObject()
                .put("topic", topic.trim())
                .put("title", title.take(200))
                .put("message", body.take(4000))
            if (!actions.isNullOrEmpty()) payload.put("actions", JSONArray(actions))
            val base = server.trim().removeSuffix("/")
            val req = Request.Builder().url(base)
                .apply { if (token.isNotBlank()) header("Authorization", "Bearer $token") }
                .post(payload.toString().toRequestBody(JSON))
                .build()
            doPushWithRetry(req)
        }
    }

    suspend fun pushToEnabled(
        configs: List<NtfyServer>,
        title: String,
        body: String,
        stopOnFirst: Boolean,
        actions: List<JSONObject>? = null
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            if (configs.isEmpty()) throw IllegalArgumentException("无 ntfy 配置")
            var any = false
            var lastErr: Throwable? = null
            for (c in configs) {
                val r = send(c.server, c.topic, c.token, title, body, actions)
                if (r.isSuccess) {
                    any = true
                    if (stopOnFirst) break
                } else lastErr = r.exceptionOrNull()
            }
            // Success on any one server counts as overall success; with stopOnFirst false every
            // server is still tried. If all fail, the last server's error is rethrown.
            if (!any) throw lastErr ?: IllegalStateException("全部 ntfy 推送失败")
            Unit
        }
    }

    private fun doPushWithRetry(req: Request) {
        var err: IOException?= null
        for (i in 0 until MAX_ATTEMPTS) {
            try {
                // A non-2xx status throws IllegalStateException, which is not an IOException, so
                // it leaves the loop at once without a retry.
                http.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) throw IllegalStateException("HTTP ${resp.code}")
                }
                return
            } catch (e: IOException) {
                err = e
            }
            // Blocks the IO thread: three failing attempts wait 600 ms and then 1200 ms, adding
            // 1.8 s to the timeouts.
            if (i < MAX_ATTEMPTS - 1) Thread.sleep(BACKOFF_MS[i])
        }
        throw err ?: IllegalStateException("ntfy 推送失败")
    }

    /** Fire-and-forget; 结果写入遥测。 */
    fun trySend(
        app: A2iApp,
        title: String,
        body: String,
        scope: CoroutineScope,
        actions: List<JSONObject>? = null
    ) {
        val store = app.settings
        val cfgs = store.ntfyServers.value
            .filter { it.enabled && it.topic.isNotBlank() }
        // With no enabled config that has a topic, nothing is launched and no telemetry event is
        // recorded.
        if (cfgs.isEmpty()) return
        scope.launch {
            val r = pushToEnabled(cfgs, title, body, store.ntfyStopOnFirst.value, actions)
            app.telemetry.trackEvent("ntfy", if (r.isSuccess) "success" else "failed", r.exceptionOrNull()?.message ?: "")
        }
    }
}
