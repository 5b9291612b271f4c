package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal class SetEmailStopOnFirstAction(
    private val a2iApp: A2iApp,
    private val v: Boolean,
) {
    /**
     * Suspending call; invoke it from a coroutine, such as one on a2iApp.appScope.
     */
    suspend operator fun invoke() {

                                        a2iApp.settings.setEmailStopOnFirst(v)
    }
}
