package com.a2i.forwarder.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Delivery log persisted to its own Preferences DataStore. */
private val Context.logDataStore: DataStore<Preferences> by preferencesDataStore(name = "a2i_logs")
