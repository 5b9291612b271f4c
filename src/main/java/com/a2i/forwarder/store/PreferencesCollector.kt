/*
 * Receives each Preferences snapshot from a flow and copies every setting into the store's state
 * holders, using a fixed default whenever a key is absent. JSON-encoded lists are decoded with the
 * store's json. A decode failure is caught and treated like a missing key. After all fields are
 * assigned, a snapshot whose CONFIG_VERSION is missing or below 2 hands the same snapshot to
 * store.migrateLegacyConfigs.
 */
package com.a2i.forwarder.store

import androidx.datastore.preferences.core.Preferences

import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.store.SettingsStore.K

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesCollector(
    private val store: SettingsStore,
    private val scope: CoroutineScope,
) : FlowCollector<Preferences> {
    override suspend fun emit(p: Preferences) {
        // Missing or unparsable SERVERS JSON falls back to store.defaultServers, not to an empty
        // list as the other list keys below do.
        store._servers.value = p[K.SERVERS]?.let { runCatching { store.json.decodeFromString<List<BarkServer>>(it) }.getOrNull() } ?: store.defaultServers
        store.iconPrefix.value = p[K.ICON_PREFIX] ?: "https://assets.example/icons/"
        store.forwardingEnabled.value = p[K.FWD] ?: true
        store.codeEnabled.value = p[K.CODE] ?: true
        store.adFilterEnabled.value = p[K.AD] ?: true
        store.specialEnabled.value = p[K.SPECIAL] ?: true
        store.skipOngoing.value = p[K.SKIP_ONGOING] ?: true
        store.adKeywords.value = p[K.AD_KW]?.let { runCatching { store.json.decodeFromString<List<String>>(it) }.getOrNull() }
            ?: emptyList()
        store.barkStopOnFirst.value = p[K.BARK_STOP_FIRST] ?: true
        store.ntfyStopOnFirst.value = p[K.NTFY_STOP_FIRST] ?: false
        store.meowStopOnFirst.value = p[K.MEOW_STOP_FIRST] ?: false
        store.emailStopOnFirst.value = p[K.EMAIL_STOP_FIRST] ?: false
        store.smsStopOnFirst.value = p[K.SMS_STOP_FIRST] ?: false
        store.smsFallbackEnabled.value = p[K.SMS_FALLBACK] ?: false
        store.smsCarrier.value = p[K.SMS_CARRIER] ?: "auto"
        store.smsManualQuota.value = p[K.SMS_QUOTA] ?: 0
        // Defaults to -1 rather than 0, so an absent key can be told apart from a stored zero
        // balance.
        store.smsBalance.value = p[K.SMS_BALANCE] ?: -1
        store.smsSuspended.value = p[K.SMS_SUSPENDED] ?: false
        store.lastSmsSentTime.value = p[K.SMS_LAST_SENT] ?: 0L
        store.smsFilterAll.value = p[K.SMS_FILTER_ALL] ?: false
        store.smsRateLimitEnabled.value = p[K.SMS_RATE_LIMIT_ENABLED] ?: true
        // The 5-minute default applies only when the key is absent. A stored 0 is kept as it is.
        store.smsRateLimitMinutes.value = p[K.SMS_RATE_LIMIT_MIN] ?: 5
        store.smsBalanceCheck.value = p[K.SMS_BALANCE_CHECK] ?: true
        store.emailForwardingEnabled.value = p[K.EMAIL_ENABLED] ?: false
        store.updateCheckEnabled.value = p[K.UPDATE_CHECK_AUTO] ?: true
        store.lastUpdateCheckTime.value = p[K.LAST_UPDATE_CHECK] ?: 0L
        store.ignoredVersion.value = p[K.IGNORED_VERSION] ?: ""

        // Each list decode is wrapped in runCatching, so one corrupt JSON value empties only that
        // list and does not abort emit for the remaining fields.
        store._ntfyServers.value = p[K.NTFY_SERVERS]?.let {
            runCatching { store.json.decodeFromString<List<NtfyServer>>(it) }.getOrNull()
        } ?: emptyList()
        store._meowServers.value = p[K.MEOW_SERVERS]?.let {
            runCatching { store.json.decodeFromString<List<MeowServer>>(it) }.getOrNull()
        } ?: emptyList()
        store._emailServers.value = p[K.EMAIL_SERVERS]?.let {
            runCatching { store.json.decodeFromString<List<EmailServer>>(it) }.getOrNull()
        } ?: emptyList()
        store._smsTargets.value = p[K.SMS_TARGETS]?.let {
            runCatching { store.json.decodeFromString<List<SmsTarget>>(it) }.getOrNull()
        } ?: emptyList()

        // 一次性自动迁移老数据（v2 schema bump）
        if ((p[K.CONFIG_VERSION] ?: 1) < 2) {
            // A missing CONFIG_VERSION counts as 1, so data written before the key existed is
            // migrated. Any value of 2 or more skips this step.
            store.migrateLegacyConfigs(p)
        }
    }
}
