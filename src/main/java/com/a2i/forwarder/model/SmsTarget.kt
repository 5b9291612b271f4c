/*
 * Serializable target record; omitting the id generates a fresh random UUID string.
 */
package com.a2i.forwarder.model

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class SmsTarget(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val number: String = "",
    val enabled: Boolean = true
)
