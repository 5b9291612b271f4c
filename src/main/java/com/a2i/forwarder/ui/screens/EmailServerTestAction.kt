/*
 * Runs testEmail on the given server, holding testing true until its returned text is stored in
 * testMsg.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.MutableState
import com.a2i.forwarder.model.EmailServer

internal suspend fun runEmailTest(
    server: EmailServer,
    testing: MutableState<Boolean>,
    testMsg: MutableState<String>,
) {
    testing.value = true
    testMsg.value = testEmail(server)
    testing.value = false
}
