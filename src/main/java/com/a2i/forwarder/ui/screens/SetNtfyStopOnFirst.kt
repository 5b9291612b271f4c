/*
 * Saves the ntfy stop-on-first choice in app settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal suspend fun setNtfyStopOnFirst(app: A2iApp, on: Boolean) {
    app.settings.setNtfyStopOnFirst(on)
}
