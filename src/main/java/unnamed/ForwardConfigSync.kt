/*
 * Applies each value emitted by a shared flow to the object in target, with the constructor's mode
 * choosing both the cast and the action. Modes 1, 5 and 6 copy stored preferences into observable
 * state fields, using a default for missing keys and for lists whose JSON fails to decode. The
 * other modes hide a keyboard, hand values on to another collector, unwrap store states, re-read a
 * store, or push a number into a progress holder. Callers must assign target before the first
 * emit, and its type must match what the mode casts it to.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.a2i.forwarder.core.ForwardLog
import com.a2i.forwarder.core.PendingPush
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Collector shared by several flows; [mode] selects what an emitted value is applied to,
 * [target] holds the object it is applied on.
 */
class ForwardConfigSync(@JvmField val mode: Int) : FlowCollector<Any?> {

    /**
     * A mismatch between target's type and the mode's cast fails at emit with a
     * ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Copies the filter mode, package set and keywords into the settings' state, and merges in the
     * added default packages when the stored version is below 3.
     */
    suspend fun applyFilterPreferences(prefs: Preferences) {
        val settings = target as ForwarderSettings
        // An unknown name makes valueOf throw IllegalArgumentException; runCatching turns that
        // into BLACKLIST, as it does for a missing key.
        settings.filterMode.value =
            runCatching {
                prefs[PreferenceKeys.filterMode]?.let(SyncMode::valueOf) ?: SyncMode.BLACKLIST
            }.getOrDefault(SyncMode.BLACKLIST)

        val version = prefs[PreferenceKeys.version] ?: 1
        // Held in a Ref so that SavePackagesLambda, run on the settings' IO context, sees the
        // merged set. Example: at version 2 with stored {a} and added {b}, the lambda gets {a, b}.
        val packages = Ref.ObjectRef<Set<String>>()
        packages.element = prefs[PreferenceKeys.packages] ?: ForwarderSettings.defaultPackages
        // Stores older than version 3 also get the added default packages
        if (version < 3) {
            packages.element = packages.element + ForwarderSettings.addedPackages
            withContext(settings.ioContext(), SavePackagesLambda(packages, 1))
        }
        // This runs only after withContext returns, so observers do not see the unmerged set while
        // the version-3 step is in progress.
        settings.packages.value = packages.element
        settings.keywords.value = prefs[PreferenceKeys.keywords] ?: emptySet()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val host = target as KeyboardHost
                val manager = host.inputMethodManager()
                KeyboardHider.hide(manager, host.view)
            }
            1 -> applyFilterPreferences(value as Preferences)
            // forward receives the raw continuation; it either returns a result directly or
            // returns COROUTINE_SUSPENDED and resumes the continuation later.
            2 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                (target as CollectorRelay).downstream.forward(continuation, value)
            }
            3 -> {
                val downstream = target as FlowCollector<Any?>
                // A read failure is rethrown into the collecting coroutine. Final and
                // uninitialized states are treated as impossible here and end with an
                // IllegalStateException.
                when (val state = value as StoreState) {
                    is ReadFailureState -> throw state.error
                    is DataState -> downstream.emit(state.value)
                    is FinalState, is UninitializedState ->
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> ThrowHelpers.unmatchedBranch()
                }
            }
            4 -> {
                val store = target as LocalStore
                // A final state is never read again
                if (store.cache.currentState() !is FinalState) {
                    LocalStore.readAndCache(store, true)
                }
            }
            5 -> {
                val prefs = value as Preferences
                val repository = target as LogRepository
                val json = repository.json
                // When the JSON cannot be decoded, getOrNull gives null, so a corrupt log list
                // becomes empty instead of failing the collector.
                repository.logs.value = prefs[LogKeys.logs]?.let {
                    runCatching { json.decodeFromString(ListSerializer(ForwardLog.serializer()), it) }.getOrNull()
                } ?: emptyList()
                repository.pendingPushes.value = prefs[LogKeys.pendingPushes]?.let {
                    runCatching { json.decodeFromString(ListSerializer(PendingPush.serializer()), it) }.getOrNull()
                } ?: emptyList()
                // All three counters fall back to 0 when their keys are absent.
                repository.sentCount.value = prefs[LogKeys.sentCount] ?: 0
                repository.failedCount.value = prefs[LogKeys.failedCount] ?: 0
                repository.queuedCount.value = prefs[LogKeys.queuedCount] ?: 0
            }
            6 -> {
                val prefs = value as Preferences
                val repository = target as SettingsRepository
                val json = repository.json
                // Unlike the other lists, a missing or undecodable Bark list falls back to the
                // repository's defaults, not to an empty list.
                repository.barkServers.value = prefs[SettingsKeys.barkServers]?.let {
                    runCatching { json.decodeFromString(ListSerializer(BarkServer.serializer()), it) }.getOrNull()
                } ?: repository.defaultBarkServers
                repository.iconBaseUrl.value = prefs[SettingsKeys.iconBaseUrl] ?: "https://icons.example/icons/"
                repository.smsEnabled.value = prefs[SettingsKeys.smsEnabled] ?: true
                repository.notificationsEnabled.value = prefs[SettingsKeys.notificationsEnabled] ?: true
                repository.callsEnabled.value = prefs[SettingsKeys.callsEnabled] ?: true
                repository.showSender.value = prefs[SettingsKeys.showSender] ?: true
                repository.showTimestamp.value = prefs[SettingsKeys.showTimestamp] ?: true
                repository.showDeviceName.value = prefs[SettingsKeys.showDeviceName] ?: false
                repository.appFilter.value = prefs[SettingsKeys.appFilter]?.let {
                    runCatching { json.decodeFromString(ListSerializer(String.serializer()), it) }.getOrNull()
                } ?: emptyList()
                repository.retryEnabled.value = prefs[SettingsKeys.retryEnabled] ?: true
                repository.quietHoursEnabled.value = prefs[SettingsKeys.quietHoursEnabled] ?: false
                repository.dedupeEnabled.value = prefs[SettingsKeys.dedupeEnabled] ?: false
                repository.verboseLogging.value = prefs[SettingsKeys.verboseLogging] ?: false
                repository.batteryAlertsEnabled.value = prefs[SettingsKeys.batteryAlertsEnabled] ?: false
                repository.lockScreenOnly.value = prefs[SettingsKeys.lockScreenOnly] ?: false
                repository.themeMode.value = prefs[SettingsKeys.themeMode] ?: "auto"
                repository.colorIndex.value = prefs[SettingsKeys.colorIndex] ?: 0
                repository.quietHoursStart.value = prefs[SettingsKeys.quietHoursStart] ?: -1
                repository.autoStart.value = prefs[SettingsKeys.autoStart] ?: false
                repository.lastSyncTime.value = prefs[SettingsKeys.lastSyncTime] ?: 0L
                repository.onboardingDone.value = prefs[SettingsKeys.onboardingDone] ?: false
                repository.keepAlive.value = prefs[SettingsKeys.keepAlive] ?: true
                repository.maxRetries.value = prefs[SettingsKeys.maxRetries] ?: 5
                repository.showIcons.value = prefs[SettingsKeys.showIcons] ?: true
                repository.hideOtp.value = prefs[SettingsKeys.hideOtp] ?: false
                repository.vibrate.value = prefs[SettingsKeys.vibrate] ?: true
                repository.lastUpdateCheck.value = prefs[SettingsKeys.lastUpdateCheck] ?: 0L
                repository.deviceName.value = prefs[SettingsKeys.deviceName] ?: ""
                repository.ntfyServers.value = prefs[SettingsKeys.ntfyServers]?.let {
                    runCatching { json.decodeFromString(ListSerializer(NtfyServer.serializer()), it) }.getOrNull()
                } ?: emptyList()
                repository.meowServers.value = prefs[SettingsKeys.meowServers]?.let {
                    runCatching { json.decodeFromString(ListSerializer(MeowServer.serializer()), it) }.getOrNull()
                } ?: emptyList()
                repository.emailServers.value = prefs[SettingsKeys.emailServers]?.let {
                    runCatching { json.decodeFromString(ListSerializer(EmailServer.serializer()), it) }.getOrNull()
                } ?: emptyList()
                repository.smsTargets.value = prefs[SettingsKeys.smsTargets]?.let {
                    runCatching { json.decodeFromString(ListSerializer(SmsTarget.serializer()), it) }.getOrNull()
                } ?: emptyList()
                // Stores below schema version 2 still need migrating
                if ((prefs[SettingsKeys.schemaVersion] ?: 1) < 2) {
                    SettingsRepository.migrate(repository, prefs)
                }
            }
            else -> {
                // Any mode not listed above ends up here, and value must be a Number. For example,
                // an Int 3 becomes 3.0f.
                val floatValue = (value as Number).toFloat()
                (target as ProgressHolder).progress.update(floatValue)
            }
        }
    }

}
