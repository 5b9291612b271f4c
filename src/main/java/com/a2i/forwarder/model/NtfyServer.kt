/*
 * Serializable target record: server URL, topic, access token and an enabled flag.
 */
package com.a2i.forwarder.model

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class NtfyServer(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val server: String = "https://ntfy.sh",
    val topic: String = "",
    val token: String = "",
    val enabled: Boolean = true
)
