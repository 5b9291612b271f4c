/*
 * Shared helpers for the Robolectric tests: a polling wait, and a reset that empties every
 * DataStore and waits until the application's stores show that empty state.
 */
package com.a2i.forwarder

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.a2i.forwarder.core.logDataStore
import com.a2i.forwarder.store.rulesDataStore
import com.a2i.forwarder.store.settingsDataStore
import kotlinx.coroutines.runBlocking

/** Polls [check] until it holds, for stores and senders that settle on other threads. */
fun eventually(timeoutMs: Long = 8000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!check()) {
        // The deadline is checked only after a failed check. So check always runs at least once,
        // and the last check may end after timeoutMs. Polling runs every 20 ms on the calling
        // thread.
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/**
 * Empties the DataStores, which outlive each test's application in the test JVM, and waits until
 * the new application's stores have read them.
 */
fun resetStores() = runBlocking {
    val app = A2iApp.instance
    listOf(app.rulesDataStore, app.logDataStore).forEach { ds -> ds.edit { it.clear() } }
    // Version 1 keeps the legacy migration from writing back the lists the store still holds.
    app.settingsDataStore.edit { it.clear(); it[intPreferencesKey("config_version")] = 1 }
    val s = app.settings
    // This is the settled reset state the tests build on: one Bark server, forwarding on, an empty
    // log and no other channel entries. One server after clearing means the store supplies it
    // itself.
    eventually {
        s.servers.value.size == 1 && s.forwardingEnabled.value && app.logStore.totalCount.value == 0 &&
            listOf(s.ntfyServers, s.meowServers, s.emailServers, s.smsTargets).all { it.value.isEmpty() }
    }
}
