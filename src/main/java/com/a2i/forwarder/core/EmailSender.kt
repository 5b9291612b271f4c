package com.a2i.forwarder.core

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends to the e-mail (and Meow) servers of a list, over SMTP through MailSender. */
object EmailSender {

/**
 * Without stopOnFirst every server is tried; with it the loop stops at the first one that
 * delivers.
 */
suspend fun sendEmails(
    emailServers: List<EmailServer>,
    title: String,
    text: String,
    stopOnFirst: Boolean
) = runCatching {
    // An empty list throws inside runCatching, so the caller gets a failed Result rather than an
    // exception.
    require(emailServers.isNotEmpty()) { "无邮箱配置" }
    var exception: Throwable? = null
    var success = false
    for (emailServer in emailServers) {
        val result = MailSender.send(
            emailServer.host,
            emailServer.port,
            emailServer.user,
            emailServer.password,
            emailServer.from,
            emailServer.to,
            title,
            text
        )
        when {
            result.isSuccess -> when {
                stopOnFirst -> return@runCatching
                else -> success = true
            }

            else -> exception = result.exceptionOrNull()
        }
    }
    when {
        // Fails only if no server succeeded, carrying the last recorded failure.
        !success -> throw exception ?: IllegalStateException("全部邮件发送失败")
    }
}

suspend fun sendMeows(
    meowServers: List<MeowServer>,
    title: String,
    text: String,
    stopOnFirst: Boolean
) = runCatching {
    // Same rules as sendEmails: an empty list gives a failed Result.
    require(meowServers.isNotEmpty()) { "无 Meow 配置" }
    var exception: Throwable? = null
    var success = false
    for (meowServer in meowServers) {
        val result = MeowSender.pushNotification(
            meowServer.server,
            meowServer.deviceKey,
            title,
            text
        )
        when {
            result.isSuccess -> when {
                stopOnFirst -> return@runCatching
                else -> success = true
            }

            else -> exception = result.exceptionOrNull()
        }
    }
    when {
        // One successful server makes the whole call succeed.
        !success -> throw exception ?: IllegalStateException("全部 Meow 推送失败")
    }
}

    /** Fire-and-forget: sends to the enabled e-mail servers, honouring stop-on-first. */
    fun trySend(app: A2iApp, title: String, body: String, scope: CoroutineScope) {
        val servers = app.settings.emailServers.value.filter { it.enabled && it.host.isNotBlank() }
        if (servers.isEmpty()) return
        scope.launch { sendEmails(servers, title, body, app.settings.emailStopOnFirst.value) }
    }
}
