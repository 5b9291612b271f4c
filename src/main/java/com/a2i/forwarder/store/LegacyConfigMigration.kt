/*
 * Writes the ntfy, email and SMS lists given to the constructor as JSON under their list keys,
 * using the store's json encoder, then stamps the config version. Each block is guarded
 * separately. A non-empty list replaces its legacy single-endpoint keys, and an empty list leaves
 * those keys untouched. invoke takes the mutable preferences, so this runs as a preferences edit
 * transform.
 */
package com.a2i.forwarder.store

import androidx.datastore.preferences.core.MutablePreferences

import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.store.SettingsStore.K

import kotlinx.serialization.encodeToString

/**
 * One-shot migration: moves legacy single-endpoint config keys into the JSON list keys
 * and marks CONFIG_VERSION as 2.
 */
internal class LegacyConfigMigration(
    private val ntfyList: List<NtfyServer>,
    private val store: SettingsStore,
    private val emailList: List<EmailServer>,
    private val smsList: List<SmsTarget>,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) {
        // ntfy
        if (ntfyList.isNotEmpty()) {
            p[K.NTFY_SERVERS] = store.json.encodeToString(ntfyList)
            p.remove(K.NTFY_SERVER); p.remove(K.NTFY_TOPIC); p.remove(K.NTFY_TOKEN)
        }
        // email
        if (emailList.isNotEmpty()) {
            p[K.EMAIL_SERVERS] = store.json.encodeToString(emailList)
            p.remove(K.EMAIL_HOST); p.remove(K.EMAIL_PORT); p.remove(K.EMAIL_USER)
            p.remove(K.EMAIL_PASS); p.remove(K.EMAIL_FROM); p.remove(K.EMAIL_TO)
        }
        // sms
        if (smsList.isNotEmpty()) {
            p[K.SMS_TARGETS] = store.json.encodeToString(smsList)
            p.remove(K.SMS_TARGET)
        }
        // This is set even when all three lists are empty, so PreferencesCollector's below-2
        // version check stops calling migrateLegacyConfigs once this edit is stored.
        p[K.CONFIG_VERSION] = 2
    }
}
