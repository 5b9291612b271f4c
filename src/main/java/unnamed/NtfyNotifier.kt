/*
 * Sends notifications to ntfy servers over one shared OkHttp client. notifyServers takes the
 * enabled servers with a topic from the settings and launches a BroadcastTask on the caller's
 * scope. sendToServers and sendNotification are resumable functions that run a ServerSendTask or a
 * NotificationTask on the IO dispatcher and unwrap the ResultBox it produces. sendWithRetry is a
 * blocking helper that repeats one request with fixed pauses.
 */
package unnamed

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

object NtfyNotifier {

    /**
     * OkHttp's own retry on connection failure applies inside each attempt, on top of the loop in
     * sendWithRetry.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /** JSON 媒体类型 */
    val jsonType = "application/json; charset=utf-8".toMediaType()

    /** 失败后的重试延迟（毫秒）：600, 1200 */
    val retryDelays = longArrayOf(600, 1_200)

    /**
     * 发送 HTTP 请求，遇到 IO 错误时重试（最多 3 次）。
     * 全部失败时抛出最后一个 [IOException]；非成功状态码直接抛出 [IllegalStateException]。
     */
    @JvmStatic
    fun sendWithRetry(request: Request) {
        var lastError: IOException? = null

        // An IllegalStateException is not caught here, so a non-2xx reply ends the loop at once
        // with no pause; only IOExceptions lead to another try.
        repeat(3) { idx ->
            try {
                // use closes the response even on the early return from the function.
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) return
                    throw IllegalStateException("HTTP ${response.code}")
                }
            } catch (e: IOException) {
                lastError = e
            }

            // With three IO failures the thread sleeps 600 ms and then 1200 ms, 1.8 s in all, and
            // there is no pause after the last attempt.
            if (idx < 2) {
                Thread.sleep(retryDelays[idx])
            }
        }

        lastError?.let { throw it }
        ErrorLog.fail("ntfy 推送失败")
    }

    /**
     * 将通知广播到所有已启用且主题非空的 ntfy 服务器。
     */
    @JvmStatic
    fun notifyServers(
        app: A2iApp,
        title: String,
        content: String,
        scope: LaunchScope,
        tags: List<String>?,
        priority: String?,
    ) {
        val repo = app.getSettings()
        // Each item is cast to NtfyServer, so any other item type throws; the broadcast works on
        // its own new list.
        val servers = (repo.ntfyState.serverList.value as Iterable<*>)
            .filterTo(ArrayList<Any?>()) { item ->
                val server = item as NtfyServer
                server.enabled && server.topic.isNotBlank()
            }

        // Nothing is launched when no server qualifies.
        if (servers.isEmpty()) return
        CoroutineLaunch.launch(scope, null, 0, BroadcastTask(servers, title, content, repo, tags, priority, app, null), 3)
    }

    /**
     * 在 IO 调度器上向多个 ntfy 服务器发送通知，返回任务结果的值。
     */
    fun sendToServers(
        servers: ArrayList<NtfyServer>,
        title: String,
        content: String,
        stopOnFirstSuccess: Boolean,
        tags: List<String>?,
        priority: String?,
        frame: ContinuationFrame,
    ): Any? {
        // A SendFrame with the sign bit set means a resume: the bit is cleared and its label and
        // result are reused; otherwise a new frame wraps the caller's frame.
        val state = if (frame is SendFrame && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label -= Int.MIN_VALUE
            frame
        } else {
            SendFrame(this, frame)
        }
        var outcome = state.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        // Label 1 means the IO task has finished and the result holds its ResultBox.
        if (state.label != 0) {
            if (state.label != 1) {
                ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            val task = ServerSendTask(servers, title, content, tags, priority, stopOnFirstSuccess, null)
            // Label is set before the switch, so a resume enters the label 1 branch.
            state.label = 1
            outcome = CoroutineLaunch.withContext(AppDispatchers.io, task, state)
            if (outcome === suspended) {
                return suspended
            }
        }
        return (outcome as ResultBox).value
    }

    /**
     * 在 IO 调度器上发送单条通知，返回任务结果的值。
     */
    fun sendNotification(
        serverUrl: String,
        topic: String,
        token: String,
        title: String,
        content: String,
        tags: List<String>?,
        priority: String?,
        frame: ContinuationFrame,
    ): Any? {
        // Same resume protocol as sendToServers, with a NotifyFrame.
        val state = if (frame is NotifyFrame && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label -= Int.MIN_VALUE
            frame
        } else {
            NotifyFrame(this, frame)
        }
        var outcome = state.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        if (state.label != 0) {
            if (state.label != 1) {
                ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            // The task takes its arguments in another order than this function: topic first, with
            // serverUrl and token after the tags.
            val task = NotificationTask(topic, title, content, priority, tags, serverUrl, token, null)
            state.label = 1
            outcome = CoroutineLaunch.withContext(AppDispatchers.io, task, state)
            if (outcome === suspended) {
                return suspended
            }
        }
        return (outcome as ResultBox).value
    }

}
