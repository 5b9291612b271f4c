package com.a2i.forwarder.core

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Meow 推送引擎
 *
 * 核心职责：
 * 1. 构建推送请求
 * 2. 带重试地执行请求
 * 3. 分发到所有启用的 Meow 服务器
 */
object MeowSender {
    /**
     * The client is shared by every push. OkHttp also retries some connection failures on its own,
     * below the attempts made in executeWithRetry.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * These are the waits in milliseconds between attempts. Each request gets size + 1 = 3
     * attempts, with pauses of 600 ms and then 1200 ms.
     */
    val retryDelays = longArrayOf(600L, 1_200L)

    /**
     * 创建推送请求列表（支持多种 API 格式）
     */
    fun createPushRequests(baseUrl: String, deviceKey: String, title: String, content: String): List<Request> {
        // Each value goes under several key names so one body fits several API formats. The same
        // body is reused for every POST.
        val payload = JSONObject()
            .put("deviceKey", deviceKey)
            .put("device_key", deviceKey)
            .put("key", deviceKey)
            .put("title", title)
            .put("content", content)
            .put("message", content)
            .put("body", content)
            .toString()

        // The POST to the base URL comes first, then the POST to "/push".
        val endpoints = listOf(baseUrl, "$baseUrl/push").distinct()
        val requests = ArrayList<Request>(endpoints.size)
        for (endpoint in endpoints) {
            requests += Request.Builder()
                .url(endpoint)
                .header("Authorization", "Bearer $deviceKey")
                .header("X-Device-Key", deviceKey)
                .post(payload.toRequestBody(jsonMediaType))
                .build()
        }

        // GET 请求作为兜底
        val fallbackUrl = baseUrl.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("deviceKey", deviceKey)
            ?.addQueryParameter("key", deviceKey)
            ?.addQueryParameter("title", title)
            ?.addQueryParameter("content", content)
            ?.addQueryParameter("message", content)
            ?.build()
        // A null here means the base URL could not be parsed as an HTTP URL. In that case there is
        // no GET fallback and only the POSTs remain.
        if (fallbackUrl != null) {
            requests += Request.Builder()
                .url(fallbackUrl)
                .header("Authorization", "Bearer $deviceKey")
                .header("X-Device-Key", deviceKey)
                .get()
                .build()
        }
        return requests
    }

    /**
     * 执行请求并重试
     */
    fun executeWithRetry(request: Request) {
        var lastError: IOException? = null
        repeat(retryDelays.size + 1) { attempt ->
            try {
                // A non-success status throws IllegalStateException, which the IOException catch
                // does not handle. It leaves at once, without retrying.
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) return
                    throw IllegalStateException("HTTP ${response.code}")
                }
            } catch (e: IOException) {
                lastError = e
            }
            // There is no sleep after the final attempt.
            if (attempt < retryDelays.lastIndex + 1) {
                Thread.sleep(retryDelays[attempt])
            }
        }
        // Once every attempt has failed with an IOException, the last one is rethrown.
        lastError?.let { throw it }
        error("Meow 推送失败")
    }

    /**
     * 推送到所有启用的 Meow 服务器
     */
    fun pushToEnabledServers(
        app: A2iApp,
        title: String,
        content: String,
        scope: CoroutineScope
    ) {
        val settings = app.settings
        val servers = settings.meowServers.value
        // Servers with a blank address or device key are skipped.
        val enabledServers = servers
            .filter { it.enabled && !it.server.isBlank() && !it.deviceKey.isBlank() }

        // If nothing is enabled, no coroutine is launched.
        if (enabledServers.isEmpty()) return

        scope.launch {
            pushAll(enabledServers, title, content, false)
        }
    }

    /**
     * 推送到给定的多个 Meow 服务器
     */
    suspend fun pushAll(
        servers: List<MeowServer>,
        title: String,
        content: String,
        isTest: Boolean
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            var lastError: Throwable? = null
            for (server in servers) {
                // A server that fails does not stop the loop. Later servers are still pushed, and
                // the Result carries the last error.
                val result = pushNotification(server.server, server.deviceKey, title, content)
                if (result.isFailure) lastError = result.exceptionOrNull()
            }
            if (lastError != null) throw lastError
        }
    }

    /**
     * 推送到单个 Meow 服务器
     */
    suspend fun pushNotification(
        baseUrl: String,
        deviceKey: String,
        title: String,
        content: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            var lastError: Throwable? = null
            // Requests are tried in order, and the first success ends the push. Otherwise the
            // error from the last request is thrown.
            for (request in createPushRequests(baseUrl, deviceKey, title, content)) {
                try {
                    executeWithRetry(request)
                    return@runCatching
                } catch (e: Exception) {
                    lastError = e
                }
            }
            throw lastError ?: IllegalStateException("Meow 推送失败")
        }
    }
}
