/*
 * Removes a meow server through app settings, passing only its id.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

internal suspend fun deleteMeow(app: A2iApp, server: MeowServer) { app.settings.deleteMeow(server.id) }
