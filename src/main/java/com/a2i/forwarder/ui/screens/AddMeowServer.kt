/*
 * Builds a MeowServer from the three given strings and passes it to app.settings.addMeow.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

internal suspend fun addMeowServer(app: A2iApp, name: String, address: String, deviceKey: String) {
    app.settings.addMeow(MeowServer(name = name, server = address, deviceKey = deviceKey))
}
