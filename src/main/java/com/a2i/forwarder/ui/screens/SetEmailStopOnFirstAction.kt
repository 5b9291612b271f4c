package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal class SetEmailStopOnFirstAction(
    private val app: A2iApp,
    private val stop: Boolean,
) {
    /**
     * Suspending call; invoke it from a coroutine, such as one on app.appScope.
     */
    suspend operator fun invoke() {

                                        app.settings.setEmailStopOnFirst(stop)
    }
}
