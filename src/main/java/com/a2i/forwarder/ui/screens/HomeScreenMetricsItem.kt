/*
 * Renders one lazy-list row of three counters (forwarded, filtered and failed). Each count is read
 * from its own Compose State, so the row recomposes whenever any of them changes.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.a2i.forwarder.ui.MetricBlock

/**
 * Holds State objects rather than plain Ints, so reading .value inside invoke subscribes this
 * composition to later updates.
 */
internal class HomeScreenMetricsItem(
    private val sent: State<Int>,
    private val filtered: State<Int>,
    private val failed: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each block takes weight 1f, so the three blocks share the row's width
                    // equally after the 8.dp gaps.
                    MetricBlock("已转发", sent.value.toString(), MaterialTheme.colorScheme.primary, Modifier.weight(1f))
                    MetricBlock("已过滤", filtered.value.toString(), MaterialTheme.colorScheme.secondary, Modifier.weight(1f))
                    MetricBlock("失败", failed.value.toString(), MaterialTheme.colorScheme.error, Modifier.weight(1f))
                }
    }
}
