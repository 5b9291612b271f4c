/*
 * Wraps the given name and number in an SmsTarget and stores it through app.settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.SmsTarget

internal suspend fun addSmsTarget(app: A2iApp, name: String, number: String) {
    app.settings.addSmsTarget(SmsTarget(name = name, number = number))
}
