package com.a2i.forwarder.store

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.eventually
import com.a2i.forwarder.resetStores
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StoreRulesTest {
    private val app get() = A2iApp.instance

    @Before
    fun clearStores() = resetStores()

    @Test
    fun barkServersAddMoveAndEnable() = runBlocking {
        val s = app.settings
        s.snapshot()
        val a = s.addServer(" A ", "http://a.test/", "k1")
        val b = s.addServer("B", "http://b.test", "k2")
        assertEquals("http://a.test", a.server)
        assertEquals(listOf(SettingsStore.ID_OFFICIAL, a.id, b.id), s.servers.value.map { it.id })
        s.moveServer(b.id, up = true)
        s.moveServer(SettingsStore.ID_OFFICIAL, up = true)
        s.moveServer(a.id, up = false)
        assertEquals(listOf(SettingsStore.ID_OFFICIAL, b.id, a.id), s.servers.value.map { it.id })
        s.setServerEnabled(a.id, false)
        eventually { s.servers.value.first { it.id == a.id }.enabled.not() }
        // Deleting every server falls back to the default entry.
        s.servers.value.forEach { s.deleteServer(it.id) }
        eventually { s.servers.value.map { it.id } == listOf(SettingsStore.ID_OFFICIAL) }
    }

    @Test
    fun stopOnFirstDefaultsAndPersists() = runBlocking {
        val s = app.settings
        s.snapshot()
        assertTrue(s.barkStopOnFirst.value)
        assertFalse(s.ntfyStopOnFirst.value)
        s.setNtfyStopOnFirst(true)
        s.setBarkStopOnFirst(false)
        assertEquals(true, s.snapshot()[androidx.datastore.preferences.core.booleanPreferencesKey("ntfy_stop_first")])
        eventually { s.ntfyStopOnFirst.value && !s.barkStopOnFirst.value }
    }

    @Test
    fun legacyKeysMigrateOnce() = runBlocking {
        val s = app.settings
        s.snapshot()
        app.settingsDataStore.edit {
            it.remove(intPreferencesKey("config_version"))
            it[stringPreferencesKey("ntfy_topic")] = "alerts"
            it[stringPreferencesKey("email_smtp_host")] = "smtp.test"
            it[intPreferencesKey("email_smtp_port")] = 0
            it[stringPreferencesKey("sms_target")] = "10086"
        }
        // A missing ntfy server becomes ntfy.sh, a port below 25 becomes 465.
        eventually {
            s.ntfyServers.value.singleOrNull()?.server == "https://ntfy.sh" && s.emailServers.value.singleOrNull()?.port == 465 &&
                s.smsTargets.value.singleOrNull()?.number == "10086"
        }
        eventually { runBlocking { s.snapshot()[intPreferencesKey("config_version")] } == 1 }
    }

    @Test
    fun blacklistAndWhitelist() = runBlocking {
        val rules = app.appRules
        eventually { rules.blacklist.value.isNotEmpty() }
        assertFalse(rules.isForwardingOn("com.android.systemui"))
        assertTrue(rules.isForwardingOn("com.tencent.mm"))
        rules.setForwarding("com.tencent.mm", false)
        assertFalse(rules.isForwardingOn("com.tencent.mm"))
        rules.setMode(RuleMode.WHITELIST)
        assertFalse(rules.isForwardingOn("org.telegram.messenger"))
        rules.setForwarding("org.telegram.messenger", true)
        assertTrue(rules.isForwardingOn("org.telegram.messenger"))
        assertFalse(rules.isForwardingOn("com.tencent.mm"))
    }
}
