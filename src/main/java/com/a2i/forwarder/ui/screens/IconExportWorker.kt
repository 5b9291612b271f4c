package com.a2i.forwarder.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes each installed app's icon as <package>.png into a folder the user picked. */
class IconExportWorker(private val context: Context) {
    /** The message the icon section shows: how many icons were written, or why none were. */
    suspend fun export(treeUri: Uri): String = withContext(Dispatchers.IO) {
        runCatching {
            val dir = DocumentFile.fromTreeUri(context, treeUri) ?: error("目录不可用")
            val pm = context.packageManager
            var count = 0
            for (info in pm.getInstalledApplications(0)) {
                val name = "${info.packageName}.png"
                dir.findFile(name)?.delete()
                val file = dir.createFile("image/png", name) ?: continue
                val bitmap = pm.getApplicationIcon(info).toBitmap(192, 192)
                context.contentResolver.openOutputStream(file.uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                count++
            }
            "已导出 $count 个图标"
        }.getOrElse { "导出失败：${it.message}" }
    }
}
