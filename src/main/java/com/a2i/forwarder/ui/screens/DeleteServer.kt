/*
 * Suspends while settings delete the server matched by its id.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

internal suspend fun deleteServer(app: A2iApp, server: BarkServer) {
    app.settings.deleteServer(server.id)
}
