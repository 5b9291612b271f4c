package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer

internal suspend fun updateEmailServer(app: A2iApp, edited: EmailServer, stored: EmailServer) {
    // The id comes from the stored entry, so the update targets it whatever id the edited one holds.
    app.settings.updateEmail(edited.copy(id = stored.id))
}
