/*
 * Serializable target record: server address, device key and an enabled flag.
 */
package com.a2i.forwarder.model

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class MeowServer(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val server: String = "",
    val deviceKey: String = "",
    val enabled: Boolean = true
)
