/*
 * Maps a list index to its app's content type through the supplied function.
 */
package com.a2i.forwarder.ui.screens

internal class ItemTypeAt(
    private val contentType: (AppInfo) -> Any?,
    private val items: List<AppInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
