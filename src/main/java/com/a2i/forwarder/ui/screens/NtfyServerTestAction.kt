/*
 * Runs testNtfy on the given server, holding testing true until its returned text is stored in
 * testMsg.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.MutableState
import com.a2i.forwarder.model.NtfyServer

internal suspend fun runNtfyTest(
    server: NtfyServer,
    testing: MutableState<Boolean>,
    testMsg: MutableState<String>,
) {
    testing.value = true
    testMsg.value = testNtfy(server)
    testing.value = false
}
