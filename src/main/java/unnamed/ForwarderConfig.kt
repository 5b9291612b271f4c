/*
 * Keeps the forwarder's settings as in-memory state flows and saves each change to the app's
 * preferences DataStore. Each setter writes one key through applyPreferences and only then updates
 * the matching flow, so observers see a value only after it has been stored. List settings (ntfy,
 * email, SMS, Bark, Meow, webhook) are stored as Gson JSON strings. The move helpers copy a list,
 * swap one pair of neighbours and store the result through the matching save method. The
 * companion's loadDefaultTargets builds one-entry lists from older flat keys; every lateinit flow
 * must be assigned before any method here runs.
 */
package unnamed

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Collections

/**
 * Holds the flows read by the rest of the app and the suspend writers that keep the flows and the
 * DataStore in step; the flows are not assigned anywhere in this class.
 */
class ForwarderConfig(val app: A2iApp) {

    companion object {
        /**
         * Seeds the ntfy, email and SMS lists from single legacy keys in the given snapshot; a
         * list that already has entries is kept as it is, so running this again does not add
         * duplicates.
         */
        suspend fun loadDefaultTargets(config: ForwarderConfig, prefs: Preferences) {
            // migration: if legacy keys exist and new lists are empty, create server objects
            var ntfyList: List<NtfyServer> = config.ntfyServers.value
            var emailList: List<EmailServer> = config.emailServers.value
            var smsList: List<SmsTarget> = config.smsTargets.value

            val ntfyTopicSetting = prefs[SettingsKeys.NTFY_TOPIC]
            // A blank or missing topic skips ntfy migration; for example, a topic "alerts" with no
            // stored servers gives one server built from the URL and token keys.
            if (!ntfyTopicSetting.isNullOrBlank() && ntfyList.isEmpty()) {
                // With no stored URL the server points at the public ntfy.sh host, and a missing
                // token becomes an empty string.
                val ntfySrvSetting = prefs[SettingsKeys.NTFY_SERVER_URL] ?: "https://ntfy.sh"
                val ntfyToken = prefs[SettingsKeys.NTFY_TOKEN] ?: ""
                ntfyList = listOf(NtfyServer(name = "ntfy", baseUrl = ntfySrvSetting, topic = ntfyTopicSetting, token = ntfyToken))
            }

            val emailSmtpHost = prefs[SettingsKeys.EMAIL_SMTP_HOST]
            val emailToRec = prefs[SettingsKeys.EMAIL_TO]
            // The SMTP host alone decides whether an email server is created; user, password,
            // sender and recipient fall back to empty strings.
            if (!emailSmtpHost.isNullOrBlank() && emailList.isEmpty()) {
                // A missing port becomes 465; any stored value below 25 is also replaced, so 0 or
                // 24 gives 465 while 25 or 587 is kept.
                var port = prefs[SettingsKeys.EMAIL_SMTP_PORT] ?: 465
                if (port < 25) {
                    port = 465
                }
                val emailSmtpUser = prefs[SettingsKeys.EMAIL_SMTP_USER] ?: ""
                val emailSmtpPass = prefs[SettingsKeys.EMAIL_SMTP_PASS] ?: ""
                val emailFrom = prefs[SettingsKeys.EMAIL_FROM] ?: ""

                val emailToSetting = emailToRec ?: ""
                emailList = listOf(
                    EmailServer(
                        name = "邮箱",
                        smtpHost = emailSmtpHost,
                        smtpPort = port,
                        smtpUser = emailSmtpUser,
                        smtpPass = emailSmtpPass,
                        from = emailFrom,
                        to = emailToSetting
                    )
                )
            }

            val smsTargetSetting = prefs[SettingsKeys.SMS_TARGET]
            // A non-blank legacy SMS number becomes one target with a fixed display name.
            if (!smsTargetSetting.isNullOrBlank() && smsList.isEmpty()) {
                smsList = listOf(SmsTarget(name = "iPhone", number = smsTargetSetting))
            }

            // persist migrated state
            config.app.dataStore.edit { settings ->
                settings[SettingsKeys.NTFY_SERVERS] = Gson().toJson(ntfyList)
                // All three keys are rewritten on every call, including lists that were not
                // migrated, which re-stores their current JSON unchanged.
                settings[SettingsKeys.EMAIL_SERVERS] = Gson().toJson(emailList)
                settings[SettingsKeys.SMS_TARGETS] = Gson().toJson(smsList)
            }
            // The flows are updated only after edit returns; if the write throws, these lines do
            // not run and the flows keep their old lists.
            config.ntfyServers.value = ntfyList
            config.emailServers.value = emailList
            config.smsTargets.value = smsList
        }
    }

    /**
     * Accessing any of these lateinit fields before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webhookUrlFlow: MutableStateFlow<Any?>
    lateinit var webhookSecretFlow: MutableStateFlow<Any?>
    lateinit var emailPortFlow: MutableStateFlow<Int>
    lateinit var smtpPortFlow: MutableStateFlow<Int>
    lateinit var meowEnabledFlow: MutableStateFlow<Boolean>
    lateinit var pollIntervalFlow: MutableStateFlow<Long>
    lateinit var smsEnabledFlow: MutableStateFlow<Boolean>
    lateinit var barkEnabledFlow: MutableStateFlow<Boolean>
    lateinit var barkKeyFlow: MutableStateFlow<Any?>
    lateinit var emailEnabledFlow: MutableStateFlow<Boolean>
    lateinit var meowKeyFlow: MutableStateFlow<Any?>
    lateinit var emailSslFlow: MutableStateFlow<Boolean>
    lateinit var retryDelayFlow: MutableStateFlow<Long>
    lateinit var emailSenderFlow: MutableStateFlow<String>
    lateinit var settingsStore: Any
    lateinit var activeTargets: List<Any>
    /**
     * Each list setting comes as a mutable flow and a read-only StateFlow; the save methods here
     * write only the mutable one.
     */
    lateinit var barkServers: MutableStateFlow<List<BarkServer>>
    lateinit var barkServersState: StateFlow<List<BarkServer>>
    lateinit var ntfyServers: MutableStateFlow<List<NtfyServer>>
    lateinit var ntfyServersState: StateFlow<List<NtfyServer>>
    lateinit var meowServers: MutableStateFlow<List<MeowServer>>
    lateinit var meowServersState: StateFlow<List<MeowServer>>
    lateinit var emailServers: MutableStateFlow<List<EmailServer>>
    lateinit var emailServersState: StateFlow<List<EmailServer>>
    lateinit var smsTargets: MutableStateFlow<List<SmsTarget>>
    lateinit var smsTargetsState: StateFlow<List<SmsTarget>>
    lateinit var emailPasswordFlow: MutableStateFlow<String>
    lateinit var emailStartTlsFlow: MutableStateFlow<Boolean>
    lateinit var meowFlagFlow: MutableStateFlow<Boolean>
    lateinit var barkFlagFlow: MutableStateFlow<Boolean>
    lateinit var webhookEnabledFlow: MutableStateFlow<Boolean>
    lateinit var emailFlagFlow: MutableStateFlow<Boolean>
    lateinit var smsFlagFlow: MutableStateFlow<Boolean>
    lateinit var webhookTargets: MutableStateFlow<List<Any>>
    lateinit var ntfyFlagFlow: MutableStateFlow<Boolean>
    lateinit var emailAuthFlagFlow: MutableStateFlow<Boolean>
    lateinit var smsSimFlagFlow: MutableStateFlow<Boolean>
    lateinit var barkSimFlow: MutableStateFlow<Boolean>
    lateinit var ntfyEnabledFlow: MutableStateFlow<Boolean>

    /**
     * Replaces the whole stored list with the given one, writing the JSON first and then
     * publishing the list on the flow.
     */
    suspend fun saveNtfyServers(list: ArrayList<NtfyServer>) {
        applyPreferences { it[SettingsKeys.NTFY_SERVERS] = Gson().toJson(list) }
        ntfyServers.value = list
    }
    suspend fun createBarkServer(name: String, baseUrl: String, pushKey: String): BarkServer {
        val server = BarkServer(name = name.trim(), baseUrl = baseUrl.trim().removeSuffix("/"), pushKey = pushKey.trim())
        // Works on a copy, so the flow keeps its old list until saveBarkServers stores and
        // publishes the new one.
        val list = barkServers.value.toCollection(ArrayList())
        list.add(server)
        saveBarkServers(list)
        return server
    }
    suspend fun saveEmailServers(list: ArrayList<EmailServer>) {
        applyPreferences { it[SettingsKeys.EMAIL_SERVERS] = Gson().toJson(list) }
        emailServers.value = list
    }
    suspend fun setWebhookEnabled(value: Boolean) {
        applyPreferences { it[SettingsKeys.WEBHOOK_ENABLED] = value }
        webhookEnabledFlow.value = value
    }
    // moves the entry one place up when up is true, otherwise one place down
    suspend fun moveEmailServer(id: String, up: Boolean) {
        val list = ArrayList(emailServers.value)
        val index = list.indexOfFirst { it.id == id }
        // Moving up needs a row above; in a list of 3, index 0 stays where it is, while index 2
        // swaps with index 1.
        if (index >= 1 && index <= list.size - 1 && up) {
            Collections.swap(list, index, index - 1)
            saveEmailServers(list)
            return
        }
        // Moving down needs a row below; in a list of 3, index 2 stays where it is, while index 0
        // swaps with index 1.
        if (index >= 0 && index < list.size - 1 && !up) {
            Collections.swap(list, index, index + 1)
            saveEmailServers(list)
        }
    }
    suspend fun setNtfyFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.NTFY_FLAG] = value }
        ntfyFlagFlow.value = value
    }
    suspend fun setMeowFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.MEOW_FLAG] = value }
        meowFlagFlow.value = value
    }
    /**
     * Runs the transform inside one DataStore edit, which suspends until the change is written; an
     * exception from the write reaches the caller, so the flow update after it is skipped.
     */
    suspend fun applyPreferences(transform: (MutablePreferences) -> Unit) {
        app.dataStore.edit(transform)
    }
    suspend fun setSmsSimFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.SMS_SIM_FLAG] = value }
        smsSimFlagFlow.value = value
    }
    /**
     * Neither this port nor the SMTP port below is checked for range here, unlike the legacy
     * migration, which replaces values below 25.
     */
    suspend fun setEmailPort(value: Int) {
        applyPreferences { it[SettingsKeys.EMAIL_PORT] = value }
        emailPortFlow.value = value
    }
    suspend fun setSmtpPort(value: Int) {
        applyPreferences { it[SettingsKeys.SMTP_PORT] = value }
        smtpPortFlow.value = value
    }
    suspend fun setEmailEnabled(value: Boolean) {
        applyPreferences { it[SettingsKeys.EMAIL_ENABLED] = value }
        emailEnabledFlow.value = value
    }
    suspend fun setEmailSsl(value: Boolean) {
        applyPreferences { it[SettingsKeys.EMAIL_SSL] = value }
        emailSslFlow.value = value
    }
    suspend fun setEmailPassword(value: String) {
        applyPreferences { it[SettingsKeys.EMAIL_PASSWORD] = value }
        emailPasswordFlow.value = value
    }
    /**
     * The delay is stored as given; zero and negative values are not rejected here.
     */
    suspend fun setRetryDelay(value: Long) {
        applyPreferences { it[SettingsKeys.RETRY_DELAY] = value }
        retryDelayFlow.value = value
    }
    suspend fun setSmsFlag(flag: Boolean) {
        applyPreferences { it[SettingsKeys.SMS_FLAG] = flag }
        smsFlagFlow.value = flag
    }
    suspend fun setEmailAuthFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.EMAIL_AUTH_FLAG] = value }
        emailAuthFlagFlow.value = value
    }
    /**
     * The interval is stored as given; zero and negative values are not rejected here.
     */
    suspend fun setPollInterval(interval: Long) {
        applyPreferences { it[SettingsKeys.POLL_INTERVAL] = interval }
        pollIntervalFlow.value = interval
    }
    /**
     * Same bounds as moveEmailServer: the first row cannot move up, the last cannot move down, and
     * an unknown id changes nothing.
     */
    suspend fun moveNtfyServer(id: String, up: Boolean) {
        val list = ArrayList(ntfyServers.value)
        val idx = list.indexOfFirst { it.id == id }
        if (idx >= 1 && idx <= list.size - 1 && up) {
            Collections.swap(list, idx, idx - 1)
            saveNtfyServers(list)
            return
        }
        if (idx >= 0 && idx < list.size - 1 && !up) {
            Collections.swap(list, idx, idx + 1)
            saveNtfyServers(list)
        }
    }
    /**
     * Same bounds as moveEmailServer, applied to the Bark list and saved through saveBarkServers.
     */
    suspend fun moveBarkServer(id: String, up: Boolean) {
        val list = ArrayList(barkServers.value)
        val idx = list.indexOfFirst { it.id == id }
        if (idx >= 1 && idx <= list.size - 1 && up) {
            Collections.swap(list, idx, idx - 1)
            saveBarkServers(list)
            return
        }
        if (idx >= 0 && idx < list.size - 1 && !up) {
            Collections.swap(list, idx, idx + 1)
            saveBarkServers(list)
        }
    }
    suspend fun saveMeowServers(list: ArrayList<MeowServer>) {
        applyPreferences { it[SettingsKeys.MEOW_SERVERS] = Gson().toJson(list) }
        meowServers.value = list
    }
    suspend fun setEmailFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.EMAIL_FLAG] = value }
        emailFlagFlow.value = value
    }
    suspend fun setEmailSender(value: String) {
        applyPreferences { it[SettingsKeys.EMAIL_SENDER] = value }
        emailSenderFlow.value = value
    }
    suspend fun setMeowEnabled(enabled: Boolean) {
        applyPreferences { it[SettingsKeys.MEOW_ENABLED] = enabled }
        meowEnabledFlow.value = enabled
    }
    /**
     * The elements are typed as Any, so Gson writes each one according to its runtime class.
     */
    suspend fun saveWebhookTargets(list: ArrayList<Any>) {
        applyPreferences { it[SettingsKeys.WEBHOOK_TARGETS] = Gson().toJson(list) }
        webhookTargets.value = list
    }
    suspend fun setBarkFlag(value: Boolean) {
        applyPreferences { it[SettingsKeys.BARK_FLAG] = value }
        barkFlagFlow.value = value
    }
    /**
     * Same bounds as moveEmailServer, applied to the SMS targets and saved through saveSmsTargets.
     */
    suspend fun moveSmsTarget(id: String, up: Boolean) {
        val list = ArrayList(smsTargets.value)
        val idx = list.indexOfFirst { it.id == id }
        if (idx >= 1 && idx <= list.size - 1 && up) {
            Collections.swap(list, idx, idx - 1)
            saveSmsTargets(list)
            return
        }
        if (idx >= 0 && idx < list.size - 1 && !up) {
            Collections.swap(list, idx, idx + 1)
            saveSmsTargets(list)
        }
    }
    suspend fun setNtfyEnabled(enabled: Boolean) {
        applyPreferences { it[SettingsKeys.NTFY_ENABLED] = enabled }
        ntfyEnabledFlow.value = enabled
    }
    suspend fun saveSmsTargets(list: ArrayList<SmsTarget>) {
        applyPreferences { it[SettingsKeys.SMS_TARGETS] = Gson().toJson(list) }
        smsTargets.value = list
    }
    /**
     * createBarkServer and moveBarkServer both store their result through this method.
     */
    suspend fun saveBarkServers(list: ArrayList<BarkServer>) {
        applyPreferences { it[SettingsKeys.BARK_SERVERS] = Gson().toJson(list) }
        barkServers.value = list
    }
    suspend fun setSmsEnabled(enabled: Boolean) {
        applyPreferences { it[SettingsKeys.SMS_ENABLED] = enabled }
        smsEnabledFlow.value = enabled
    }
    suspend fun setBarkEnabled(enabled: Boolean) {
        applyPreferences { it[SettingsKeys.BARK_ENABLED] = enabled }
        barkEnabledFlow.value = enabled
    }
    suspend fun setEmailStartTls(enabled: Boolean) {
        applyPreferences { it[SettingsKeys.EMAIL_START_TLS] = enabled }
        emailStartTlsFlow.value = enabled
    }
    suspend fun setBarkSim(value: Boolean) {
        applyPreferences { it[SettingsKeys.BARK_SIM] = value }
        barkSimFlow.value = value
    }
    /**
     * Same bounds as moveEmailServer, applied to the Meow list and saved through saveMeowServers.
     */
    suspend fun moveMeowServer(id: String, up: Boolean) {
        val list = ArrayList(meowServers.value)
        val idx = list.indexOfFirst { it.id == id }
        if (idx >= 1 && idx <= list.size - 1 && up) {
            Collections.swap(list, idx, idx - 1)
            saveMeowServers(list)
            return
        }
        if (idx >= 0 && idx < list.size - 1 && !up) {
            Collections.swap(list, idx, idx + 1)
            saveMeowServers(list)
        }
    }
}
