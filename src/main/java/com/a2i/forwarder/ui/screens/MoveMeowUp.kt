package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * Moves the server one place up; only its id reaches moveMeow.
 */
internal suspend fun moveMeowUp(app: A2iApp, server: MeowServer) { app.settings.moveMeow(server.id, true) }
