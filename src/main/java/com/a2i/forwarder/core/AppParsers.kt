/*
 * Derives display hints for a notification. An important flag is set when a fixed keyword appears
 * in the title or text. Packages listed in clickUrls also get a title override, a grouping key and
 * a click URL.
 */
package com.a2i.forwarder.core

object AppParsers {
    private val importantKeywords = listOf("@我", "@all", "@所有人", "语音", "视频", "通话", "邀请你加入", "验证码", "验证代码", "来电")

    private val clickUrls = mapOf(
        "com.tencent.mm" to "weixin://",
        "com.tencent.mobileqq" to "mqq://",
        "com.tencent.tim" to "mqq://",
        "org.telegram.messenger" to "tg://",
        "org.telegram.messenger.web" to "tg://",
        "org.telegram.plus" to "tg://"
    )

    fun parse(packageName: String, title: String, text: String): Parsed {
        // Matching here is case-sensitive, unlike AdFilter.
        val important = importantKeywords.any { it in text || it in title }
        // Unknown packages get only the important flag, and every other field stays null.
        val clickUrl = clickUrls[packageName] ?: return Parsed(important = important)
        return Parsed(
            titleOverride = title.ifBlank { null },
            groupKey = "$packageName:${title.ifBlank { "default" }}",
            clickUrl = clickUrl,
            important = important
        )
    }

    data class Parsed(
        val titleOverride: String? = null,
        val groupKey: String? = null,
        val clickUrl: String? = null,
        val important: Boolean = false
    )
}
