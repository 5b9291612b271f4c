/*
 * Runs testPush with the app object and a BarkServer, holding testing true until the returned text
 * lands in testMsg.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.MutableState
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer

internal suspend fun runPushTest(
    app: A2iApp,
    server: BarkServer,
    testing: MutableState<Boolean>,
    testMsg: MutableState<String>,
) {
    testing.value = true
    testMsg.value = testPush(app, server)
    testing.value = false
}
