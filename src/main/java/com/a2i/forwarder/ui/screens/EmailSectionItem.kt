/*
 * Renders the email forwarding section of a lazy list: a header with a stop-on-first switch, one
 * row per configured server, and an add button. The caller passes read-only state for the switch
 * and the server list, plus two mutable holders that this code sets to request the edit or add
 * flow. Every settings change is launched on app.appScope rather than run inline; this code never
 * alters the list it draws from.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.ui.SectionCard
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.EmailSectionItem(
    app: A2iApp,
    emailStopFirst: State<Boolean>,
    emailServers: State<List<EmailServer>>,
    editingEmail: MutableState<EmailServer?>,
    showAddEmail: MutableState<Boolean>
) {
    SectionCard {
        ChannelSectionHeader(
            title = "\u7535\u90ae\u8f6c\u53d1",
            subtitle = "SMTP \u90ae\u7bb1\u63a8\u9001\u76ee\u6807",
            letter = "@",
            tint = Color(0xFF1976D2),
            icon = Icons.Filled.Email,
            badges = listOf("Email"),
            stopFirst = emailStopFirst.value,
            onStopFirstChange = remember(app) { { v: Boolean -> app.appScope.launch { SetEmailStopOnFirstAction(app, v)() } } }
        )
        // With no servers, the spacer and column are skipped, leaving only the header and the add
        // button.
        if (emailServers.value.isNotEmpty()) {
            Spacer(Modifier.size(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The index sets the row's position flags: with three servers, index 0 is first
                // and index 2 is last, while a lone server is both.
                emailServers.value.forEachIndexed { index, server ->
                    EmailServerRow(
                        server = server,
                        isFirst = index == 0,
                        isLast = index == emailServers.value.lastIndex,
                        onToggle = remember(app, server) { { v: Boolean -> app.appScope.launch { SetEmailEnabledAction(app, server, v)() } } },
                        onEdit = remember(server) { { editingEmail.value = server } },
                        onDelete = remember(app, server) { { app.appScope.launch { app.settings.deleteEmail(server.id) } } },
                        onMoveUp = remember(app, server) { { app.appScope.launch { app.settings.moveEmail(server.id, true) } } },
                        onMoveDown = remember(app, server) { { app.appScope.launch { app.settings.moveEmail(server.id, false) } } }
                    )
                }
            }
        }
        // Keyless remember keeps the lambda from the first composition, which writes to the
        // showAddEmail holder captured then.
        AddButton(remember { { showAddEmail.value = true } })
    }
}
