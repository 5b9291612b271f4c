package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * copy carries over srv's unnamed fields, so the existing entry is updated.
 */
internal suspend fun updateMeowServer(app: A2iApp, srv: MeowServer, n: String, sv: String, k: String) {
    app.settings.updateMeow(srv.copy(name = n, server = sv, deviceKey = k))
}
