package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer

/**
 * The server is stored exactly as given; nothing is filled in here.
 */
internal suspend fun addEmailServer(app: A2iApp, server: EmailServer) {
    app.settings.addEmail(server)
}
