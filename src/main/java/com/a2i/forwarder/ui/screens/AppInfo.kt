/*
 * Holds one app's package name, label, optional icon bitmap and system flag.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.ui.graphics.ImageBitmap

internal data class AppInfo(
    val pkg: String,
    val label: String,
    val icon: ImageBitmap?,
    val system: Boolean
)
