package com.a2i.forwarder.ui.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.a2i.forwarder.ui.screens.AppManageScreen
import com.a2i.forwarder.ui.screens.FilterScreen
import com.a2i.forwarder.ui.screens.HomeScreen

// Content of the app management and filter destinations in the nav graph, and of home: being
// capture-free, a home lambda in AppNav.kt would make the compiler emit this class name again.
object `ComposableSingletons$AppNavKt` {
    /**
     * Held in object vals, so each destination reuses one lambda instance; the back stack entry
     * goes unused.
     */
    internal val lambda_0: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HomeScreen(onOpenSettings = {}, onOpenLog = {})
    }

    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AppManageScreen()
    }

    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        FilterScreen()
    }
}
