/*
 * Shows the icon for the ntfy test button, switching on a shared boolean flag such as the one
 * runNtfyTest toggles.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun NtfyTestIcon(testing: MutableState<Boolean>) {
    // Reading testing.value here makes the composable recompose when the flag changes, so the
    // spinner and send icon swap automatically.
    if (testing.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "测试")
    }
}
