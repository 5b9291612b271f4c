package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setSmsUrgentOnly(app: A2iApp, urgentOnly: Boolean) {
    // Urgent only means not all notifications: passing true stores filterAll false.
    app.settings.setSmsFilterAll(!urgentOnly)
}
