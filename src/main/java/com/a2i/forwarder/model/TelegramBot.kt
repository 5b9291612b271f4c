/*
 * Describes one serializable Telegram bot entry with its token, target chat and enabled flag.
 */
package com.a2i.forwarder.model

import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Omitting id gives each new instance a fresh random UUID string.
 */
@Serializable
data class TelegramBot(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val botToken: String = "",
    val chatId: String = "",
    val enabled: Boolean = true
)
