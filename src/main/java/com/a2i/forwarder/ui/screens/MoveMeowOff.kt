package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * Same call as moveMeowOn but with the flag false; only the server's id is passed.
 */
internal suspend fun moveMeowOff(app: A2iApp, s: MeowServer) { app.settings.moveMeow(s.id, false) }
