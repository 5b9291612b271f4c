package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setSmsRateLimitEnabled(app: A2iApp, v: Boolean) {
    // Passes v unchanged, unlike setSmsUrgentOnly, which inverts it.
    app.settings.setSmsRateLimitEnabled(v)
}
