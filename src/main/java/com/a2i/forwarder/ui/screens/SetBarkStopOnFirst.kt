/*
 * Passes the stop flag straight to app settings, suspending meanwhile.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal suspend fun setBarkStopOnFirst(app: A2iApp, stop: Boolean) {
    app.settings.setBarkStopOnFirst(stop)
}
