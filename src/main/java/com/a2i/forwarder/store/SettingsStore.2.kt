package com.a2i.forwarder.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process; two instances on one file fail.
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "a2i_settings")
