/*
 * Suspending helper that hands the forwarding switch straight to the app's settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setForwarding(app: A2iApp, enabled: Boolean) {
    app.settings.setForwarding(enabled)
}
