/*
 * Serializable server entry; an omitted id gets a fresh random UUID and enabled defaults to true.
 */
package com.a2i.forwarder.model

import java.util.UUID

import kotlinx.serialization.Serializable

@Serializable
data class BarkServer(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val server: String,
    val deviceKey: String,
    val enabled: Boolean = true,
)
