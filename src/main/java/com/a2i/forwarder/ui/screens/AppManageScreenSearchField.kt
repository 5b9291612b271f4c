/*
 * Renders the app-list search box as a lazy list item, showing a full-width single-line outlined
 * text field with a search icon. The field keeps no text of its own. Each keystroke overwrites the
 * caller's queryState, and the field re-reads that value on the next recomposition, so whoever
 * filters the list reads the same string.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// List item content: search field for filtering the app list
class AppManageScreenSearchField(
    private val queryState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        OutlinedTextField(
            value = queryState.value,
            onValueChange = { queryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("搜索 App 名称或包名") },
            leadingIcon = { Icon(Icons.Outlined.Search, null) },
            singleLine = true,
        )
    }
}
