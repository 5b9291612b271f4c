/*
 * Forwards the three strings unchanged to settings, building no model object here.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal suspend fun addServer(
    app: A2iApp,
    name: String,
    server: String,
    key: String
) {
    app.settings.addServer(name, server, key)
}
