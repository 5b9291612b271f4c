package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer

/**
 * copy keeps every field of the server not named here, so the stored entry is replaced rather than a new
 * one added.
 */
internal suspend fun updateNtfyServer(app: A2iApp, server: NtfyServer, name: String, address: String, topic: String, token: String) {
    app.settings.updateNtfy(server.copy(name = name, server = address, topic = topic, token = token))
}
