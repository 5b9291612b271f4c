/*
 * Renders the ntfy forwarding section of a settings column: a header, one row per configured
 * server, then an add button. Toggling, deleting and reordering go to app.settings in coroutines
 * on app.appScope. Editing and adding only set the passed-in MutableState holders, so the caller
 * decides what opens in response. Reading ntfyServers.value here makes the section recompose
 * whenever that State changes.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.R
import com.a2i.forwarder.model.NtfyServer
import kotlinx.coroutines.launch

/**
 * As a ColumnScope extension it must be called inside a Column, and it keeps no state of its own:
 * every value and flag is hoisted to the caller.
 */
@Composable
internal fun ColumnScope.NtfySectionContent(
    app: A2iApp,
    ntfyStopFirst: State<Boolean>,
    showNtfyHelp: MutableState<Boolean>,
    ntfyServers: State<List<NtfyServer>>,
    editingNtfy: MutableState<NtfyServer?>,
    showAddNtfy: MutableState<Boolean>,
) {
    // Section header with the ntfy logo, platform chips, stop-first switch and help button.
    // Setting changes are launched in app.appScope rather than a composition scope, so they are
    // not tied to this section's lifetime.
    ChannelSectionHeader(
        letter = "n",
        title = "ntfy 转发",
        subtitle = "Android / iOS topic 推送",
        tint = Color(0xFF43A047),
        painter = painterResource(R.drawable.ic_ntfy_logo),
        badges = listOf("Android", "iOS"),
        stopFirst = ntfyStopFirst.value,
        onStopFirstChange = { v ->
            app.appScope.launch { app.settings.setNtfyStopOnFirst(v) }
        },
        onHelpClick = { showNtfyHelp.value = true },
        helpContentDescription = "ntfy 配置帮助",
    )
    // With an empty list neither the spacer nor the rows are drawn, so only the header and add
    // button appear.
    if (ntfyServers.value.isNotEmpty()) {
        Spacer(Modifier.size(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // isFirst and isLast come from the index: with three servers, index 0 is first and
            // index 2 is last, and a single server is both. Each callback captures ntfy.id, so
            // actions name the server rather than its position.
            ntfyServers.value.forEachIndexed { idx, ntfy ->
                // Each row can toggle, edit, delete and reorder its server.
                NtfyServerRow(
                    server = ntfy,
                    isFirst = idx == 0,
                    isLast = idx == ntfyServers.value.lastIndex,
                    onEnabledChange = { v -> app.appScope.launch { app.settings.setNtfyEnabled(ntfy.id, v) } },
                    onEdit = { editingNtfy.value = ntfy },
                    onDelete = { app.appScope.launch { app.settings.deleteNtfy(ntfy.id) } },
                    onMoveUp = { app.appScope.launch { app.settings.moveNtfy(ntfy.id, up = true) } },
                    onMoveDown = { app.appScope.launch { app.settings.moveNtfy(ntfy.id, up = false) } },
                )
            }
        }
    }
    // Shown whether or not any servers exist; it only raises showAddNtfy.
    AddButton { showAddNtfy.value = true }
}
