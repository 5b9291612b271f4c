package com.a2i.forwarder.core

import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** SMTP client over JavaMail: SSL on port 465, plain or STARTTLS (when offered) on other ports. */
object MailSender {
    suspend fun send(
        host: String, port: Int, user: String, password: String,
        from: String, to: String, title: String, text: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val props = Properties().apply {
                put("mail.smtp.host", host)
                put("mail.smtp.port", port.toString())
                put("mail.smtp.auth", user.isNotBlank().toString())
                put(if (port == 465) "mail.smtp.ssl.enable" else "mail.smtp.starttls.enable", "true")
                put("mail.smtp.connectiontimeout", "10000")
                put("mail.smtp.timeout", "15000")
            }
            val session = Session.getInstance(props, object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication(user, password)
            })
            val message = MimeMessage(session).apply {
                setFrom(InternetAddress(from.ifBlank { user }))
                setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
                setSubject(title, "UTF-8")
                setText(text, "UTF-8")
            }
            Transport.send(message)
        }
    }
}
