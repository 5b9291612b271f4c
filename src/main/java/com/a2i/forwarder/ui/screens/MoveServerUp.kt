package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

/**
 * Moves the server one place up; only server.id is passed.
 */
internal suspend fun moveServerUp(app: A2iApp, server: BarkServer) {
    app.settings.moveServer(server.id, true)
}
