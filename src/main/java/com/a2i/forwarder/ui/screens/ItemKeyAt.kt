/*
 * Adapts a per-app key function to the index-based lookup that lazy lists use.
 */
package com.a2i.forwarder.ui.screens

internal class ItemKeyAt(
    private val key: (AppInfo) -> Any,
    private val items: List<AppInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
