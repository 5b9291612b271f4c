package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

/**
 * Same as moveServerTrue except moveServer gets false; only server.id is passed.
 */
internal suspend fun moveServerFalse(app: A2iApp, server: BarkServer) {
    app.settings.moveServer(server.id, false)
}
