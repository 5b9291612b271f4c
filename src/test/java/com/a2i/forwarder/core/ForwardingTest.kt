/*
 * Drives NotifyListenerService directly with built StatusBarNotifications. It checks what reaches
 * local Bark, ntfy and Meow stubs, what the log store records, and what the shadowed SmsManager
 * sends. setUp points one server per channel at the stubs' loopback ports, so every notification
 * that passes the rules goes to all three. Sending happens on other threads, so the tests wait
 * with eventually.
 */
package com.a2i.forwarder.core

import android.Manifest
import android.app.Notification
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.eventually
import com.a2i.forwarder.resetStores
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.service.NotifyListenerService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.BarkStub
import stubs.MeowStub
import stubs.NtfyStub

/** Posted notifications go through the rules and filters to Bark and ntfy, or SMS offline. */
@RunWith(AndroidJUnit4::class)
class ForwardingTest {
    private val app get() = A2iApp.instance
    private val bark = BarkStub(0)
    private val ntfy = NtfyStub(0)
    private val meow = MeowStub(0)
    private lateinit var service: NotifyListenerService

    @Before
    fun setUp() = runBlocking {
        resetStores()
        bark.start()
        ntfy.start()
        meow.start()
        app.settings.snapshot()
        app.settings.addMeow(MeowServer(name = "m", server = "http://127.0.0.1:${meow.port()}", deviceKey = "mk"))
        app.settings.addServer("stub", "http://127.0.0.1:${bark.port()}", "key1")
        app.settings.addNtfy(NtfyServer(name = "n", server = "http://127.0.0.1:${ntfy.port()}", topic = "phone"))
        // setupService creates the service and runs its onCreate, so onNotificationPosted can be
        // called directly without binding a listener.
        service = Robolectric.setupService(NotifyListenerService::class.java)
    }

    @After
    fun tearDown() {
        bark.stop()
        ntfy.stop()
        meow.stop()
    }

    private fun post(pkg: String, title: String, text: String, ongoing: Boolean = false) {
        val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title).setContentText(text).setOngoing(ongoing).build()
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()))
    }

    private fun published() = ntfy.received().filter { it.method() == "POST" }

    /**
     * Clears the active network in the shadow and asks the app's ConnectivityMonitor to refresh,
     * so later posts are handled as offline.
     */
    private fun offline() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        app.connectivityMonitor.refresh()
    }

    @Test
    fun forwardsWhatPassesTheRulesAndFilters() = runBlocking {
        app.appRules.setForwarding("com.blocked", false)
        post("com.blocked", "hidden", "from a blacklisted app")
        post("com.shop", "今日", "限时优惠大促")
        post("com.music", "playing", "song", ongoing = true)
        post("com.chat", "Alice", "hello")
        post("com.mail", "Bob", "report")
        eventually { app.logStore.totalCount.value == 5 && bark.received().size == 2 && published().size == 2 && meow.received().size == 2 }
        val pushes = bark.received().map { JSONObject(it.body()) }
        val alice = pushes.first { it.getString("title") == "Alice" }
        assertEquals("hello", alice.getString("body"))
        // Bark receives the package name as group, and iconPrefix followed by the package name as
        // icon.
        assertEquals("com.chat", alice.getString("group"))
        assertEquals(app.settings.iconPrefix.value + "com.chat", alice.getString("icon"))
        assertEquals(setOf("Alice", "Bob"), published().map { JSONObject(it.body()).getString("title") }.toSet())
        assertEquals(listOf("filtered", "filtered", "filtered"), app.logStore.entries.value.filter { it.status != "sent" }.map { it.status })
        assertEquals(2, app.logStore.successCount.value)
    }

    @Test
    fun failedBarkPushIsQueued() = runBlocking {
        bark.stop()
        post("com.chat", "Alice", "hello")
        eventually(15000) { app.logStore.pending.value.size == 1 && app.logStore.totalCount.value == 1 }
        assertEquals("failed", app.logStore.entries.value.first().status)
        assertEquals(1, app.logStore.failedCount.value)
    }

    @Test
    fun meowStopOnFirstEndsAtTheFirstWorkingServer() = runBlocking {
        val second = MeowStub(0).apply { start() }
        app.settings.addMeow(MeowServer(name = "m2", server = "http://127.0.0.1:${second.port()}", deviceKey = "mk2"))
        // Two Meow servers with stop-on-first on: the first stub answers, so the second must get
        // nothing even after another half second.
        app.settings.setMeowStopOnFirst(true)
        post("com.chat", "Alice", "hello")
        eventually { meow.received().size == 1 && bark.received().size == 1 }
        Thread.sleep(500)
        assertEquals(0, second.received().size)
        app.settings.setMeowStopOnFirst(false)
        // With stop-on-first off and the first stub stopped, Bob's push still reaches the second
        // server.
        meow.stop()
        post("com.mail", "Bob", "report")
        eventually(15000) { second.received().size == 1 }
        second.stop()
    }

    @Test
    fun offlineSendsOnlyUrgentBySmsWithinTheRateLimit() = runBlocking {
        // Grants the permission and reports telephony messaging and SMS capability, so none of
        // these blocks the SMS path.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setIsSmsCapable(true)
        app.settings.addSmsTarget(SmsTarget(name = "me", number = "10086"))
        app.settings.setSmsRateLimitEnabled(true)
        offline()
        post("com.chat", "Alice", "hello")
        post("com.bank", "验证码", "您的验证码是 482913")
        post("com.bank", "验证码", "您的验证码是 111111")
        eventually { app.logStore.totalCount.value == 3 }
        // Only the most recent send is kept. Its text is the title, a newline, then the body.
        val sms = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals("10086", sms.destinationAddress)
        assertTrue(sms.text.startsWith("验证码\n您的验证码是"))
        // Exactly one of the three log entries is sent, and another carries the rate-limit reason.
        assertEquals(listOf("sent"), app.logStore.entries.value.filter { it.status == "sent" }.map { it.status })
        assertTrue(app.logStore.entries.value.any { it.reason == "短信限频" })
        assertEquals(0, bark.received().size)
    }
}
