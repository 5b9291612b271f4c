/*
 * Shows a dialog offering an app update and lets the user download it, install it, ignore this
 * version or put it off. The download flag, percent and current source are flows on the app's
 * update checker, collected here as Compose state. The downloaded file is kept in local remembered
 * state. The dialog moves from a download button, to progress with every button disabled, to an
 * install button once a file is held. A helper turns the package size into readable text.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.UpdateInfo

import java.io.File
import java.util.Locale

import kotlinx.coroutines.launch

@Composable
fun UpdateDialog(info: UpdateInfo, onDismiss: () -> Unit) {
    val app = A2iApp.instance
    // These three values recompose the dialog whenever the update checker publishes a new download
    // state.
    val downloading by app.updateChecker.downloading.collectAsState()
    val downloadProgress by app.updateChecker.downloadProgress.collectAsState()
    val downloadSource by app.updateChecker.downloadSource.collectAsState() // 显示当前下载节点
    // This is set only when a download returns a file, and a non-null value swaps the confirm
    // button to install.
    var downloadedFile by remember { mutableStateOf<File?>(null) }
    // Back presses and taps outside are ignored while downloading, so the dialog cannot close
    // mid-download.
    AlertDialog(
        onDismissRequest = { if (!downloading) onDismiss() },
        title = { Text("发现新版本 v${info.latestVersion}") },
        text = {
            Column {
                Text(
                    "安装包大小：${formatSize(info.apkSize)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.size(8.dp))
                // The notes are capped at 240dp tall and scroll past that.
                Column(
                    Modifier
                        .heightIn(max = 240.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Any line containing "update-source" is dropped from the notes. If nothing
                    // visible remains, the placeholder text is shown instead.
                    val cleanNotes = info.releaseNotes
                        .lineSequence()
                        .filterNot { it.contains("update-source") }
                        .joinToString("\n")
                    Text(
                        cleanNotes.ifBlank { "（作者未提供更新说明）" },
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                if (downloading) {
                    Spacer(Modifier.size(12.dp))
                    // 下载进度 0–100 映射为 0f..1f。
                    LinearProgressIndicator(
                        progress = { downloadProgress / 100f },
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(Modifier.size(4.dp))
                    // 显示当前正在下载的节点。
                    val sourceText = downloadSource?.let { "（来自 $it）" } ?: ""
                    Text(
                        "正在下载更新…$sourceText",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The completion hint appears once a file is held, and it stays visible after the
                // download state resets.
                downloadedFile?.let {
                    Spacer(Modifier.size(8.dp))
                    Text(
                        "下载完成，点击「安装」继续",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.tertiary
                    )
                }
            }
        },
        confirmButton = {
            if (downloadedFile == null) {
                Button(
                    onClick = {
                        app.appScope.launch {
                            // This runs in the app scope rather than the composition, so the
                            // download keeps going even if the dialog leaves the screen. A null
                            // result leaves the download button in place for another try.
                            val f = app.updateChecker.download(info)
                            if (f != null) downloadedFile = f
                        }
                    },
                    enabled = !downloading
                ) {
                    if (downloading) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text("下载并安装")
                    }
                }
            } else {
                // This branch is composed only when downloadedFile is non-null.
                Button(onClick = { app.updateChecker.install(downloadedFile!!) }) {
                    Text("安装")
                }
            }
        },
        dismissButton = {
            Row(verticalAlignment = Alignment.Top) {
                // The version is recorded with the checker before the dialog closes.
                TextButton(
                    onClick = {
                        app.updateChecker.ignoreVersion(info.latestVersion)
                        onDismiss()
                    },
                    enabled = !downloading
                ) { Text("忽略此版本") }
                TextButton(onClick = onDismiss, enabled = !downloading) { Text("稍后") }
            }
        }
    )
}

fun formatSize(bytes: Long): String {
    // A zero or negative size shows the unknown label.
    if (bytes <= 0) return "未知"
    val kb = bytes / 1024.0
    // Locale.US keeps a dot as the decimal separator. For example, 1536 bytes gives kb 1.5,
    // formatted as "2 KB". 5,242,880 bytes gives kb 5120, which is 1024 or more, so it shows "5.0
    // MB".
    return if (kb >= 1024) String.format(Locale.US, "%.1f MB", kb / 1024) else String.format(Locale.US, "%.0f KB", kb)
}
