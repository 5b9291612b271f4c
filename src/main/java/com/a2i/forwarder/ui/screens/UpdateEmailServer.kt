package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer

internal suspend fun updateEmailServer(app: A2iApp, c: EmailServer, srv: EmailServer) {
    // The id comes from srv, the stored entry, so the update targets it whatever id c holds.
    app.settings.updateEmail(c.copy(id = srv.id))
}
