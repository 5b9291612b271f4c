package unnamed

import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer

/**
 * Without exitOnSucceed every server is tried; with it the loop stops at the first one that
 * delivers.
 */
suspend fun sendEmails(
    emailServers: List<EmailServer>,
    title: String,
    text: String,
    exitOnSucceed: Boolean
) = runCatching {
    // An empty list throws inside runCatching, so the caller gets a failed Result rather than an
    // exception.
    require(emailServers.isNotEmpty()) { "无邮箱配置" }
    var exception: Throwable? = null
    var success = false
    for (emailServer in emailServers) {
        val result = MailSender.instance.send(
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
                exitOnSucceed -> return@runCatching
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
    exitOnSucceed: Boolean
) = runCatching {
    // Same rules as sendEmails: an empty list gives a failed Result.
    require(meowServers.isNotEmpty()) { "无 Meow 配置" }
    var exception: Throwable? = null
    var success = false
    for (meowServer in meowServers) {
        val result = PushSender.instance.pushNotification(
            meowServer.server,
            meowServer.deviceKey,
            title,
            text
        )
        when {
            result.isSuccess -> when {
                exitOnSucceed -> return@runCatching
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
