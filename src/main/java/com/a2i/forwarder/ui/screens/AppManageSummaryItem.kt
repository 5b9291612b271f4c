/*
 * Draws the header line above the app list: status text on the left and a badge on the right
 * naming the active rule mode. The loading flag, full app list and mode are read as state and
 * trigger recomposition. The visible list is a plain list, so its count reflects whatever list the
 * caller passed in.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.a2i.forwarder.store.RuleMode
import com.a2i.forwarder.ui.StatusBadge

internal class AppManageSummaryItem(
    private val visible: List<AppInfo>,
    private val loading: MutableState<Boolean>,
    private val apps: MutableState<List<AppInfo>>,
    private val mode: State<RuleMode>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // While loading is true the counts are replaced by a loading message; otherwise, with
            // 8 visible of 120 apps, it reads "显示 8 / 120 个应用".
            val text = if (loading.value) {
                "正在读取应用列表"
            } else {
                "显示 ${visible.size} / ${apps.value.size} 个应用"
            }
            Text(
                text,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            StatusBadge(
                text = if (mode.value == RuleMode.BLACKLIST) "默认转发" else "仅白名单",
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
