package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer

internal class SetEmailEnabledAction(
    private val app: A2iApp,
    private val server: EmailServer,
    private val enabled: Boolean,
) {
    /**
     * Toggles only the server with server.id, and must run inside a coroutine.
     */
    suspend operator fun invoke() {

                                                app.settings.setEmailEnabled(server.id, enabled)
    }
}
