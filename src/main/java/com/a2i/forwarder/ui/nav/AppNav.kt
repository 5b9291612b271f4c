package com.a2i.forwarder.ui.nav

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.a2i.forwarder.ui.screens.HomeScreen
import com.a2i.forwarder.ui.screens.SettingsScreen

/** The navigation graph; it starts on the home screen. */
@Composable
fun AppNav() {
    val nav = rememberNavController()
    NavHost(nav, startDestination = "home") {
        composable("home") { HomeScreen(onOpenSettings = { nav.navigate("settings") }, onOpenLog = {}) }
        composable("settings") { SettingsScreen() }
    }
}
