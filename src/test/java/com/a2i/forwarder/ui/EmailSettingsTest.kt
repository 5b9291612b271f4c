package com.a2i.forwarder.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.resetStores
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** E-mail servers on the settings screen, sending over SMTP to a local GreenMail server. */
@RunWith(AndroidJUnit4::class)
class EmailSettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app get() = A2iApp.instance
    private val mail = GreenMail(ServerSetupTest.SMTP.dynamicPort())

    @Before
    fun setUp() {
        resetStores()
        mail.start()
    }

    @After
    fun tearDown() = mail.stop()

    private fun server(name: String, to: String) = arrayOf(
        "名称" to name, "SMTP 服务器" to "127.0.0.1", "端口" to "${mail.smtp.port}", "发件人" to "phone@a2i.test", "收件人" to to,
    )

    @Test
    fun testMailArrivesAndAMissingRecipientIsReported() {
        compose.openSettings()
        compose.add("电邮转发", *server("home", "me@a2i.test"))
        compose.add("电邮转发", *server("blank", ""))
        compose.testSend("home", "已发送")
        assertEquals("me@a2i.test", mail.receivedMessages.single().allRecipients.single().toString())
        compose.testSend("blank", "发送失败：")
        assertEquals(1, mail.receivedMessages.size)
    }

    @Test
    fun forwardingMailsEveryEnabledServerOrOnlyTheFirstWithStopOnFirst() = runBlocking {
        listOf("a", "b").forEach {
            app.settings.addEmail(EmailServer(name = it, host = "127.0.0.1", port = mail.smtp.port, from = "p@a2i.test", to = "$it@a2i.test"))
        }
        suspend fun forward() = app.notificationDispatcher.deliver("com.chat", "Chat", BarkMessage(deviceKey = "", body = "hello", title = "Alice"), false)
        forward()
        eventually { mail.receivedMessages.size == 2 }
        assertEquals("Alice", mail.receivedMessages[0].subject)
        compose.openSettings()
        compose.inCard("电邮转发", isToggleable()).performClick()
        eventually { app.settings.emailStopOnFirst.value }
        forward()
        eventually { mail.receivedMessages.size == 3 }
        assertFalse(mail.waitForIncomingEmail(1500, 4))
        // Only the first server got the second mail.
        assertEquals(listOf("a", "a", "b"), mail.receivedMessages.map { it.allRecipients.single().toString().take(1) }.sorted())
    }
}
