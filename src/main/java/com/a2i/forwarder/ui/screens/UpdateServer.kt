package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

internal suspend fun updateServer(
    app: A2iApp,
    server: BarkServer,
    name: String,
    address: String,
    deviceKey: String
) {
    // copy keeps the server's other fields, so the same stored server is updated.
    app.settings.updateServer(server.copy(name = name, server = address, deviceKey = deviceKey))
}
