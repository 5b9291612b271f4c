/*
 * Orders apps by label, ignoring case, by comparing the lowercased labels.
 */
package com.a2i.forwarder.ui.screens

internal class LabelComparator<T : AppInfo> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        a.label.lowercase(),
        b.label.lowercase(),
    )
}
