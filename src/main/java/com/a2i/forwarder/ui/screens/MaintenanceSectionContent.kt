/*
 * Renders the maintenance section's two rows. The first passes navigation to the caller's
 * onOpenLog callback. The second clears the log store's counters in a coroutine launched on the
 * app scope.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.ui.ClickRow
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.MaintenanceSectionContent(
    onOpenLog: () -> Unit,
    app: A2iApp,
) {
    ClickRow("转发日志", "查看 / 清空最近记录", Icons.Filled.History, onClick = onOpenLog)
    ClickRow("重置计数器", "清零转发 / 过滤 / 失败统计", Icons.Filled.RestartAlt,
        tint = MaterialTheme.colorScheme.error) {
        // This runs with no confirmation step; the row's error tint is the only warning.
        app.appScope.launch { app.logStore.resetCounters() }
    }
}
