/*
 * Gives every app a null content type, so all rows count as one kind.
 */
package com.a2i.forwarder.ui.screens

internal object DefaultItemType : (AppInfo) -> Any? {
    override fun invoke(it: AppInfo) = null
}
