package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setSmsFilterAll(app: A2iApp, v: Boolean) {
    // The stored flag is the inverse of v: passing true stores false.
    app.settings.setSmsFilterAll(!v)
}
