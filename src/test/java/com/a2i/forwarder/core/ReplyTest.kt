package com.a2i.forwarder.core

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.resetStores
import com.a2i.forwarder.service.NotifyListenerService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.NtfyStub

/** A reply published to the ntfy reply topic fires the forwarded notification's reply action. */
@RunWith(AndroidJUnit4::class)
class ReplyTest {
    private val app get() = A2iApp.instance
    private val ntfy = NtfyStub(0)

    @Before
    fun setUp() = runBlocking {
        resetStores()
        // The session store is loaded once per JVM; point it at this test's application.
        ReplySessionStore.prefs = app.getSharedPreferences("gotmsg_reply_sessions", 0)
        ntfy.start()
        app.settings.addNtfy(NtfyServer(name = "n", server = "http://127.0.0.1:${ntfy.port()}", topic = "phone"))
    }

    @After
    fun tearDown() = ntfy.stop()

    @Test
    fun replyReachesTheNotificationOrFailsForAnUnknownId() {
        val service = Robolectric.setupService(NotifyListenerService::class.java)
        service.onListenerConnected()
        val intent = PendingIntent.getBroadcast(app, 0, Intent("reply"), PendingIntent.FLAG_MUTABLE)
        val action = Notification.Action.Builder(null, "回复", intent).addRemoteInput(RemoteInput.Builder("text").build()).build()
        val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Alice").setContentText("hi").addAction(action).build()
        val sbn = StatusBarNotification("com.chat", "com.chat", 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis())
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn)
        eventually { ntfy.received().any { it.method() == "POST" } }
        val id = Regex("msgId=(\\w+)").find(ntfy.received().first { it.method() == "POST" }.body())!!.groupValues[1]
        eventually { ntfy.subscribers("phone_reply") > 0 }
        ntfy.publish("phone_reply", "msgId=$id", "好的")
        eventually { app.logStore.entries.value.any { it.appLabel == "回复" && it.status == "sent" } }
        val fired = shadowOf(app).broadcastIntents.first { it.action == "reply" }
        assertEquals("好的", RemoteInput.getResultsFromIntent(fired)?.getCharSequence("text"))
        ntfy.publish("phone_reply", "msgId=unknown1", "好的")
        eventually { app.logStore.entries.value.any { it.appLabel == "回复" && it.status == "failed" } }
        // After a restart the stored session loads again.
        ReplySessionStore.sessions.clear()
        ReplySessionStore.loaded = false
        app.onCreate()
        assertEquals("com.chat", ReplySessionStore.get(id)?.pkg)
    }
}
