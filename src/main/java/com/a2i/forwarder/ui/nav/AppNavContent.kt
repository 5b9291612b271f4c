package com.a2i.forwarder.ui.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.a2i.forwarder.ui.screens.AppManageScreen
import com.a2i.forwarder.ui.screens.FilterScreen

// Content of the app management and filter destinations in the nav graph.
object AppNavContent {
    /**
     * Held in object vals, so each destination reuses one lambda instance; the back stack entry
     * goes unused.
     */
    internal val apps: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AppManageScreen()
    }

    internal val filter: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FilterScreen()
    }
}
