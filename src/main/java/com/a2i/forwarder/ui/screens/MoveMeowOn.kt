package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.MeowServer

/**
 * Only the id reaches moveMeow, with the flag true; moveMeowOff sends the same id with false.
 */
internal suspend fun moveMeowOn(app: A2iApp, s: MeowServer) { app.settings.moveMeow(s.id, true) }
