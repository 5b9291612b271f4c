/*
 * Edits the app's stored server list by id. Removal keeps every server with a different id, while
 * enable and disable hand the id to moveMeowServer.
 */
package unnamed

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

internal suspend fun A2iApp.removeMeowServer(server: MeowServer) {
    val serverSettings = settings
    val id = server.id
    serverSettings.saveMeowServers(
        serverSettings.meowServers.value.filter { it.id != id }
    )
}

internal suspend fun A2iApp.enableMeowServer(server: MeowServer) {
    settings.moveMeowServer(server.id, toEnabled = true)
}

internal suspend fun A2iApp.disableMeowServer(server: MeowServer) {
    settings.moveMeowServer(server.id, toEnabled = false)
}
