/*
 * Passes the meow stop-on-first flag v straight to app settings.
 */
package com.a2i.forwarder.ui.screens

import com.a2i.forwarder.A2iApp

internal suspend fun setMeowStopOnFirst(app: A2iApp, v: Boolean) { app.settings.setMeowStopOnFirst(v) }
