/*
 * Moves a target up by passing true; moveSmsTargetDown passes false.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

suspend fun moveSmsTargetUp(app: A2iApp, target: SmsTarget) {
    app.settings.moveSmsTarget(target.id, true)
}
