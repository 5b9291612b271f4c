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

/** The start-up event and ntfy results go to the telemetry endpoint that the setting names. */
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

    private fun events(name: String) = stub.received().map { JSONObject(it.body()) }.filter { it.getString("event") == name }

    @Test
    fun sendsStartupAndNtfyEventsOnlyWithTheSetting() = runBlocking {
        System.setProperty("a2i.telemetry.url", "http://127.0.0.1:${stub.port()}/events")
        app.onCreate()
        eventually { events("app_start").size == 1 }
        app.onCreate()
        eventually { events("app_start").size == 2 }
        val (first, second) = events("app_start")
        assertEquals(first.getString("install_id"), second.getString("install_id"))
        assertNotEquals(first.getString("session_id"), second.getString("session_id"))
        assertTrue(stub.received()[0].header("User-Agent").contains("com.a2i.forwarder"))
        app.settings.addNtfy(NtfyServer(name = "n", server = "http://127.0.0.1:${ntfy.port()}", topic = "phone"))
        NtfySender.trySend(app, "t", "b", app.appScope)
        eventually { events("ntfy").size == 1 }
        ntfy.stop()
        NtfySender.trySend(app, "t", "b", app.appScope)
        eventually(15000) { events("ntfy").size == 2 }
        assertEquals(listOf("success", "failed"), events("ntfy").map { it.getString("method") })
        // With no setting nothing is sent.
        System.clearProperty("a2i.telemetry.url")
        val sent = stub.received().size
        app.onCreate()
        Thread.sleep(1000)
        assertEquals(sent, stub.received().size)
    }
}
