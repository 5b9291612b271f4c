package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.ui.SectionCard

/**
 * Must run inside a lazy list item. The MutableState holders are passed through so the content can
 * change help, edit and add state.
 */
@Composable
internal fun LazyItemScope.NtfySectionItem(
    app: A2iApp,
    ntfyStopFirst: State<Boolean>,
    showNtfyHelp: MutableState<Boolean>,
    ntfyServers: State<List<NtfyServer>>,
    editingNtfy: MutableState<NtfyServer?>,
    showAddNtfy: MutableState<Boolean>,
) {
    SectionCard {
        NtfySectionContent(app, ntfyStopFirst, showNtfyHelp, ntfyServers, editingNtfy, showAddNtfy)
    }
}
