/*
 * Forwards the balance-check toggle straight to app settings, unchanged.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

suspend fun setSmsBalanceCheck(app: A2iApp, v: Boolean) {
    app.settings.setSmsBalanceCheck(v)
}
