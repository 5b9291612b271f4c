/*
 * Robolectric UI tests that drive MainActivity through the Compose rule while shadowing the
 * telephony and connectivity services. Each test checks its results in the app's settings flows,
 * its log store and the shadow SmsManager. Every test starts from resetStores() on a device
 * granted SEND_SMS that reports SMS capability. The second test runs in runBlocking so it can call
 * suspend settings methods and its local forward() helper directly.
 */
package com.a2i.forwarder.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.resetStores
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** SMS targets, test SMS, the offline switches and the manual quota. */
@RunWith(AndroidJUnit4::class)
class SmsSettingsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app get() = A2iApp.instance
    /**
     * Robolectric keeps only the most recent sendTextMessage call, and the value is null until the
     * first SMS goes out, which is why callers use ?. on it.
     */
    private fun lastSms() = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams

    @Before
    fun setUp() {
        resetStores()
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setIsSmsCapable(true)
    }

    @Test
    fun targetIsAddedAndTestSmsSent() {
        compose.openSettings()
        compose.inCard("断网短信兜底", hasText("添加")).performClick()
        compose.fill("名称" to "me")
        // The number is required.
        compose.onNodeWithText("保存").assertIsNotEnabled()
        compose.fill("手机号" to "13800000000")
        compose.onNodeWithText("保存").performClick()
        // The 测试 button in the new target's card; the wait passes once any SMS has reached the
        // saved number.
        compose.inCard("me", hasContentDescription("测试")).performClick()
        eventually { lastSms()?.destinationAddress == "13800000000" }
    }

    @Test
    fun offlineSmsFollowsTheSwitchesAndTheQuotaSuspendsUntilReset() = runBlocking {
        val s = app.settings
        s.addSmsTarget(SmsTarget(name = "me", number = "10086"))
        s.setSmsManualQuota(7)
        // A null active network makes the shadow ConnectivityManager report offline, and refresh()
        // lets the monitor take that in before the first delivery.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.connectivityMonitor.refresh()
        val log = app.logStore.entries
        // Delivers one chat notification, waits until the log has grown past its earlier size n,
        // and returns the reason of the log's first entry. The asserts read that reason as this
        // delivery's outcome.
        suspend fun forward(text: String): String {
            val n = log.value.size
            app.notificationDispatcher.deliver("com.chat", "Chat", BarkMessage(deviceKey = "", body = text, title = "Alice"), false)
            eventually { log.value.size > n }
            return log.value.first().reason
        }
        assertEquals("离线，仅紧要通知走短信", forward("0"))
        compose.openSettings()
        // The section's switches in order: stop-on-first, 仅紧要通知, 限频, 余额检查.
        val switches = compose.onAllNodes(isToggleable() and hasAnySibling(hasText("限频")))
        compose.inCard("断网短信兜底", hasText("余额检查")).assertExists()
        switches[1].performClick()
        switches[2].performClick()
        // Waiting until both settings flows show the clicks keeps forward("1") from running under
        // the old values.
        eventually { s.smsFilterAll.value && !s.smsRateLimitEnabled.value }
        assertEquals("短信", forward("1"))
        assertEquals("短信", forward("2"))
        // 7 - 2 = 5 left: below 6, SMS is suspended.
        compose.waitUntil(5000) { compose.onAllNodes(hasText("已挂起（余额不足）", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("短信已挂起（余额不足）", forward("3"))
        compose.inCard("断网短信兜底", hasText("手动重置额度（假设已续费）")).performClick()
        eventually { !s.smsSuspended.value }
        assertEquals("短信", forward("4"))
        // Title and body are joined by a newline: title Alice and body 4 give the SMS text Alice,
        // a newline, then 4.
        assertEquals("Alice\n4", lastSms().text)
    }
}
