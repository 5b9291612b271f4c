/*
 * Suspend callable that writes one fixed update-check toggle value into app settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal class UpdateCheckEnabledSetter(
    private val app: A2iApp,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        app.settings.setUpdateCheckEnabled(enabled)
    }
}
