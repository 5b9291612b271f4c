package com.a2i.forwarder.ui.screens

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Android
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.ui.IconBox
import com.a2i.forwarder.ui.SectionHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Per-app rules: the rule mode, a search, and one switch per installed app. */
@Composable
fun AppManageScreen() {
    val context = LocalContext.current
    val app = context.applicationContext as A2iApp
    val mode = app.appRules.mode.collectAsState()
    val blacklist = app.appRules.blacklist.collectAsState()
    val whitelist = app.appRules.whitelist.collectAsState()
    val query = remember { mutableStateOf("") }
    val showSystem = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }
    val apps = remember { mutableStateOf(emptyList<AppInfo>()) }
    LaunchedEffect(Unit) {
        apps.value = withContext(Dispatchers.IO) { installedApps(context.packageManager) }
        loading.value = false
    }
    val q = query.value.trim()
    val visible = apps.value.filter {
        (showSystem.value || !it.system) && (it.label.contains(q, true) || it.pkg.contains(q, true))
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = WindowInsets.safeDrawing.asPaddingValues()) {
        item { SectionHeader("应用转发", "按应用控制通知是否进入转发链路") }
        item { AppManageScreenSectionContent(app, mode, showSystem)(this) }
        item { Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) { AppManageScreenSearchField(query)(this@item) } }
        item { Box(Modifier.padding(horizontal = 16.dp)) { AppManageSummaryItem(visible, loading, apps, mode)(this@item) } }
        items(visible.size, key = ItemKeyAt({ it.pkg }, visible), contentType = ItemTypeAt(DefaultItemType, visible)) {
            AppItemContent(visible, app, mode, blacklist, whitelist)(this, it)
        }
    }
}

/** Every installed app, sorted by label; the icon is null where it cannot be drawn. */
private fun installedApps(pm: PackageManager) = pm.getInstalledApplications(0).map {
    AppInfo(
        it.packageName,
        pm.getApplicationLabel(it).toString(),
        runCatching { pm.getApplicationIcon(it).toBitmap(96, 96).asImageBitmap() }.getOrNull(),
        it.flags and ApplicationInfo.FLAG_SYSTEM != 0,
    )
}.sortedWith(LabelComparator())

/** One app: icon, label and package, and whether it forwards; the whole row toggles. */
@Composable
internal fun AppRow(info: AppInfo, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = info.icon
        if (icon != null) Image(icon, null, Modifier.size(38.dp)) else IconBox(Icons.Outlined.Android, MaterialTheme.colorScheme.secondary)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(info.label, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(info.pkg, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Switch(checked = checked, onCheckedChange = null)
    }
}
