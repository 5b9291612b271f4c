package com.a2i.forwarder.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.a2i.forwarder.ui.nav.AppNav

/** The root composable that MainActivity shows: a Material 3 theme around the navigation graph. */
val mainContent: @Composable () -> Unit = { MaterialTheme { AppNav() } }
