/*
 * Wraps a MutablePreferences receiver lambda as a suspend function that runs it on the given
 * preferences.
 */
package com.a2i.forwarder.store

import androidx.datastore.preferences.core.MutablePreferences

internal class EditTransform(private val receiver: MutablePreferences.() -> Unit) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p: MutablePreferences) { p.receiver() }
}
