/*
 * Sets the enabled flag of one rule or server to the value given at construction. enableKey passes
 * the key's id to appRules. Each other method maps the current settings list, replaces every entry
 * with a matching id by a copy carrying the new flag, and saves the whole list.
 */
package unnamed

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.SmsTarget

/** Per-server-type "enable/disable" updates. */
class ServerEnableUpdater(
    private val app: A2iApp,
    private val enabled: Boolean,
) {
    suspend fun enableKey(key: ServerKey) {
        app.appRules.setEnabled(key.id, enabled)
    }

    suspend fun enableBark(server: BarkServer) {
        app.settings.saveBarkServers(
            app.settings.barkServers.value.map {
                // If no id matches, the list is saved unchanged; if several entries share the id,
                // all of them are updated.
                if (it.id == server.id) it.copy(enabled = enabled) else it
            }
        )
    }
    suspend fun enableNtfy(server: NtfyServer) {
        app.settings.saveNtfyServers(
            app.settings.ntfyServers.value.map {
                if (it.id == server.id) it.copy(enabled = enabled) else it
            }
        )
    }
    suspend fun enableMeow(server: MeowServer) {
        app.settings.saveMeowServers(
            app.settings.meowServers.value.map {
                if (it.id == server.id) it.copy(enabled = enabled) else it
            }
        )
    }
    suspend fun enableEmail(server: EmailServer) {
        app.settings.saveEmailServers(
            app.settings.emailServers.value.map {
                if (it.id == server.id) it.copy(enabled = enabled) else it
            }
        )
    }
    /**
     * SMS targets follow the same id-matching copy-and-save as the server lists.
     */
    suspend fun enableSms(target: SmsTarget) {
        app.settings.saveSmsTargets(
            app.settings.smsTargets.value.map {
                if (it.id == target.id) it.copy(enabled = enabled) else it
            }
        )
    }
}
