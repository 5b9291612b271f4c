/*
 * Moves a target down by passing false; moveSmsTargetUp passes true.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

suspend fun moveSmsTargetDown(app: A2iApp, target: SmsTarget) {
    app.settings.moveSmsTarget(target.id, false)
}
