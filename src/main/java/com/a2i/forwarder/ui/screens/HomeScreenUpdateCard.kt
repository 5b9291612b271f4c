/*
 * Wraps the update card content in a section card for use as a lazy-list item, passing info and
 * the dialog flag through unchanged.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.ui.UpdateCardContent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.a2i.forwarder.core.UpdateInfo
import com.a2i.forwarder.ui.SectionCard

@Composable
fun LazyItemScope.HomeScreenUpdateCard(info: UpdateInfo, showUpdateDialog: MutableState<Boolean>) {
    SectionCard(content = { UpdateCardContent(info, showUpdateDialog) })
}
