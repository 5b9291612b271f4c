/*
 * Adds the update section as one lazy-list item: a SectionCard whose body is UpdateSectionContent.
 * Every argument is passed through unchanged, so the mutable checking and checkMsg states stay
 * owned by the caller.
 */
package com.a2i.forwarder.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.UpdateInfo
import com.a2i.forwarder.ui.SectionCard

internal fun LazyListScope.updateSection(
    app: A2iApp,
    context: Context,
    updateAuto: State<Boolean>,
    updateInfo: State<UpdateInfo?>,
    checking: MutableState<Boolean>,
    checkMsg: MutableState<String?>,
) {
    item {
        SectionCard(
            "更新", null,
            "版本检查（数据来自 Gitea + GitHub 双源）"
        ) {
            UpdateSectionContent(app, context, updateAuto, updateInfo, checking, checkMsg)
        }
    }
}
