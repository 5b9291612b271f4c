/*
 * Keeps the forwarding log, its counters and the retry queue of failed pushes in one Preferences
 * DataStore, and mirrors them into state flows for readers. Each write is a DataStore edit that
 * reads, changes and rewrites the stored JSON in one step. The collector started in init then
 * decodes every stored value again, so the flows follow each write.
 */
package com.a2i.forwarder.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Delivery log persisted to its own Preferences DataStore. */
internal val Context.logDataStore: DataStore<Preferences> by preferencesDataStore(name = "a2i_logs")

/**
 * The forwarding log: the latest 300 entries, newest first, with total, sent and failed counters,
 * and the retry queue of Bark pushes that failed.
 */
class LogStore(private val context: Context, scope: CoroutineScope) {
    // ignoreUnknownKeys lets stored JSON that has extra fields still decode.
    private val json = Json { ignoreUnknownKeys = true }
    private val logsSerializer = ListSerializer(ForwardLog.Companion.serializer())
    private val pendingSerializer = ListSerializer(PendingPush.Companion.serializer())

    // Only the init collector sets these flows; a value assigned from outside is overwritten on
    // the next DataStore emission.
    val entries = MutableStateFlow<List<ForwardLog>>(emptyList())
    val totalCount = MutableStateFlow(0)
    val successCount = MutableStateFlow(0)
    val failedCount = MutableStateFlow(0)
    val pending = MutableStateFlow<List<PendingPush>>(emptyList())

    init {
        scope.launch {
            // Each emission replaces all five flows; a missing key gives an empty list or 0, so
            // removed counters read as 0.
            context.logDataStore.data.collect { p ->
                entries.value = p[K.LOGS]?.let { json.decodeFromString(logsSerializer, it) } ?: emptyList()
                pending.value = p[K.PENDING]?.let { json.decodeFromString(pendingSerializer, it) } ?: emptyList()
                totalCount.value = p[K.TOTAL] ?: 0
                successCount.value = p[K.SUCCESS] ?: 0
                failedCount.value = p[K.FAILED] ?: 0
            }
        }
    }

    /** Adds one entry, keeping the latest MAX_ENTRIES, and counts it by its status. */
    suspend fun addLog(log: ForwardLog) {
        context.logDataStore.edit { p ->
            val list = listOf(log) + (p[K.LOGS]?.let { json.decodeFromString(logsSerializer, it) } ?: emptyList())
            p[K.LOGS] = json.encodeToString(logsSerializer, list.take(MAX_ENTRIES))
            // Every entry raises the total, but only the exact statuses "sent" and "failed" raise
            // the other two counters.
            p[K.TOTAL] = (p[K.TOTAL] ?: 0) + 1
            if (log.status == "sent") p[K.SUCCESS] = (p[K.SUCCESS] ?: 0) + 1
            if (log.status == "failed") p[K.FAILED] = (p[K.FAILED] ?: 0) + 1
        }
    }

    /** Clears the log, and with [counters] the counters too. */
    suspend fun clear(counters: Boolean) {
        context.logDataStore.edit { p ->
            p.remove(K.LOGS)
            // When counters is false, only the entries are removed and the counters keep their
            // values.
            if (counters) listOf(K.TOTAL, K.SUCCESS, K.FAILED).forEach { p.remove(it) }
        }
    }

    suspend fun resetCounters() {
        context.logDataStore.edit { p -> listOf(K.TOTAL, K.SUCCESS, K.FAILED).forEach { p.remove(it) } }
    }

    /** Puts a failed push in the retry queue, or with [remove] takes it out. */
    suspend fun setPending(push: PendingPush, remove: Boolean = false) {
        context.logDataStore.edit { p ->
            val list = (p[K.PENDING]?.let { json.decodeFromString(pendingSerializer, it) } ?: emptyList()).filterNot { it.id == push.id }
            p[K.PENDING] = json.encodeToString(pendingSerializer, if (remove) list else list + push)
        }
    }

    private object K {
        val LOGS = stringPreferencesKey("logs")
        val PENDING = stringPreferencesKey("pending")
        val TOTAL = intPreferencesKey("total")
        val SUCCESS = intPreferencesKey("success")
        val FAILED = intPreferencesKey("failed")
    }

    companion object {
        const val MAX_ENTRIES = 300
    }
}
