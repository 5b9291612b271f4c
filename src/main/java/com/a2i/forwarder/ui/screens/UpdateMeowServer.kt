package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * copy carries over the server's unnamed fields, so the existing entry is updated.
 */
internal suspend fun updateMeowServer(app: A2iApp, server: MeowServer, name: String, address: String, deviceKey: String) {
    app.settings.updateMeow(server.copy(name = name, server = address, deviceKey = deviceKey))
}
