package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

internal suspend fun updateServer(
    app: A2iApp,
    srv: BarkServer,
    n: String,
    s: String,
    k: String
) {
    // copy keeps srv's other fields, so the same stored server is updated.
    app.settings.updateServer(srv.copy(name = n, server = s, deviceKey = k))
}
