package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

/**
 * Same as moveServerFalse except moveServer gets true; only server.id is passed.
 */
internal suspend fun moveServerTrue(app: A2iApp, server: BarkServer) {
    app.settings.moveServer(server.id, true)
}
