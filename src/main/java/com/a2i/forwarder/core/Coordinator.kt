package com.a2i.forwarder.core

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.service.notification.StatusBarNotification
import android.telephony.SmsManager
import androidx.core.content.ContextCompat
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkMessage
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The dispatcher: each posted notification goes through the app rules and the filters, then to
 * every enabled channel, or by SMS while the phone is offline, and leaves one log entry.
 */
class Coordinator {
    lateinit var app: A2iApp
    /** Guards the SMS rate-limit check and the time it records. */
    lateinit var lock: Any

    fun onPosted(sbn: StatusBarNotification, appLabel: String) {
        app.appScope.launch { handle(sbn, appLabel) }
    }

    suspend fun handle(sbn: StatusBarNotification, appLabel: String) {
        val settings = app.settings
        if (!settings.forwardingEnabled.value) return
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
        val text = (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) ?: extras.getCharSequence(Notification.EXTRA_TEXT))?.toString().orEmpty()
        val pkg = sbn.packageName
        val filterReason = when {
            !app.appRules.isForwardingOn(pkg) -> "应用未开启转发"
            settings.skipOngoing.value && sbn.isOngoing -> "常驻通知"
            settings.adFilterEnabled.value && AdFilter.isAd("$title $text", settings.adKeywords.value) -> "广告"
            else -> null
        }
        if (filterReason != null) {
            app.logStore.addLog(ForwardLog(System.currentTimeMillis(), pkg, appLabel, title, text, "filtered", filterReason))
            return
        }
        val parsed = AppParsers.parse(pkg, title, text)
        val special = settings.specialEnabled.value
        // A verification code is copied on the receiving device.
        val code = if (settings.codeEnabled.value && CODE_WORDS.any { it in title || it in text }) CODE.find(text)?.value else null
        val msg = BarkMessage(
            deviceKey = "",
            body = text,
            title = (if (special) parsed.titleOverride else null) ?: title.ifBlank { appLabel },
            subtitle = appLabel,
            level = if (code != null || (special && parsed.important)) "timeSensitive" else null,
            autoCopy = code?.let { "1" },
            copy = code,
            icon = settings.iconPrefix.value + pkg,
            group = (if (special) parsed.groupKey else null) ?: pkg,
            url = if (special) parsed.clickUrl else null,
        )
        deliver(pkg, appLabel, msg, code != null, replyActions(sbn))
    }

    /** Sends [msg] to the enabled channels, or by SMS when offline, and logs the outcome. */
    suspend fun deliver(pkg: String, appLabel: String, msg: BarkMessage, urgent: Boolean, actions: List<JSONObject>? = null) {
        val settings = app.settings
        val title = msg.title.orEmpty()
        val now = System.currentTimeMillis()
        var status = "sent"
        var reason = ""
        if (!app.connectivityMonitor.connected.value) {
            val targets = settings.smsTargets.value.filter { it.enabled && it.number.isNotBlank() }
            val blocked = if (targets.isEmpty()) null else smsBlocked(urgent, now)
            when {
                targets.isEmpty() -> { status = "failed"; reason = "离线且无短信目标" }
                blocked != null -> { status = "filtered"; reason = blocked }
                else -> {
                    settings.setLastSmsSentTime(now)
                    status = "failed"; reason = "短信发送失败"
                    for (t in targets) {
                        if (runCatching { sendSms(app, t.number, "$title\n${msg.body}") }.isFailure) continue
                        status = "sent"; reason = "短信"
                        app.carrierBalanceQuery.decrementManual()
                        if (settings.smsStopOnFirst.value) break
                    }
                }
            }
        } else {
            NtfySender.trySend(app, title, msg.body, app.appScope, actions)
            val meows = settings.meowServers.value.filter { it.enabled && it.server.isNotBlank() && it.deviceKey.isNotBlank() }
            if (meows.isNotEmpty()) app.appScope.launch { EmailSender.sendMeows(meows, title, msg.body, settings.meowStopOnFirst.value) }
            EmailSender.trySend(app, title, msg.body, app.appScope)
            val servers = settings.servers.value.filter { it.enabled && it.deviceKey.isNotBlank() }
            val barkResult = if (servers.isEmpty()) Result.success(Unit) else BarkSender.pushToEnabled(servers, msg, settings.barkStopOnFirst.value)
            barkResult.onFailure {
                status = "failed"; reason = it.message ?: "推送失败"
                app.logStore.setPending(PendingPush(UUID.randomUUID().toString(), now, servers.first().id, Json.encodeToString(msg)))
            }
        }
        app.logStore.addLog(ForwardLog(now, pkg, appLabel, title, msg.body, status, reason))
    }

    /** Why no SMS may go out now, or null; a pass takes the rate-limit slot. */
    private fun smsBlocked(urgent: Boolean, now: Long): String? {
        val settings = app.settings
        return when {
            !settings.smsFilterAll.value && !urgent -> "离线，仅紧要通知走短信"
            settings.smsSuspended.value -> "短信已挂起（余额不足）"
            else -> synchronized(lock) {
                if (settings.smsRateLimitEnabled.value && now - settings.lastSmsSentTime.value < settings.smsRateLimitMinutes.value * 60_000L) "短信限频"
                else { settings.lastSmsSentTime.value = now; null }
            }
        }
    }

    /** A reply session for the notification's reply action, quoted as msgId= in the ntfy push. */
    private fun replyActions(sbn: StatusBarNotification): List<JSONObject>? {
        val index = sbn.notification.actions?.indexOfFirst { !it.remoteInputs.isNullOrEmpty() } ?: -1
        val ntfy = app.settings.ntfyServers.value.firstOrNull { it.enabled && it.topic.isNotBlank() }
        if (index < 0 || ntfy == null) return null
        val id = UUID.randomUUID().toString().take(8)
        ReplySessionStore.put(Session(id, sbn.packageName, sbn.key, "standard", index, System.currentTimeMillis()))
        val url = ntfy.server.trim().removeSuffix("/") + "/" + ReplyFeature.replyTopicOf(ntfy.topic)
        return listOf(JSONObject().put("action", "http").put("label", "回复").put("url", url)
            .put("headers", JSONObject().put("Title", "msgId=$id")))
    }

    companion object {
        private val CODE_WORDS = listOf("验证码", "验证代码")
        private val CODE = Regex("\\d{4,8}")

        /** One SMS through SmsManager; throws without the SEND_SMS permission. */
        fun sendSms(context: Context, number: String, text: String) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("未授予短信权限")
            }
            @Suppress("DEPRECATION")
            SmsManager.getDefault().sendTextMessage(number, null, text, null, null)
        }
    }
}
