/*
 * Deletes an SMS target from app settings, keyed by its id.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

suspend fun deleteSmsTarget(app: A2iApp, target: SmsTarget) {
    app.settings.deleteSmsTarget(target.id)
}
