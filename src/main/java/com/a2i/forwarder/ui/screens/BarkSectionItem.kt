/*
 * Draws the Bark server section of a lazy list as a card holding a header, one row per server and
 * an add button. The class keeps state handles supplied by its creator. It reads barkStopFirst and
 * servers during composition, so changes to either redraw the section. It only sets the
 * MutableState flags that ask for help, editing or adding. Each lasting change is passed to a
 * suspend helper and launched in app.appScope, because click callbacks are not coroutines.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.R
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.ui.SectionCard
import kotlinx.coroutines.launch

/**
 * Gets its state handles from the caller, which keeps them, so the help, edit and add flags set
 * here are seen by whatever else reads them.
 */
internal class BarkSectionItem(
    private val app: A2iApp,
    private val barkStopFirst: State<Boolean>,
    private val showBarkHelp: MutableState<Boolean>,
    private val servers: State<List<BarkServer>>,
    private val editingBark: MutableState<BarkServer?>,
    private val showAddBark: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
            SectionCard {
                ChannelSectionHeader(
                    title = "Bark 服务器",
                    subtitle = "iPhone / iPad 推送目标",
                    letter = "B",
                    tint = Color(0xFFFF9800),
                    painter = painterResource(R.drawable.ic_bark_logo),
                    badges = listOf("iOS"),
                    stopFirst = barkStopFirst.value,
                    onStopFirstChange = { on -> app.appScope.launch { setBarkStopOnFirst(app = app, stop = on) } },
                    onHelpClick = { showBarkHelp.value = true },
                    helpContentDescription = "Bark 配置帮助"
                )
                // With an empty list, no spacer or column is drawn, and the add button follows
                // straight after the header.
                if (servers.value.isNotEmpty()) {
                    Spacer(Modifier.size(8.dp))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each row gets its position flags from the list order. With three
                        // servers, index 0 has isFirst set and index 2 (lastIndex) has isLast set,
                        // while one server gets both.
                        servers.value.forEachIndexed { i, server ->
                            ServerRow(
                                server = server,
                                isFirst = i == 0,
                                isLast = i == servers.value.lastIndex,
                                onToggle = { on -> app.appScope.launch { setServerEnabled(app = app, server = server, enabled = on) } },
                                onEdit = { editingBark.value = server },
                                onUp = { app.appScope.launch { moveServerUp(app = app, server = server) } },
                                onDown = { app.appScope.launch { moveServerDown(app = app, server = server) } },
                                onDelete = { app.appScope.launch { deleteServer(app = app, server = server) } }
                            )
                        }
                    }
                }
                // Only raises showAddBark; nothing is saved here.
                AddButton { showAddBark.value = true }
            }
    }
}
