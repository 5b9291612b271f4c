/*
 * Runs testMeow on the given server, holding testing true until its returned text is stored in
 * testMsg.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.MutableState
import com.a2i.forwarder.model.MeowServer

internal suspend fun runMeowTest(
    server: MeowServer,
    testing: MutableState<Boolean>,
    testMsg: MutableState<String>,
) {
    testing.value = true
    testMsg.value = testMeow(server)
    testing.value = false
}
