package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

/**
 * copy keeps the target's other fields, so the existing target is updated in place.
 */
internal suspend fun updateSmsTarget(app: A2iApp, target: SmsTarget, name: String, number: String) {
    app.settings.updateSmsTarget(target.copy(name = name, number = number))
}
