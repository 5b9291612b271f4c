/*
 * Stores the stop-on-first toggle in app settings, passing v unchanged.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setSmsStopOnFirst(app: A2iApp, v: Boolean) {
    app.settings.setSmsStopOnFirst(v)
}
