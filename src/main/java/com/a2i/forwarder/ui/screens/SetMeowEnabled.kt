package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * The toggle is keyed by id, so other fields of the server are not read.
 */
internal suspend fun setMeowEnabled(app: A2iApp, server: MeowServer, enabled: Boolean) { app.settings.setMeowEnabled(server.id, enabled) }
