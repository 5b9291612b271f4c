/*
 * Unsuspends SMS, then sets the balance to the manual quota only when it is above zero.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.State

import com.a2i.forwarder.A2iApp

suspend fun setSmsSuspendedAndBalance(app: A2iApp, smsManualQuota: State<Int>) {
    app.settings.setSmsSuspended(false)
    val manual = smsManualQuota.value
    if (manual > 0) app.settings.setSmsBalance(manual)
}
