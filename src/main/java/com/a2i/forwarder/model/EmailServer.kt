/*
 * Serializable mail-server settings; fields left out take blank strings, port 465, enabled true
 * and a new random UUID id.
 */
package com.a2i.forwarder.model

import java.util.UUID

import kotlinx.serialization.Serializable

@Serializable
data class EmailServer(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val host: String = "",
    val port: Int = 465,
    val user: String = "",
    val password: String = "",
    val from: String = "",
    val to: String = "",
    val enabled: Boolean = true,
)
