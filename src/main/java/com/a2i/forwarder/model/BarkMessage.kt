/*
 * Defines the serializable payload of a Bark push message: a device key and body are required, and
 * every other field is optional and defaults to null.
 */
package com.a2i.forwarder.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only deviceKey gets a different serialized name (device_key); the SerialName annotations on
 * autoCopy and isArchive repeat the property names, so they leave those keys unchanged.
 */
@Serializable
data class BarkMessage(
    @SerialName("device_key")
    val deviceKey: String,
    val body: String,
    val title: String? = null,
    val subtitle: String? = null,
    val level: String? = null,
    val badge: Int? = null,
    @SerialName("autoCopy")
    val autoCopy: String? = null,
    val copy: String? = null,
    val sound: String? = null,
    val icon: String? = null,
    val group: String? = null,
    val url: String? = null,
    @SerialName("isArchive")
    val isArchive: String? = null,
    val action: String? = null
)
