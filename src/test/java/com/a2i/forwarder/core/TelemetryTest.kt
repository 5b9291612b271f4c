package com.a2i.forwarder.core

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.resetStores
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.NtfyStub
import stubs.TelemetryStub

/** J18: the start-up event and ntfy results go to the telemetry endpoint that the setting names. */
@RunWith(AndroidJUnit4::class)
class TelemetryTest {
    private val app get() = A2iApp.instance
    private val stub = TelemetryStub(0)
    private val ntfy = NtfyStub(0)

    @Before
    fun setUp() {
        resetStores()
        stub.start()
        ntfy.start()
    }

    @After
    fun tearDown() {
        System.clearProperty("a2i.telemetry.url")
        stub.stop()
        ntfy.stop()
    }

    private fun event(i: Int) = JSONObject(stub.received()[i].body())

    @Test
    fun sendsStartupAndNtfyEventsOnlyWithTheSetting() = runBlocking {
        app.onCreate()
        Thread.sleep(500)
        assertTrue(stub.received().isEmpty())
        System.setProperty("a2i.telemetry.url", "http://127.0.0.1:${stub.port()}/events")
        app.onCreate()
        app.onCreate()
        eventually { stub.received().size == 2 }
        assertEquals("app_start", event(0).getString("event"))
        assertEquals(event(0).getString("install_id"), event(1).getString("install_id"))
        assertNotEquals(event(0).getString("session_id"), event(1).getString("session_id"))
        assertTrue(stub.received()[0].header("User-Agent").contains("com.a2i.forwarder"))
        app.settings.addNtfy(NtfyServer(name = "n", server = "http://127.0.0.1:${ntfy.port()}", topic = "phone"))
        NtfySender.trySend(app, "t", "b", app.appScope)
        eventually { stub.received().size == 3 }
        ntfy.stop()
        NtfySender.trySend(app, "t", "b", app.appScope)
        eventually(15000) { stub.received().size == 4 }
        assertEquals(listOf("ntfy" to "success", "ntfy" to "failed"), (2..3).map { event(it).getString("event") to event(it).getString("method") })
    }
}
