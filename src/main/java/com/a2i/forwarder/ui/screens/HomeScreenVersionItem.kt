/*
 * Shows the app's version name, prefixed with v, as a small centred caption at the foot of a lazy
 * list.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.a2i.forwarder.ui.appVersionName

internal class HomeScreenVersionItem(
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The larger bottom padding leaves space below this last item, and appVersionName is
        // called again on every recomposition of the item.
        Text(
            text = "v${context.appVersionName()}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 18.dp),
        )
    }
}
