package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * Fields not passed here take MeowServer's constructor defaults.
 */
internal suspend fun addMeowServer(app: A2iApp, n: String, sv: String, k: String) {
    app.settings.addMeow(MeowServer(name = n, server = sv, deviceKey = k))
}
