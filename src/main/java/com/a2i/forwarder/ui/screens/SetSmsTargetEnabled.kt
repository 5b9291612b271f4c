/*
 * Enables or disables one SMS target in settings, located by its id.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

suspend fun setSmsTargetEnabled(app: A2iApp, target: SmsTarget, v: Boolean) {
    app.settings.setSmsTargetEnabled(target.id, v)
}
