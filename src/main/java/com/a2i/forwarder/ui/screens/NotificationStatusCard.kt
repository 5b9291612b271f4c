/*
 * Wraps the permission status content in a section card for use as a lazy-list item, passing it
 * the same context and granted state.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.a2i.forwarder.ui.SectionCard

@Composable
fun LazyItemScope.NotificationStatusCard(context: Context, granted: MutableState<Boolean>) {
    SectionCard(content = { GrantedStatusContent(context, granted) })
}
