/*
 * Keeps the forwarding filter state as in-memory flows backed by a preferences DataStore, and
 * changes both together. Each mutator writes the new value to the store first and only then
 * publishes it to the matching flow, so observers never see a value whose write threw. The app and
 * all three flows are lateinit and must be assigned before any member is used. The current filter
 * mode decides which set updatePackage edits, and the companion holds two fixed sets of package
 * names.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.a2i.forwarder.A2iApp
import kotlinx.coroutines.flow.MutableStateFlow

class ForwardSettings {

    lateinit var app: A2iApp

    lateinit var mode: MutableStateFlow<FilterMode>

    lateinit var activeTargets: MutableStateFlow<Set<String>>

    lateinit var barkServers: MutableStateFlow<Set<String>>

    /**
     * Read through app on every access, so app must be set before any store write.
     */
    val dataStore: DataStore<Preferences>
        get() = app.settingsDataStore

    suspend fun updatePackage(
        packageName: String,
        isAdding: Boolean
    ) {
        // In ALL mode activeTargets acts as a skip list, so adding a package removes it: {a, b}
        // with ("a", true) becomes {b}, and ("c", false) would make it {a, b, c}. In CUSTOM mode
        // the name is added to or removed from barkServers directly.
        when (mode.value) {
            FilterMode.ALL -> {
                val currentSet = activeTargets.value.toMutableSet()
                if (isAdding) currentSet.remove(packageName) else currentSet.add(packageName)
                dataStore.edit { it[ACTIVE_FILTER_APPS] = currentSet }
                activeTargets.value = currentSet
            }
            FilterMode.CUSTOM -> {
                val currentBarkSet = barkServers.value.toMutableSet()
                if (isAdding) currentBarkSet.add(packageName) else currentBarkSet.remove(packageName)
                dataStore.edit { it[BARK_SERVERS] = currentBarkSet }
                barkServers.value = currentBarkSet
            }
        }
    }

    suspend fun setMode(newMode: FilterMode) {
        dataStore.edit { it[BARK_MODE] = newMode.name }
        mode.value = newMode
    }

    companion object {
        val trustedPackages = setOf(
            "com.android.systemui",
            "com.android.settings",
            "com.android.permissioncontroller",
            "com.google.android.inputmethod",
            "com.google.android.inputmethod.latin",
            "com.iflytek.inputmethod",
            "com.baidu.input",
            "com.sohu.inputmethod.sogou",
            "com.samsung.android.honeyboard",
            "com.samsung.android.app.clipboard",
            "com.samsung.android.clipboard",
            "com.samsung.android.rubin.app",
            "com.google.android.gms",
            "com.google.android.gms.persistent",
            "com.a2i.forwarder", // Ignore from self
            "com.android.soundrecorder",
            "com.google.android.apps.photos",
            "com.xiaomi.finddevice",
            "com.miui.passwords",
            "com.android.server.telecom",
            "com.xiaomi.aiasst.service",
        )
        
        /**
         * Each of these six names also appears in trustedPackages.
         */
        val excludedPackages = setOf(
            "com.android.soundrecorder",
            "com.google.android.apps.photos",
            "com.xiaomi.finddevice",
            "com.miui.passwords",
            "com.android.server.telecom",
            "com.xiaomi.aiasst.service",
        )
    }
}
