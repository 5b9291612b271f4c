package com.a2i.forwarder.ui

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.resetStores
import com.a2i.forwarder.service.NotifyListenerService
import com.a2i.forwarder.store.AppRulesStore
import com.a2i.forwarder.store.RuleMode
import com.a2i.forwarder.store.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.BarkStub

/** App rules and filters through their screens, then what reaches Bark. */
@RunWith(AndroidJUnit4::class)
class AppsAndFilterTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app get() = A2iApp.instance
    private val bark = BarkStub(0)

    @Before
    fun setUp() {
        resetStores()
        bark.start()
        runBlocking { app.settings.snapshot(); app.settings.addServer("stub", "http://127.0.0.1:${bark.port()}", "key1") }
    }

    @After
    fun tearDown() = bark.stop()

    /** Posts each (package, text) and returns the texts Bark received, once all are logged. */
    private fun forwarded(vararg posts: Pair<String, String>): Set<String> {
        val service = Robolectric.setupService(NotifyListenerService::class.java)
        val before = app.logStore.totalCount.value
        bark.received().clear()
        posts.forEach { (pkg, text) ->
            val n = Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("t").setContentText(text).build()
            service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0))
        }
        eventually { app.logStore.totalCount.value == before + posts.size }
        return bark.received().map { JSONObject(it.body()).getString("body") }.toSet()
    }

    private fun scrollTo(text: String, substring: Boolean = false) = compose.waitUntil(5000) {
        runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring)) }.isSuccess
    }

    private fun type(text: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput(text)
    }

    @Test
    fun whitelistThenBlacklistThroughTheAppList() {
        listOf("com.alpha.chat" to "Alpha Chat", "com.beta.chat" to "Beta Chat", "com.gamma.news" to "Gamma News").forEach { (pkg, label) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
        }
        compose.onNodeWithText("应用转发").performClick()
        compose.onNodeWithText("白名单").performClick()
        compose.waitUntil(5000) { app.appRules.mode.value == RuleMode.WHITELIST }
        type("chat")
        // Only the two chat apps are left, once the list has loaded.
        scrollTo("显示 2 / ", substring = true)
        scrollTo("Beta Chat")
        compose.onNodeWithText("Alpha Chat").performClick()
        compose.waitUntil(5000) { app.appRules.whitelist.value == setOf("com.alpha.chat") }
        compose.onNodeWithText("Beta Chat").performClick()
        compose.waitUntil(5000) { app.appRules.whitelist.value == setOf("com.alpha.chat", "com.beta.chat") }
        assertEquals(setOf("a", "b"), forwarded("com.alpha.chat" to "a", "com.beta.chat" to "b", "com.gamma.news" to "g"))

        scrollTo("黑名单")
        compose.onNodeWithText("黑名单").performClick()
        compose.waitUntil(5000) { app.appRules.mode.value == RuleMode.BLACKLIST }
        scrollTo("Alpha Chat")
        compose.onNodeWithText("Alpha Chat").performClick()
        compose.waitUntil(5000) { "com.alpha.chat" in app.appRules.blacklist.value }
        assertEquals(setOf("b", "g"), forwarded("com.alpha.chat" to "a", "com.beta.chat" to "b", "com.gamma.news" to "g"))

        // A store built anew, as after a restart, reads the rules back.
        val again = AppRulesStore(app, CoroutineScope(Dispatchers.IO))
        eventually {
            again.mode.value == RuleMode.BLACKLIST && "com.alpha.chat" in again.blacklist.value &&
                again.whitelist.value == setOf("com.alpha.chat", "com.beta.chat")
        }
    }

    @Test
    fun ownAdKeywordsFilterWhileTheAdFilterIsOn() {
        compose.onNodeWithText("过滤与优化").performClick()
        compose.onNodeWithText("暂无自定义关键词").assertExists()
        // The blank one between the two is not added.
        for (kw in listOf("团购", "  ", "拼单")) {
            type(kw)
            compose.onNodeWithText("添加").performClick()
            compose.waitUntil(5000) { kw.isBlank() || kw in app.settings.adKeywords.value }
        }
        assertEquals(listOf("团购", "拼单"), app.settings.adKeywords.value)
        val chip = hasText("拼单") and hasContentDescription("删除")
        compose.onNode(chip).performScrollTo().performClick()
        compose.waitUntil(5000) { app.settings.adKeywords.value == listOf("团购") }

        val posts = arrayOf("com.shop" to "限时秒杀", "com.shop" to "团购开始", "com.shop" to "拼单成功")
        assertEquals(setOf("拼单成功"), forwarded(*posts))
        compose.onNode(isToggleable() and hasAnySibling(hasText("广告过滤"))).performScrollTo().performClick()
        compose.waitUntil(5000) { !app.settings.adFilterEnabled.value }
        assertEquals(setOf("限时秒杀", "团购开始", "拼单成功"), forwarded(*posts))

        val again = SettingsStore(app, CoroutineScope(Dispatchers.IO))
        eventually { !again.adFilterEnabled.value && again.adKeywords.value == listOf("团购") }
    }
}
