/*
 * Sets a server's enabled state in settings, keyed only by server.id, suspending meanwhile.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

internal suspend fun setServerEnabled(app: A2iApp, server: BarkServer, enabled: Boolean) {
    app.settings.setServerEnabled(server.id, enabled)
}
