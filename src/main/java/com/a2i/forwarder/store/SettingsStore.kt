/*
 * Keeps the app's forwarding settings in a Preferences DataStore and mirrors each one in a
 * StateFlow so other code can observe it. On construction a coroutine collects the store; each
 * snapshot moves older single-field keys into JSON lists once, then decodes every key into its
 * flow, falling back to fixed defaults. Lists of Bark, ntfy, MeoW, email servers and SMS targets
 * are saved as JSON strings. Scalar options are saved as typed keys. Every setter writes the store
 * first and then sets the matching flow, so readers see the new value before the collector
 * re-emits it.
 */
package com.a2i.forwarder.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.OFFICIAL_BARK_SERVER
import com.a2i.forwarder.model.SmsTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 应用设置持久化（Preferences DataStore + JSON 序列化）。
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "a2i_settings")

/**
 * The scope passed in owns the collector started in init, so the flows stop following the store
 * once that scope is cancelled. Context is only used to reach the DataStore.
 */
class SettingsStore(private val context: Context, scope: CoroutineScope) {

    // ignoreUnknownKeys lets saved lists still decode when they contain fields the current model
    // classes lack. encodeDefaults writes default-valued fields, so a saved entry keeps every
    // field.
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    // A getter rather than a stored field. Each access goes through the context extension, whose
    // preferencesDataStore delegate hands back one store for the file name "a2i_settings".
    private val ds: DataStore<Preferences> get() = context.settingsDataStore

    // ---------- StateFlows ----------
    private val defaultServers = listOf(BarkServer(ID_OFFICIAL, "Bark 官方", OFFICIAL_BARK_SERVER, ""))
    // The start value is the one-entry default list. The collector restores this list whenever the
    // stored Bark list is missing or decodes to empty.
    private val _servers = MutableStateFlow(defaultServers)
    val servers = _servers.asStateFlow()
    private val _ntfyServers = MutableStateFlow<List<NtfyServer>>(emptyList())
    val ntfyServers = _ntfyServers.asStateFlow()
    private val _meowServers = MutableStateFlow<List<MeowServer>>(emptyList())
    val meowServers = _meowServers.asStateFlow()
    private val _emailServers = MutableStateFlow<List<EmailServer>>(emptyList())
    val emailServers = _emailServers.asStateFlow()
    private val _smsTargets = MutableStateFlow<List<SmsTarget>>(emptyList())
    val smsTargets = _smsTargets.asStateFlow()

    // These flows are public and mutable. Assigning one directly changes memory only, and the next
    // DataStore emission overwrites it. The set functions below are the ones that persist.
    val iconPrefix = MutableStateFlow(DEFAULT_ICON_PREFIX)
    val forwardingEnabled = MutableStateFlow(true)
    val codeEnabled = MutableStateFlow(true)
    val adFilterEnabled = MutableStateFlow(true)
    val specialEnabled = MutableStateFlow(true)
    val skipOngoing = MutableStateFlow(true)
    val adKeywords = MutableStateFlow<List<String>>(emptyList())
    val barkStopOnFirst = MutableStateFlow(true)
    val ntfyStopOnFirst = MutableStateFlow(false)
    val meowStopOnFirst = MutableStateFlow(false)
    val emailStopOnFirst = MutableStateFlow(false)
    val smsStopOnFirst = MutableStateFlow(false)
    val smsFallbackEnabled = MutableStateFlow(false)
    val smsCarrier = MutableStateFlow("auto")
    val smsManualQuota = MutableStateFlow(0)
    // Holds -1 until a balance has been stored, because the collector maps a missing key to -1.
    val smsBalance = MutableStateFlow(-1)
    val smsSuspended = MutableStateFlow(false)
    val lastSmsSentTime = MutableStateFlow(0L)
    val smsFilterAll = MutableStateFlow(false)
    val smsRateLimitEnabled = MutableStateFlow(true)
    // Values read from storage are not range-checked; whatever Int was saved is published as-is.
    val smsRateLimitMinutes = MutableStateFlow(5)          // 限速分钟（默认5）
    val smsBalanceCheck = MutableStateFlow(true)
    val emailForwardingEnabled = MutableStateFlow(false)

    // 版本更新设置
    val updateCheckEnabled = MutableStateFlow(true)
    val lastUpdateCheckTime = MutableStateFlow(0L)
    val ignoredVersion = MutableStateFlow("")

    // The collect loop runs for the life of the scope. Each emission reassigns every flow from the
    // full snapshot, so a value saved by any setter is confirmed here once more.
    init {
        // 启动时订阅 DataStore，把快照填进各 StateFlow
        scope.launch {
            ds.data.collect { p ->
                // 旧版单配置项迁移为 JSON 列表
                val version = p[K.CONFIG_VERSION] ?: 0
                // After migration the lines below still read the old snapshot p. For example, with
                // only a legacy ntfy_topic saved, ntfy_servers is absent in p and the ntfy flow is
                // set to empty here. The migrated list arrives with the next emission that the
                // migration's edit triggers.
                if (version < 1) migrateLegacyConfigs(p)

                // Example: a stored value of "[]" decodes to an empty list, fails takeIf, and
                // yields the default official server. So deleting every Bark server still shows
                // the default entry after the next emission.
                _servers.value = p[K.SERVERS]?.let { json.decodeFromString<List<BarkServer>>(it) }
                    ?.takeIf { it.isNotEmpty() } ?: defaultServers
                _ntfyServers.value = p[K.NTFY_SERVERS]?.let { json.decodeFromString<List<NtfyServer>>(it) } ?: emptyList()
                _meowServers.value = p[K.MEOW_SERVERS]?.let { json.decodeFromString<List<MeowServer>>(it) } ?: emptyList()
                _emailServers.value = p[K.EMAIL_SERVERS]?.let { json.decodeFromString<List<EmailServer>>(it) } ?: emptyList()
                _smsTargets.value = p[K.SMS_TARGETS]?.let { json.decodeFromString<List<SmsTarget>>(it) } ?: emptyList()

                iconPrefix.value = p[K.ICON_PREFIX] ?: DEFAULT_ICON_PREFIX
                forwardingEnabled.value = p[K.FWD] ?: true
                codeEnabled.value = p[K.CODE] ?: true
                adFilterEnabled.value = p[K.AD] ?: true
                specialEnabled.value = p[K.SPECIAL] ?: true
                skipOngoing.value = p[K.SKIP_ONGOING] ?: true
                adKeywords.value = p[K.AD_KW]?.let { json.decodeFromString<List<String>>(it) } ?: emptyList()

                barkStopOnFirst.value = p[K.BARK_STOP_FIRST] ?: true
                ntfyStopOnFirst.value = p[K.NTFY_STOP_FIRST] ?: false
                meowStopOnFirst.value = p[K.MEOW_STOP_FIRST] ?: false
                emailStopOnFirst.value = p[K.EMAIL_STOP_FIRST] ?: false
                smsStopOnFirst.value = p[K.SMS_STOP_FIRST] ?: false

                smsFallbackEnabled.value = p[K.SMS_FALLBACK] ?: false
                smsCarrier.value = p[K.SMS_CARRIER] ?: "auto"
                smsManualQuota.value = p[K.SMS_QUOTA] ?: 0
                smsBalance.value = p[K.SMS_BALANCE] ?: -1
                smsSuspended.value = p[K.SMS_SUSPENDED] ?: false
                lastSmsSentTime.value = p[K.SMS_LAST_SENT] ?: 0L
                smsFilterAll.value = p[K.SMS_FILTER_ALL] ?: false
                smsRateLimitEnabled.value = p[K.SMS_RATE_LIMIT_ENABLED] ?: true
                smsRateLimitMinutes.value = p[K.SMS_RATE_LIMIT_MIN] ?: 5
                smsBalanceCheck.value = p[K.SMS_BALANCE_CHECK] ?: true
                emailForwardingEnabled.value = p[K.EMAIL_ENABLED] ?: false

                updateCheckEnabled.value = p[K.UPDATE_CHECK_AUTO] ?: true
                lastUpdateCheckTime.value = p[K.LAST_UPDATE_CHECK] ?: 0L
                ignoredVersion.value = p[K.IGNORED_VERSION] ?: ""
            }
        }
    }

    /** 从旧版独立键迁移到统一 JSON 列表 */
    private suspend fun migrateLegacyConfigs(p: androidx.datastore.preferences.core.Preferences) {
        // Starts from the in-memory lists, which on the first emission are still the empty initial
        // values. A legacy entry is built only when its list is empty, so existing JSON-list data
        // is never replaced.
        var ntfy = _ntfyServers.value
        var email = _emailServers.value
        var sms = _smsTargets.value
        val legacyTopic = p[K.NTFY_TOPIC]
        if (!legacyTopic.isNullOrBlank() && ntfy.isEmpty()) {
            // The legacy topic is required. The server falls back to the public ntfy address and
            // the token to an empty string.
            ntfy = listOf(NtfyServer(name = "ntfy", server = p[K.NTFY_SERVER] ?: "https://ntfy.sh",
                topic = legacyTopic, token = p[K.NTFY_TOKEN] ?: ""))
        }
        val legacyHost = p[K.EMAIL_HOST]
        val legacyTo = p[K.EMAIL_TO]
        if (!legacyHost.isNullOrBlank() && email.isEmpty()) {
            // A port is kept only if it is 25 or higher. For example, a stored 0 or a missing port
            // becomes 465, while 587 stays 587.
            val port = p[K.EMAIL_PORT] ?: 465
            email = listOf(EmailServer(name = "邮箱", host = legacyHost,
                port = if (port < 25) 465 else port, user = p[K.EMAIL_USER] ?: "",
                password = p[K.EMAIL_PASS] ?: "", from = p[K.EMAIL_FROM] ?: "",
                to = legacyTo ?: ""))
        }
        val legacyPhone = p[K.SMS_TARGET]
        // Only a non-blank legacy number produces an SMS target. The target gets a fixed name and
        // default values for its other fields.
        if (!legacyPhone.isNullOrBlank() && sms.isEmpty())
            sms = listOf(SmsTarget(name = "iPhone", number = legacyPhone))
        // Only non-empty lists are written, so an empty result never overwrites an existing stored
        // list. Version 1 is written in every case, which stops the migration from running again
        // even when nothing was found.
        ds.edit { pr ->
            if (ntfy.isNotEmpty()) pr[K.NTFY_SERVERS] = json.encodeToString(ntfy)
            if (email.isNotEmpty()) pr[K.EMAIL_SERVERS] = json.encodeToString(email)
            if (sms.isNotEmpty()) pr[K.SMS_TARGETS] = json.encodeToString(sms)
            // The legacy keys are left in place. After this point only the version number keeps
            // them from being read again.
            pr[K.CONFIG_VERSION] = 1
        }
        // 立即同步更新 StateFlow
        _ntfyServers.value = ntfy
        _emailServers.value = email
        _smsTargets.value = sms
    }

    // ---------- 写方法（统一入口） ----------
    private suspend fun edit(block: (MutablePreferences) -> Unit): Preferences = ds.edit(block)

    // Persists first, then publishes. If the edit throws, the flow keeps its old list. The whole
    // list is re-encoded on every change.
    private suspend fun saveServers(list: List<BarkServer>) {
        edit { it[K.SERVERS] = json.encodeToString(list) }
        _servers.value = list
    }

    // ---- Bark 服务器 ----
    suspend fun addServer(name: String, server: String, key: String): BarkServer {
        val s = BarkServer(name = name.trim(), server = server.trim().removeSuffix("/"), deviceKey = key.trim())
        saveServers(_servers.value + s); return s
    }
    suspend fun updateServer(s: BarkServer) {
        // Only the server address is normalized on update. Name and device key are stored as
        // given. An id with no match leaves the list unchanged, but it is still saved.
        val newList = _servers.value.map { if (it.id == s.id) s.copy(server = s.server.trim().removeSuffix("/")) else it }
        saveServers(newList)
    }
    suspend fun deleteServer(id: String) { saveServers(_servers.value.filterNot { it.id == id }) }
    suspend fun moveServer(id: String, up: Boolean) {
        // indexOfFirst returns -1 for an unknown id, and -1 fails both range checks, so nothing
        // happens. In a list of three, moving index 0 up or index 2 down is also ignored, and no
        // write occurs.
        val list = _servers.value.toMutableList(); val i = list.indexOfFirst { it.id == id }
        if (up && i in 1..list.lastIndex) { java.util.Collections.swap(list, i, i - 1); saveServers(list) }
        else if (!up && i in 0 until list.lastIndex) { java.util.Collections.swap(list, i, i + 1); saveServers(list) }
    }
    suspend fun setServerEnabled(id: String, enabled: Boolean) {
        // Replaces only the entry with the matching id. If no entry matches, the list is rewritten
        // unchanged.
        saveServers(_servers.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    // ---- Ntfy ----
    private suspend fun saveNtfyServers(list: List<NtfyServer>) {
        edit { it[K.NTFY_SERVERS] = json.encodeToString(list) }
        _ntfyServers.value = list
    }

    // Unlike the Bark methods, ntfy entries are stored exactly as given, with no trimming or slash
    // removal.
    suspend fun addNtfy(s: NtfyServer) { saveNtfyServers(_ntfyServers.value + s) }
    suspend fun updateNtfy(s: NtfyServer) { saveNtfyServers(_ntfyServers.value.map { if (it.id == s.id) s else it }) }
    suspend fun deleteNtfy(id: String) { saveNtfyServers(_ntfyServers.value.filterNot { it.id == id }) }
    // Follows the same bounds rule as moveServer. An unknown id or an edge position leaves the
    // list and the store untouched.
    suspend fun moveNtfy(id: String, up: Boolean) {
        val list = _ntfyServers.value.toMutableList(); val i = list.indexOfFirst { it.id == id }
        if (up && i in 1..list.lastIndex) { java.util.Collections.swap(list, i, i - 1); saveNtfyServers(list) }
        else if (!up && i in 0 until list.lastIndex) { java.util.Collections.swap(list, i, i + 1); saveNtfyServers(list) }
    }
    suspend fun setNtfyEnabled(id: String, enabled: Boolean) {
        saveNtfyServers(_ntfyServers.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    // ---- MeoW ----
    private suspend fun saveMeowServers(list: List<MeowServer>) {
        edit { it[K.MEOW_SERVERS] = json.encodeToString(list) }
        _meowServers.value = list
    }

    // Entries are stored exactly as passed, with no normalization. Update matches by id, delete
    // removes every entry with that id, and a missing id changes nothing but is still saved.
    suspend fun addMeow(s: MeowServer) { saveMeowServers(_meowServers.value + s) }
    suspend fun updateMeow(s: MeowServer) { saveMeowServers(_meowServers.value.map { if (it.id == s.id) s else it }) }
    suspend fun deleteMeow(id: String) { saveMeowServers(_meowServers.value.filterNot { it.id == id }) }
    suspend fun moveMeow(id: String, up: Boolean) {
        val list = _meowServers.value.toMutableList(); val i = list.indexOfFirst { it.id == id }
        if (up && i in 1..list.lastIndex) { java.util.Collections.swap(list, i, i - 1); saveMeowServers(list) }
        else if (!up && i in 0 until list.lastIndex) { java.util.Collections.swap(list, i, i + 1); saveMeowServers(list) }
    }
    suspend fun setMeowEnabled(id: String, enabled: Boolean) {
        saveMeowServers(_meowServers.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    // ---- Email ----
    private suspend fun saveEmailServers(list: List<EmailServer>) {
        edit { it[K.EMAIL_SERVERS] = json.encodeToString(list) }
        _emailServers.value = list
    }

    // Email entries are stored as given. The port rule used by the migration does not apply here.
    suspend fun addEmail(s: EmailServer) { saveEmailServers(_emailServers.value + s) }
    suspend fun updateEmail(s: EmailServer) { saveEmailServers(_emailServers.value.map { if (it.id == s.id) s else it }) }
    suspend fun deleteEmail(id: String) { saveEmailServers(_emailServers.value.filterNot { it.id == id }) }
    // Swaps with the neighbouring entry only when one exists on the requested side. Otherwise it
    // returns without writing.
    suspend fun moveEmail(id: String, up: Boolean) {
        val list = _emailServers.value.toMutableList(); val i = list.indexOfFirst { it.id == id }
        if (up && i in 1..list.lastIndex) { java.util.Collections.swap(list, i, i - 1); saveEmailServers(list) }
        else if (!up && i in 0 until list.lastIndex) { java.util.Collections.swap(list, i, i + 1); saveEmailServers(list) }
    }
    suspend fun setEmailEnabled(id: String, enabled: Boolean) {
        saveEmailServers(_emailServers.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    // ---- SMS ----
    private suspend fun saveSmsTargets(list: List<SmsTarget>) {
        edit { it[K.SMS_TARGETS] = json.encodeToString(list) }
        _smsTargets.value = list
    }

    // Targets are stored as given, with no check on the number's format.
    suspend fun addSmsTarget(s: SmsTarget) { saveSmsTargets(_smsTargets.value + s) }
    suspend fun updateSmsTarget(s: SmsTarget) { saveSmsTargets(_smsTargets.value.map { if (it.id == s.id) s else it }) }
    suspend fun deleteSmsTarget(id: String) { saveSmsTargets(_smsTargets.value.filterNot { it.id == id }) }
    // Follows the same swap-and-save rule as the other move functions.
    suspend fun moveSmsTarget(id: String, up: Boolean) {
        val list = _smsTargets.value.toMutableList(); val i = list.indexOfFirst { it.id == id }
        if (up && i in 1..list.lastIndex) { java.util.Collections.swap(list, i, i - 1); saveSmsTargets(list) }
        else if (!up && i in 0 until list.lastIndex) { java.util.Collections.swap(list, i, i + 1); saveSmsTargets(list) }
    }
    suspend fun setSmsTargetEnabled(id: String, enabled: Boolean) {
        saveSmsTargets(_smsTargets.value.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    // ---- 简单字段 ----
    suspend fun setIconPrefix(v: String) { edit { it[K.ICON_PREFIX] = v }; iconPrefix.value = v }
    suspend fun setForwarding(v: Boolean) { edit { it[K.FWD] = v }; forwardingEnabled.value = v }
    suspend fun setCode(v: Boolean) { edit { it[K.CODE] = v }; codeEnabled.value = v }
    suspend fun setAdFilter(v: Boolean) { edit { it[K.AD] = v }; adFilterEnabled.value = v }
    suspend fun setSpecial(v: Boolean) { edit { it[K.SPECIAL] = v }; specialEnabled.value = v }
    suspend fun setSkipOngoing(v: Boolean) { edit { it[K.SKIP_ONGOING] = v }; skipOngoing.value = v }
    // The explicit type argument fixes the JSON shape as a list of strings, matching the decode in
    // the collector.
    suspend fun setAdKeywords(list: List<String>) { edit { it[K.AD_KW] = json.encodeToString<List<String>>(list) }; adKeywords.value = list }

    suspend fun setBarkStopOnFirst(v: Boolean) { edit { it[K.BARK_STOP_FIRST] = v }; barkStopOnFirst.value = v }
    suspend fun setNtfyStopOnFirst(v: Boolean) { edit { it[K.NTFY_STOP_FIRST] = v }; ntfyStopOnFirst.value = v }
    suspend fun setMeowStopOnFirst(v: Boolean) { edit { it[K.MEOW_STOP_FIRST] = v }; meowStopOnFirst.value = v }
    suspend fun setEmailStopOnFirst(v: Boolean) { edit { it[K.EMAIL_STOP_FIRST] = v }; emailStopOnFirst.value = v }
    suspend fun setSmsStopOnFirst(v: Boolean) { edit { it[K.SMS_STOP_FIRST] = v }; smsStopOnFirst.value = v }

    suspend fun setSmsFallback(v: Boolean) { edit { it[K.SMS_FALLBACK] = v }; smsFallbackEnabled.value = v }
    suspend fun setSmsCarrier(v: String) { edit { it[K.SMS_CARRIER] = v }; smsCarrier.value = v }
    // Quota, balance and rate-limit minutes are stored as given, with no range check.
    suspend fun setSmsManualQuota(v: Int) { edit { it[K.SMS_QUOTA] = v }; smsManualQuota.value = v }
    suspend fun setSmsBalance(v: Int) { edit { it[K.SMS_BALANCE] = v }; smsBalance.value = v }
    suspend fun setSmsSuspended(v: Boolean) { edit { it[K.SMS_SUSPENDED] = v }; smsSuspended.value = v }
    // Stores whatever Long the caller passes. Before the first call the collector reports 0.
    suspend fun setLastSmsSentTime(v: Long) { edit { it[K.SMS_LAST_SENT] = v }; lastSmsSentTime.value = v }
    suspend fun setSmsFilterAll(v: Boolean) { edit { it[K.SMS_FILTER_ALL] = v }; smsFilterAll.value = v }
    suspend fun setSmsRateLimitEnabled(v: Boolean) { edit { it[K.SMS_RATE_LIMIT_ENABLED] = v }; smsRateLimitEnabled.value = v }
    suspend fun setSmsRateLimitMinutes(v: Int) { edit { it[K.SMS_RATE_LIMIT_MIN] = v }; smsRateLimitMinutes.value = v }
    suspend fun setSmsBalanceCheck(v: Boolean) { edit { it[K.SMS_BALANCE_CHECK] = v }; smsBalanceCheck.value = v }
    suspend fun setUpdateCheckEnabled(v: Boolean) { edit { it[K.UPDATE_CHECK_AUTO] = v }; updateCheckEnabled.value = v }
    suspend fun setLastUpdateCheck(v: Long) { edit { it[K.LAST_UPDATE_CHECK] = v }; lastUpdateCheckTime.value = v }
    // An empty string is both the stored default and what the collector publishes when the key is
    // missing.
    suspend fun setIgnoredVersion(v: String) { edit { it[K.IGNORED_VERSION] = v }; ignoredVersion.value = v }

    // This is a separate key from the email server list. Turning it off leaves the saved servers
    // in place.
    suspend fun setEmailForwarding(v: Boolean) { edit { it[K.EMAIL_ENABLED] = v }; emailForwardingEnabled.value = v }

    /** 读取当前偏好快照 */
    suspend fun snapshot() = ds.data.first()

    // The string passed to each key is its name on disk. Renaming one orphans previously saved
    // data, and reading an existing name with a different key type fails.
    private object K {
        val SERVERS = stringPreferencesKey("servers")
        val ICON_PREFIX = stringPreferencesKey("icon_prefix")
        val FWD = booleanPreferencesKey("forwarding")
        val CODE = booleanPreferencesKey("code")
        val AD = booleanPreferencesKey("ad_filter")
        val SPECIAL = booleanPreferencesKey("special")
        val SKIP_ONGOING = booleanPreferencesKey("skip_ongoing")
        val AD_KW = stringPreferencesKey("ad_keywords")
        val BARK_STOP_FIRST = booleanPreferencesKey("bark_stop_first")
        val NTFY_STOP_FIRST = booleanPreferencesKey("ntfy_stop_first")
        val MEOW_STOP_FIRST = booleanPreferencesKey("meow_stop_first")
        val EMAIL_STOP_FIRST = booleanPreferencesKey("email_stop_first")
        val SMS_STOP_FIRST = booleanPreferencesKey("sms_stop_first")
        val SMS_FALLBACK = booleanPreferencesKey("sms_fallback")
        val SMS_TARGETS = stringPreferencesKey("sms_targets")
        val SMS_CARRIER = stringPreferencesKey("sms_carrier")
        val SMS_QUOTA = intPreferencesKey("sms_quota")
        val SMS_BALANCE = intPreferencesKey("sms_balance")
        val SMS_SUSPENDED = booleanPreferencesKey("sms_suspended")
        val SMS_LAST_SENT = longPreferencesKey("sms_last_sent")
        val SMS_FILTER_ALL = booleanPreferencesKey("sms_filter_all")
        val SMS_RATE_LIMIT_ENABLED = booleanPreferencesKey("sms_rate_limit_en")
        val SMS_RATE_LIMIT_MIN = intPreferencesKey("sms_rate_limit_min")
        val SMS_BALANCE_CHECK = booleanPreferencesKey("sms_balance_check")
        val EMAIL_ENABLED = booleanPreferencesKey("email_enabled")
        val EMAIL_SERVERS = stringPreferencesKey("email_servers")
        val NTFY_SERVERS = stringPreferencesKey("ntfy_servers")
        val MEOW_SERVERS = stringPreferencesKey("meow_servers")
        val UPDATE_CHECK_AUTO = booleanPreferencesKey("update_check_auto")
        val LAST_UPDATE_CHECK = longPreferencesKey("last_update_check")
        val IGNORED_VERSION = stringPreferencesKey("ignored_version")
        // Read only to decide whether the migration runs. It is written only by the migration,
        // always with the value 1.
        val CONFIG_VERSION = intPreferencesKey("config_version")
        // 旧版单配置键（仅迁移读取用）
        val SMS_TARGET = stringPreferencesKey("sms_target")
        val EMAIL_HOST = stringPreferencesKey("email_smtp_host")
        // The only legacy key stored as an Int. The migration replaces values below 25 with 465.
        val EMAIL_PORT = intPreferencesKey("email_smtp_port")
        val EMAIL_USER = stringPreferencesKey("email_smtp_user")
        val EMAIL_PASS = stringPreferencesKey("email_smtp_pass")
        val EMAIL_FROM = stringPreferencesKey("email_from")
        val EMAIL_TO = stringPreferencesKey("email_to")
        val NTFY_SERVER = stringPreferencesKey("ntfy_server")
        val NTFY_TOPIC = stringPreferencesKey("ntfy_topic")
        val NTFY_TOKEN = stringPreferencesKey("ntfy_token")
    }

    // ID_OFFICIAL is the id of the default Bark entry. That entry can be deleted or edited like
    // any other, yet it comes back whenever the stored list is empty.
    companion object {
        const val ID_OFFICIAL = "official"
        /**
         * Used as the icon prefix whenever none has been saved.
         */
        const val DEFAULT_ICON_PREFIX = "https://icons.example/icons/"
    }
}
