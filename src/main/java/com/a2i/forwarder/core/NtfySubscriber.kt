/*
 * Subscribes to a reply topic on each enabled ntfy server and turns incoming messages into
 * replies. start() collects the server list and, on every change, cancels all subscriptions and
 * launches one IO coroutine per enabled server with a non-blank topic. Each coroutine streams the
 * JSON endpoint line by line and reconnects with growing delays after failures. Message lines
 * whose title has msgId= go to ReplyExecutor.reply, and each outcome is logged.
 */
package com.a2i.forwarder.core

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope

/**
 * 每个启用的 ntfy 服务器，订阅其「回复 topic」。
 * 收到 message → 取 title 里的 msgId= → reply(msgId, text)。
 * ntfy JSON 流为 NDJSON(每行一个对象)，用 okhttp 逐行读流，断线后指数退避重连。
 */
class NtfySubscriber(private val scope: CoroutineScope) {

    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)   // 长连接不设读超时
        .retryOnConnectionFailure(true)
        .build()

    private var collectJob: Job? = null
    private val subs = mutableMapOf<String, Job>()  // key -> 订阅协程

    /** 监听服务器列表变化，增删订阅 */
    fun start() {
        // Calling start() again while the collector is running does nothing.
        if (collectJob?.isActive == true) return
        collectJob = scope.launch {
            // subs is only changed inside this collector, so each new server list replaces the
            // previous set of subscriptions.
            A2iApp.instance.settings.ntfyServers.collect { servers ->
                // 全部取消 → 重新起
                subs.values.toList().forEach { it.cancel() }
                subs.clear()
                servers.filter { it.enabled && it.topic.isNotBlank() }.forEach { srv ->
                    // The stream is read with blocking calls, so it runs on the IO dispatcher.
                    subs[keyOf(srv)] = scope.launch(Dispatchers.IO) { subscribeLoop(srv) }
                }
            }
        }
    }

    private fun keyOf(s: NtfyServer) = "${s.server}|${s.topic}"

    private suspend fun subscribeLoop(srv: NtfyServer) {
        // The subscription listens on the derived reply topic, not the server's own topic.
        val replyTopic = ReplyFeature.replyTopicOf(srv.topic)
        var backoff = 1000L
        while (coroutineContext.isActive) {
            try {
                val url = srv.server.trim().removeSuffix("/") + "/$replyTopic/json"
                val rb = Request.Builder().url(url)
                if (srv.token.isNotBlank()) rb.header("Authorization", "Bearer ${srv.token}")
                val req = rb.get().build()
                http.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    // If the body is null, the response is closed and the loop waits and
                    // reconnects.
                    val src = resp.body?.source() ?: return@use
                    while (coroutineContext.isActive) {
                        // A null line means the stream ended, so the loop falls through to the
                        // reconnect delay.
                        val line = src.readUtf8Line() ?: break
                        if (line.isBlank()) continue
                        handleLine(line)
                        // Any delivered line resets the delay, so only failures in a row make it
                        // grow.
                        backoff = 1000L
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below cannot keep a cancelled loop
                // running.
                throw e
            } catch (e: Exception) {
                // 请求失败或断线：等待后重连
            }
            if (!coroutineContext.isActive) break
            delay(backoff)
            // The delay doubles after each failure in a row: 1, 2, 4, 8, 16, 32 seconds, then
            // stays at 60.
            backoff = (backoff * 2).coerceAtMost(60_000L)
        }
    }

    private suspend fun handleLine(line: String) {
        val j = try { JSONObject(line) } catch (_: Throwable) { return }
        if (j.optString("event") != "message") return   // 只处理 message 事件
        val text = j.optString("message") ?: ""
        val title = j.optString("title") ?: ""
        val msgId = parseMsgId(title)
        if (msgId == null || msgId.isBlank() || text.isBlank()) return

        val app = A2iApp.instance
        val executor = app.replyExecutor
        val now = System.currentTimeMillis()
        // Without an executor, the reply is logged as failed and dropped.
        if (executor == null) {
            app.logStore.addLog(ForwardLog(now, "ntfy", "回复", text, title, "failed", "监听未连接"))
            return
        }
        val ok = try {
            executor.reply(msgId, text)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        // The session's package, if one is stored, labels the log entry; otherwise it is labelled
        // "ntfy".
        val s = ReplySessionStore.get(msgId)
        app.logStore.addLog(ForwardLog(
            now, s?.pkg ?: "ntfy", "回复", text, title,
            if (ok) "sent" else "failed",
            if (ok) "" else "回复失败/原通知已失效"
        ))
    }

    private fun parseMsgId(title: String): String? {
        val k = "msgId="
        val i = title.indexOf(k)
        if (i < 0) return null
        // Example: "Re msgId=ab12 x" gives "ab12"; longer ids are cut to 16 characters.
        return title.substring(i + k.length).trim().substringBefore(' ').take(16)
    }
}
