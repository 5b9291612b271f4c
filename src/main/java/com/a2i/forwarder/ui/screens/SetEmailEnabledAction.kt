package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer

internal class SetEmailEnabledAction(
    private val a2iApp: A2iApp,
    private val s: EmailServer,
    private val v: Boolean,
) {
    /**
     * Toggles only the server with s.id, and must run inside a coroutine.
     */
    suspend operator fun invoke() {

                                                a2iApp.settings.setEmailEnabled(s.id, v)
    }
}
