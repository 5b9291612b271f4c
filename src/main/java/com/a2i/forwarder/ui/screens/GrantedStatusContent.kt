/*
 * Shows whether notification-listener access is granted, as content inside a column: a row with an
 * icon, two lines of text and a badge. Each of these switches between a tertiary-coloured granted
 * look and an error-coloured ungranted look, based on the shared granted state. When access is
 * missing, a full-width button below the row opens the system notification-listener settings
 * screen. This composable only reads granted and never writes it, so the owner of that state must
 * refresh it.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.ui.IconBox
import com.a2i.forwarder.ui.StatusBadge

/**
 * Reading granted.value here makes Compose recompose this block whenever the state changes, so
 * every branch below flips together.
 */
@Composable
fun ColumnScope.GrantedStatusContent(context: Context, granted: MutableState<Boolean>) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val icon = if (granted.value) Icons.Filled.CheckCircle else Icons.Filled.WarningAmber
        IconBox(icon, if (granted.value) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.error)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column the width left after the icon, spacer and badge, which
        // keeps the badge at the row's end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = if (granted.value) "通知监听已开启" else "需要授权通知监听",
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = if (granted.value) "系统通知将按规则处理并多通道转发" else "授权后才能读取 Android 通知并转发",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        StatusBadge(
            if (granted.value) "已授权" else "未授权",
            if (granted.value) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.error,
        )
    }
    // The spacer and button exist only while access is missing, and they leave the composition
    // once granted becomes true.
    if (!granted.value) {
        Spacer(Modifier.size(12.dp))
        Button(
            onClick = { context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("前往开启通知监听") }
    }
}
