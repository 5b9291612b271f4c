package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.a2i.forwarder.A2iApp

/**
 * Home: notification-access card, update card, forwarding status, metrics and version. Listener
 * access is read from the system setting, and again on every resume.
 */
@Composable
fun HomeScreen(onOpenSettings: () -> Unit, onOpenLog: () -> Unit) {
    val context = LocalContext.current
    val app = context.applicationContext as A2iApp
    val granted = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                granted.value = context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    val forwarding = app.settings.forwardingEnabled.collectAsState()
    val servers = app.settings.servers.collectAsState()
    val updateInfo = app.updateChecker.updateInfo.collectAsState()
    val showUpdateDialog = remember { mutableStateOf(false) }
    val total = app.logStore.totalCount.collectAsState()
    val sent = app.logStore.successCount.collectAsState()
    val failed = app.logStore.failedCount.collectAsState()
    // What was neither sent nor failed was filtered.
    val filtered = remember { derivedStateOf { total.value - sent.value - failed.value } }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = WindowInsets.safeDrawing.asPaddingValues()) {
        item { NotificationStatusCard(context, granted) }
        updateInfo.value?.let { info -> item { HomeScreenUpdateCard(info, showUpdateDialog) } }
        item { HomeScreenStatusItem(app, onOpenSettings, onOpenLog, forwarding, servers)(this) }
        item { Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) { HomeScreenMetricsItem(sent, filtered, failed)(this@item) } }
        item { HomeScreenVersionItem(context)(this) }
    }
    val info = updateInfo.value
    if (showUpdateDialog.value && info != null) UpdateDialog(info) { showUpdateDialog.value = false }
}
