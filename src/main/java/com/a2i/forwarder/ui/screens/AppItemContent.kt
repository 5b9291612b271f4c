/*
 * Renders one lazy-list row by index, computing its switch state from the current rule mode and
 * that mode's package set. Toggles are saved through the app's rule store. Because the mode and
 * both sets are read as State inside the composable, a change to any of them recomposes the row.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.store.RuleMode

import kotlinx.coroutines.launch

internal class AppItemContent(
    private val items: List<AppInfo>,
    private val app: A2iApp,
    private val mode: State<RuleMode>,
    private val blacklist: State<Set<String>>,
    private val whitelist: State<Set<String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val info = items[index]
        // An app forwards unless blacklisted, or only when whitelisted
        val checked = when (mode.value) {
            RuleMode.BLACKLIST -> info.pkg !in blacklist.value
            RuleMode.WHITELIST -> info.pkg in whitelist.value
        }
        AppRow(info, checked) {
            // The write runs on app.appScope, not on a scope bound to this row's composition; `it`
            // is the switch's new checked value.
            app.appScope.launch { app.appRules.setForwarding(info.pkg, it) }
        }
    }
}
