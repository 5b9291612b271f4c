package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer

/**
 * copy keeps every field of srv not named here, so the stored entry is replaced rather than a new
 * one added.
 */
internal suspend fun updateNtfyServer(app: A2iApp, srv: NtfyServer, n: String, sv: String, t: String, tk: String) {
    app.settings.updateNtfy(srv.copy(name = n, server = sv, topic = t, token = tk))
}
