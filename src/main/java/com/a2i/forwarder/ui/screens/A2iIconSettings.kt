/*
 * Renders a list-item settings card for exporting app icons into a user-chosen document tree. The
 * prefix field saves each edit to app settings on the app scope. The directory comes from the tree
 * launcher, whose result the caller is expected to store in treeUriState. The export button runs
 * IconExportWorker on that tree and shows the message it returns. All state is owned by the
 * caller, and the exporting flag disables the button while a run is in progress.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.documentfile.provider.DocumentFile

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.ui.SectionCard

import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.A2iIconSettings(
    app: A2iApp,
    context: Context,
    iconPrefixState: State<String>,
    treeUriState: MutableState<Uri?>,
    treeLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    exportingState: MutableState<Boolean>,
    exportResultState: MutableState<String?>
) {
    // These delegates read the caller's states, and assigning exporting or exportResult writes
    // straight back into those MutableStates, so the caller sees the same values.
    val iconPrefix by iconPrefixState
    val treeUri by treeUriState
    var exporting by exportingState
    var exportResult by exportResultState

    SectionCard(title = "应用图标", subtitle = "导出 App 图标后，Bark 通知可按包名显示图标") {
        // The field shows iconPrefixState rather than a local copy, so typed text appears only
        // once that state reflects the saved prefix.
        OutlinedTextField(
            value = iconPrefix,
            onValueChange = { v -> app.appScope.launch { app.settings.setIconPrefix(v) } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("图标前缀") },
            singleLine = true
        )
        // The same fallback label covers both a missing URI and a tree whose DocumentFile or name
        // comes back null.
        val directoryLabel = treeUri?.let { uri ->
            DocumentFile.fromTreeUri(context, uri)?.name ?: "未选择"
        } ?: "未选择"
        Text(
            "导出目录：$directoryLabel",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Passing null gives the picker no starting location.
            OutlinedButton(onClick = { treeLauncher.launch(null) }, modifier = Modifier.weight(1f)) {
                Text("选择目录")
            }
            // The button is enabled only when a tree is chosen and no export is running, and the
            // click re-reads treeUri into a local so the null check and the call use the same
            // value.
            Button(
                onClick = {
                    val uri = treeUri
                    if (uri != null) {
                        // The export runs on the app scope rather than a composition scope, so it
                        // keeps going and still updates the states if this item leaves the screen.
                        app.appScope.launch {
                            exporting = true
                            // Clearing first hides the previous result while the new export runs.
                            exportResult = null
                            exportResult = IconExportWorker(context).export(uri)
                            exporting = false
                        }
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = treeUri != null && !exporting
            ) { Text("导出") }
        }
        // Nothing is drawn until an export has produced a message.
        exportResult?.let { msg ->
            Text(msg, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary)
        }
    }
}
