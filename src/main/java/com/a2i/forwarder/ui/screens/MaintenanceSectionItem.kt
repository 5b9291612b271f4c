/*
 * Adds one lazy-list item holding a SectionCard whose body is MaintenanceSectionContent, with the
 * caller's callback and app passed straight through.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.ui.SectionCard

internal fun LazyListScope.maintenanceSection(
    onOpenLog: () -> Unit,
    app: A2iApp,
) {
    item {
        SectionCard(
            "维护", null,
            "日志查看和本地统计清理"
        ) {
            MaintenanceSectionContent(onOpenLog, app)
        }
    }
}
