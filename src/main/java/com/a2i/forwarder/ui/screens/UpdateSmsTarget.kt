package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

/**
 * copy keeps srv's other fields, so the existing target is updated in place.
 */
internal suspend fun updateSmsTarget(app: A2iApp, srv: SmsTarget, n: String, num: String) {
    app.settings.updateSmsTarget(srv.copy(name = n, number = num))
}
