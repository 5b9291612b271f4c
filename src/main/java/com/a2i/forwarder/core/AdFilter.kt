/*
 * Flags notification text as an ad when it contains any built-in or user-supplied keyword, matched
 * as a case-insensitive substring.
 */
package com.a2i.forwarder.core

object AdFilter {
    val DEFAULT_KEYWORDS = listOf(
        "广告", "推广", "优惠", "促销", "红包", "限时", "抽奖", "立即领取", "点击领取",
        "赚取", "砍价", "秒杀", "爆款", "领券", "优惠券", "积分", "签到", "中奖", "马上抢",
        "手慢无", "免费领", "赚钱", "返现", "特惠", "狂欢", "大促", "拼手速"
    )

    fun isAd(text: String, userKeywords: List<String>): Boolean {
        val lower = text.lowercase()
        if (DEFAULT_KEYWORDS.any { keyword -> lower.contains(keyword.lowercase()) }) return true
        // Blank user keywords are skipped so they never count as a match.
        return userKeywords.any { kw -> kw.isNotBlank() && lower.contains(kw.lowercase()) }
    }
}
