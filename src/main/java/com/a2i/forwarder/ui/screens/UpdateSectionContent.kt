/*
 * Shows the update controls: a switch that hands the new auto-check value to
 * UpdateCheckEnabledSetter, a row that forces a fresh check and turns its outcome into a message,
 * and two status lines below. The checking and checkMsg states are owned by the caller and only
 * written here. A click sets checking, clears the message, zeroes the last-check time and calls
 * check(true). It then reads the checker's lastError and updateInfo to pick the message.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdateAlt
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.UpdateInfo
import com.a2i.forwarder.ui.ClickRow
import com.a2i.forwarder.ui.SwitchRow
import com.a2i.forwarder.ui.appVersionName
import kotlinx.coroutines.launch

/**
 * Body rendered inside the update SectionCard's `content` slot: auto-check switch,
 * manual check row and check status. Current and latest version drive the subtitle.
 */
@Composable
internal fun ColumnScope.UpdateSectionContent(
    app: A2iApp,
    context: Context,
    updateAuto: State<Boolean>,
    updateInfo: State<UpdateInfo?>,
    checking: MutableState<Boolean>,
    checkMsg: MutableState<String?>,
) {
    SwitchRow(
        "自动检查更新", "启动时检查 + 每 24 小时巡检", updateAuto.value,
        Icons.Filled.Update, onCheckedChange = { newAuto ->
            app.appScope.launch { UpdateCheckEnabledSetter(app, newAuto)() }
        }
    )
    val currentVersion = context.appVersionName()
    val latest = updateInfo.value
    // Example: version 1.2.0 with no update info gives "当前 v1.2.0 · 点击立即检查"; once info holds
    // 1.3.0, the tail becomes " · 已发现 v1.3.0".
    val subtitle = "当前 v$currentVersion" + if (latest == null) " · 点击立即检查" else " · 已发现 v${latest.latestVersion}"
    ClickRow("检查更新", subtitle, Icons.Filled.SystemUpdateAlt) {
        app.appScope.launch {
            // A click while a check is already running returns at once, so checks are not stacked.
            if (checking.value) return@launch
            checking.value = true
            checkMsg.value = null
            // Force a fresh check, bypassing the cache.
            app.settings.setLastUpdateCheck(0L)
            // apply returns the checker itself, so its lastError and updateInfo are read only
            // after check(true) has returned.
            val checker = app.updateChecker.apply { check(true) }
            checking.value = false
            // lastError is tested first, so a failed check reports the error even when an older
            // updateInfo is still set.
            checkMsg.value = when {
                checker.lastError.value != null ->
                    "检查失败：${checker.lastError.value}"
                checker.updateInfo.value == null ->
                    "已是最新版"
                else -> {
                    // Shows the first line of the notes cut to 60 characters; empty notes or a
                    // blank first line fall back to latestVersion.
                    val info = checker.updateInfo.value!!
                    "发现新版本 v${info.latestVersion}：" +
                        (info.releaseNotes.lineSequence().firstOrNull()?.take(60)?.ifBlank { info.latestVersion } ?: info.latestVersion)
                }
            }
        }
    }
    if (checking.value) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(
                "正在检查…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    checkMsg.value?.let { msg ->
        val isOk = msg.startsWith("已是")
        Text(
            msg,
            modifier = Modifier.padding(start = 50.dp, top = 2.dp),
            color = if (isOk) MaterialTheme.colorScheme.tertiary
                else MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
