package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.BarkClient
import com.a2i.forwarder.core.LogStore
import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.ui.SectionCard
import com.a2i.forwarder.ui.StatusBadge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The forwarding log, newest first: clearing, and resending the queued Bark pushes. */
@Composable
fun LogScreen(onBack: () -> Unit) {
    val app = LocalContext.current.applicationContext as A2iApp
    val entries by app.logStore.entries.collectAsState()
    val pending by app.logStore.pending.collectAsState()
    var confirmClear by remember { mutableStateOf(false) }
    val format = remember { SimpleDateFormat("MM-dd HH:mm:ss", Locale.US) }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = WindowInsets.safeDrawing.asPaddingValues()) {
        item {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
            SectionCard("转发日志", Icons.Filled.History, "最近 ${LogStore.MAX_ENTRIES} 条处理记录，待重发 ${pending.size} 条") {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { confirmClear = true }) { Text("清空") }
                    Button(onClick = { app.appScope.launch { resendAll(app) } }, enabled = pending.isNotEmpty()) { Text("立即全部重发") }
                }
            }
        }
        if (entries.isEmpty()) {
            item {
                Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    Text("暂无记录", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        items(entries) { log ->
            SectionCard(log.appLabel, null, format.format(Date(log.time))) {
                if (!log.title.isNullOrBlank()) Text(log.title, style = MaterialTheme.typography.titleSmall)
                Text(log.content, style = MaterialTheme.typography.bodyMedium)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    when (log.status) {
                        "sent" -> StatusBadge("已转发", MaterialTheme.colorScheme.primary)
                        "failed" -> StatusBadge("失败", MaterialTheme.colorScheme.error)
                        else -> StatusBadge("已过滤", MaterialTheme.colorScheme.secondary)
                    }
                    Text(log.reason, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            title = { Text("清空日志") },
            text = { Text("选择清空范围：") },
            confirmButton = {
                TextButton(onClick = { confirmClear = false; app.appScope.launch { app.logStore.clear(true) } }) { Text("日志+计数器") }
            },
            dismissButton = {
                TextButton(onClick = { confirmClear = false; app.appScope.launch { app.logStore.clear(false) } }) { Text("仅清空日志") }
            },
        )
    }
}

/** Resends each queued push through the Bark client of its server; what succeeds leaves the queue. */
private suspend fun resendAll(app: A2iApp) {
    for (push in app.logStore.pending.value) {
        val server = app.settings.servers.value.firstOrNull { it.id == push.serverId } ?: continue
        val msg = Json.decodeFromString(BarkMessage.serializer(), push.messageJson)
        if (BarkClient(server).push(msg).isSuccess) app.logStore.setPending(push, remove = true)
    }
}
