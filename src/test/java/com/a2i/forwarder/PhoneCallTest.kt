/*
 * Checks the incoming-call alert under Robolectric. A local Bark stub, registered as the only
 * server, collects what the app sends. The shadowed TelephonyManager, plus an optional phone-state
 * broadcast, simulates a ringing phone. The test uses real sleeps to space rings closer and
 * further apart than the 3 s window.
 */
package com.a2i.forwarder

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.BarkStub

/** A ringing phone sends a "来电" alert, once per ring, only with READ_PHONE_STATE. */
@RunWith(AndroidJUnit4::class)
class PhoneCallTest {
    private val app get() = A2iApp.instance
    private val bark = BarkStub(0)
    /**
     * A getter, not a stored value, so each use takes the shadow from the current application
     * instance.
     */
    private val tm get() = shadowOf(app.getSystemService(TelephonyManager::class.java))

    @Before
    fun setUp() {
        resetStores()
        bark.start()
        runBlocking { app.settings.addServer("stub", "http://127.0.0.1:${bark.port()}", "k") }
    }

    @After
    fun tearDown() {
        // Reset so that the next test again finds the monitor unstarted, which
        // alertsOncePerRingWithTheNumber asserts before its onCreate.
        app.phoneCallMonitor.started = false
        bark.stop()
    }

    private fun ring(number: String?) {
        tm.setCallState(TelephonyManager.CALL_STATE_RINGING)
        // As the system does it: the broadcast comes at the ring, before the poll sees it.
        if (number != null) {
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
            // Running the main looper delivers the broadcast to its receiver now instead of
            // leaving it queued.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun bodies() = bark.received().map { JSONObject(it.body()).getString("body") }

    @Test
    fun alertsOncePerRingWithTheNumber() {
        assertFalse(app.phoneCallMonitor.started)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        app.onCreate()
        Thread.sleep(1000)
        ring("13800138000")
        eventually { bark.received().isNotEmpty() }
        assertEquals("来电", JSONObject(bark.received()[0].body()).getString("title"))
        assertEquals(listOf("来电号码：13800138000"), bodies())
        // Ringing again within 3 s sends no second alert.
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Thread.sleep(1000)
        // With a null number no broadcast is sent, so only the call state changes. This ring comes
        // about 1 s after the first alert, inside the window.
        ring(null)
        // Waits 4.5 s so a late second alert would have arrived before the count is checked.
        Thread.sleep(4500)
        assertEquals(1, bark.received().size)
        tm.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Thread.sleep(1000)
        // This ring comes about 6.5 s after the first, outside the window. Without a broadcast
        // there is no number, so the body is the numberless text.
        ring(null)
        eventually { bark.received().size == 2 }
        assertEquals("有电话进来", bodies()[1])
    }
}
