/*
 * Declares a shared constant holding the official Bark server's base address.
 */
package com.a2i.forwarder.model

const val OFFICIAL_BARK_SERVER = "https://api.day.app"
