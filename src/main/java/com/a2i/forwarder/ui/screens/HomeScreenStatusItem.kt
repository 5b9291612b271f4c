/*
 * Renders the home screen's status card: a forwarding switch, a summary of usable Bark servers
 * that opens settings, and a link to the forwarding log. The forwarding flag and the server list
 * arrive as Compose State, so the card recomposes when either changes. Navigation is left to the
 * two callbacks the caller passes in.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.LogStore
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.ui.ClickRow
import com.a2i.forwarder.ui.SectionCard
import com.a2i.forwarder.ui.SwitchRow

import kotlinx.coroutines.launch

internal class HomeScreenStatusItem(
    private val app: A2iApp,
    private val onOpenSettings: () -> Unit,
    private val onOpenLog: () -> Unit,
    private val forwarding: State<Boolean>,
    private val servers: State<List<BarkServer>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(title = "运行状态", subtitle = "转发能力、目标服务器和日志入口") {
                // The switch shows forwarding.value and only flips once setForwarding
                // updates that state. remember(app) reuses one callback across recompositions, and
                // the write runs as a coroutine on app.appScope.
                SwitchRow(
                    title = "通知转发",
                    subtitle = if (forwarding.value) "新通知会继续多通道转发" else "当前已暂停所有转发",
                    checked = forwarding.value,
                    icon = Icons.Filled.PowerSettingsNew,
                    tint = if (forwarding.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    onCheckedChange = remember(app) { { on: Boolean -> app.appScope.launch { setForwarding(app, on) } } },
                )
                // Counts only servers that are enabled and have a non-blank device key. For
                // example, three servers where one is disabled and one has a blank key yield one,
                // so the title shows a count of 1.
                val barkEnabled = servers.value.filter { it.enabled && it.deviceKey.isNotBlank() }
                // With no usable server, both title and subtitle point the user to settings;
                // otherwise the subtitle shows the first usable server's address, in list order.
                ClickRow(
                    title = if (barkEnabled.isEmpty()) "未启用 Bark 服务器" else "Bark 服务器（${barkEnabled.size} 个启用）",
                    subtitle = barkEnabled.firstOrNull()?.server ?: "进入设置勾选要转发的服务器",
                    icon = Icons.Filled.Settings,
                    tint = MaterialTheme.colorScheme.secondary,
                    onClick = onOpenSettings,
                )
                // The number shown comes from LogStore.MAX_ENTRIES, so this text follows that
                // constant.
                ClickRow(
                    title = "查看转发日志",
                    subtitle = "最近 ${LogStore.MAX_ENTRIES} 条处理记录",
                    icon = Icons.Filled.History,
                    tint = MaterialTheme.colorScheme.primary,
                    onClick = onOpenLog,
                )
            }
    }
}
