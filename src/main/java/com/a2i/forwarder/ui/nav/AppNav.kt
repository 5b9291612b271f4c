package com.a2i.forwarder.ui.nav

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.a2i.forwarder.ui.screens.HomeScreen
import com.a2i.forwarder.ui.screens.LogScreen
import com.a2i.forwarder.ui.screens.SettingsScreen

/** The top-level destinations in the bottom bar: route, label, icon. */
private val tabs = listOf(
    Triple("home", "首页", Icons.Outlined.Home),
    Triple("apps", "应用转发", Icons.Outlined.Apps),
    Triple("filter", "过滤与优化", Icons.Outlined.Tune),
    Triple("settings", "设置", Icons.Outlined.Settings),
)

/** The navigation graph; it starts on the home screen. */
@Composable
fun AppNav() {
    val nav = rememberNavController()
    val route = nav.currentBackStackEntryAsState().value?.destination?.route
    // The screens pad for the system bars themselves, so the inner padding is the bottom bar's.
    Scaffold(contentWindowInsets = WindowInsets(0), bottomBar = {
        NavigationBar {
            tabs.forEach { (to, label, icon) ->
                NavigationBarItem(
                    selected = route == to,
                    onClick = { nav.navigate(to) { popUpTo("home"); launchSingleTop = true } },
                    icon = { Icon(icon, null) },
                    label = { Text(label) },
                )
            }
        }
    }) { inner ->
        NavHost(nav, startDestination = "home", modifier = Modifier.padding(inner)) {
            composable("home") { HomeScreen(onOpenSettings = { nav.navigate("settings") }, onOpenLog = { nav.navigate("log") }) }
            composable("settings") { SettingsScreen(onOpenLog = { nav.navigate("log") }) }
            composable("log") { LogScreen(onBack = { nav.popBackStack() }) }
            composable("apps", content = AppNavContent.apps)
            composable("filter", content = AppNavContent.filter)
        }
    }
}
