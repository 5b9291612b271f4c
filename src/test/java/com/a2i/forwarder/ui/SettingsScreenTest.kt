package com.a2i.forwarder.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.resetStores
import com.a2i.forwarder.store.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BarkStub
import stubs.MeowStub
import stubs.NtfyStub

typealias Screen = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** From home, through the Bark row, to the settings screen. */
fun Screen.openSettings() = onNodeWithText("Bark 服务器", substring = true).performScrollTo().performClick()

/** The node matching [m] in the card (section or list row) that shows [text], scrolled into view. */
fun Screen.inCard(text: String, m: SemanticsMatcher): SemanticsNodeInteraction {
    val list = onNode(hasScrollAction())
    val match = m and hasAnySibling(hasText(text))
    val node = onNode(match)
    // Low in a card taller than the screen, or above a list that settled late, the node can still
    // be out of view: scroll on by that much until it shows whole.
    waitUntil(8000) {
        list.performScrollToNode(match)
        val n = node.fetchSemanticsNode()
        val view = list.fetchSemanticsNode().boundsInRoot
        val y = n.positionInRoot.y
        val by = when {
            y + n.size.height > view.bottom -> y + n.size.height - view.bottom + 8f
            y < view.top -> y - view.top - 8f
            else -> 0f
        }
        if (by != 0f) list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, by) }
        node.fetchSemanticsNode().boundsInRoot.height >= n.size.height
    }
    return node
}

/** Fills the dialog's fields by label. */
fun Screen.fill(vararg fields: Pair<String, String>) =
    fields.forEach { (label, v) -> onNode(hasSetTextAction() and hasText(label)).performTextReplacement(v) }

/** Adds an entry through the 添加 button of [section] and its dialog. */
fun Screen.add(section: String, vararg fields: Pair<String, String>) {
    inCard(section, hasText("添加")).performClick()
    fill(*fields)
    onNodeWithText("保存").performClick()
}

/** Presses the test button on row [name] and waits for its status line to start with [status]. */
fun Screen.testSend(name: String, status: String) {
    inCard(name, hasContentDescription("测试")).performClick()
    waitUntil(15000) { onAllNodes(hasText(status, substring = true) and hasAnySibling(hasText(name))).fetchSemanticsNodes().isNotEmpty() }
}

/** Bark, ntfy and Meow servers on the settings screen. */
@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app get() = A2iApp.instance
    private val bark = BarkStub(0)
    private val ntfy = NtfyStub(0)
    private val meow = MeowStub(0)

    @Before
    fun setUp() {
        resetStores()
        listOf(bark, ntfy, meow).forEach { it.start() }
    }

    @After
    fun tearDown() = listOf(bark, ntfy, meow).forEach { it.stop() }

    @Test
    fun barkServerIsAddedAndTestSent() {
        compose.openSettings()
        compose.inCard("Bark 服务器", hasText("添加")).performClick()
        compose.fill("名称" to "mac", "服务器地址" to "http://127.0.0.1:${bark.port()}")
        // The device key is required.
        compose.onNodeWithText("保存").assertIsNotEnabled()
        compose.fill("Device Key" to "k1")
        compose.onNodeWithText("保存").performClick()
        compose.testSend("mac", "已发送")
        val push = JSONObject(bark.received().single().body())
        assertEquals("k1", push.getString("device_key"))
        assertEquals(listOf("Bark 官方", "mac"), app.settings.servers.value.map { it.name })
    }

    @Test
    fun ntfyServerIsAddedAndTestSent() {
        compose.openSettings()
        compose.add("ntfy 转发", "名称" to "pc", "服务器地址" to "http://127.0.0.1:${ntfy.port()}", "Topic" to "alerts")
        compose.testSend("pc", "已发送")
        val publish = JSONObject(ntfy.received().single { it.method() == "POST" }.body())
        assertEquals("alerts", publish.getString("topic"))
    }

    @Test
    fun meowServerIsAddedAndTestSent() {
        compose.openSettings()
        compose.add("Meow 转发", "名称" to "mate", "服务器地址" to "http://127.0.0.1:${meow.port()}", "Device Key" to "mk")
        compose.testSend("mate", "已发送")
        assertTrue(meow.received().first().body().contains("\"deviceKey\":\"mk\""))
    }

    @Test
    fun testSendToAStoppedServerShowsTheReason() {
        runBlocking { app.settings.addServer("gone", "http://127.0.0.1:${bark.port()}", "k") }
        bark.stop()
        compose.openSettings()
        compose.testSend("gone", "发送失败：")
    }

    @Test
    fun rowsMoveDisableEditAndDeleteAndTheListOutlivesARestart() {
        val s = app.settings
        runBlocking {
            s.addServer("alpha", "http://a", "ka"); s.addServer("beta", "http://b", "kb")
        }
        compose.openSettings()
        compose.inCard("Bark 官方", hasContentDescription("上移")).assertIsNotEnabled()
        compose.inCard("beta", hasContentDescription("下移")).assertIsNotEnabled()
        compose.inCard("alpha", hasContentDescription("下移")).performClick()
        eventually { s.servers.value.map { it.name } == listOf("Bark 官方", "beta", "alpha") }
        // Each change waits for the last: the store's writes read and replace the whole list.
        compose.inCard("beta", isToggleable()).performClick()
        compose.inCard("beta", hasText("停用")).assertExists()
        eventually { s.servers.value.none { it.name == "beta" && it.enabled } }
        compose.inCard("alpha", hasContentDescription("编辑")).performClick()
        compose.fill("名称" to "alpha2")
        compose.onNodeWithText("保存").performClick()
        eventually { s.servers.value.any { it.name == "alpha2" } }
        compose.inCard("Bark 官方", hasContentDescription("删除")).performClick()
        // A store that starts reading while a write is still on its way can miss that write.
        eventually { s.servers.value.size == 2 }
        // A store built anew, as after a restart, reads the lists as left.
        val again = SettingsStore(app, CoroutineScope(Dispatchers.IO))
        eventually {
            again.servers.value.map { it.name to it.enabled } == listOf("beta" to false, "alpha2" to true)
        }
    }
}
