/*
 * Passes one ntfy server's enabled flag, by id, to app settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer

internal suspend fun setNtfyEnabled(app: A2iApp, server: NtfyServer, enabled: Boolean) {
    app.settings.setNtfyEnabled(server.id, enabled)
}
