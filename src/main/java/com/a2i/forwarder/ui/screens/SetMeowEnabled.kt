package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * The toggle is keyed by id, so other fields of s are not read.
 */
internal suspend fun setMeowEnabled(app: A2iApp, s: MeowServer, v: Boolean) { app.settings.setMeowEnabled(s.id, v) }
