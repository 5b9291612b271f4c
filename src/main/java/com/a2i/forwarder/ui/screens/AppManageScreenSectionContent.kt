/*
 * Renders the rule-mode card as a lazy list item, with two filter chips to choose blacklist or
 * whitelist and a switch that decides whether system apps are listed. The mode is only read here,
 * through a State. A chip click launches a coroutine on app.appScope that passes the new mode to
 * app.appRules.setMode, so the selected mark moves only once modeState reports the change. The
 * system-apps flag is a MutableState that the switch writes directly.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.store.RuleMode
import com.a2i.forwarder.ui.SectionCard
import com.a2i.forwarder.ui.SwitchRow

import kotlinx.coroutines.launch

// List item content: rule mode section card with the mode chips and the system apps switch
@OptIn(ExperimentalLayoutApi::class)
class AppManageScreenSectionContent(
    private val app: A2iApp,
    private val modeState: State<RuleMode>,
    private val showSystemState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(
            title = "规则模式",
            subtitle = "黑名单适合默认转发；白名单适合只转发少数 App",
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Selected is derived from modeState rather than set on click, so a chip shows as
                // marked only while modeState equals its mode.
                FilterChip(
                    selected = modeState.value == RuleMode.BLACKLIST,
                    onClick = { app.appScope.launch { app.appRules.setMode(RuleMode.BLACKLIST) } },
                    label = { Text("黑名单") },
                    leadingIcon = { Icon(Icons.Outlined.Block, null, modifier = Modifier.size(18.dp)) },
                )
                // This chip mirrors the blacklist chip, and clicking the chip that is already
                // selected still launches another setMode call.
                FilterChip(
                    selected = modeState.value == RuleMode.WHITELIST,
                    onClick = { app.appScope.launch { app.appRules.setMode(RuleMode.WHITELIST) } },
                    label = { Text("白名单") },
                    leadingIcon = { Icon(Icons.Outlined.VerifiedUser, null, modifier = Modifier.size(18.dp)) },
                )
            }
            // The subtitle follows the same flag as the switch: when checked it says system
            // services and preinstalled components are listed, and otherwise it says only
            // user-installed apps are shown.
            SwitchRow(
                title = "显示系统应用",
                subtitle = if (showSystemState.value) "列表包含系统服务和预装组件" else "当前只显示用户安装的应用",
                icon = Icons.Outlined.Apps,
                tint = MaterialTheme.colorScheme.secondary,
                checked = showSystemState.value,
                onCheckedChange = { showSystemState.value = it },
            )
        }
    }
}
