package com.a2i.forwarder.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.BarkMessage
import com.a2i.forwarder.resetStores
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.BarkStub

/** The log screen shows the entries, resends the retry queue and clears log and counters. */
@RunWith(AndroidJUnit4::class)
class LogScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app get() = A2iApp.instance

    @Before
    fun clearStores() = resetStores()

    private fun clear(scope: String) {
        compose.onNodeWithText("清空").performClick()
        compose.onNodeWithText(scope).performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("暂无记录").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsResendsAndClears() = runBlocking {
        var bark = BarkStub(0).apply { start() }
        val port = bark.port()
        bark.stop()
        app.settings.addServer("stub", "http://127.0.0.1:$port", "k")
        app.notificationDispatcher.deliver("com.chat", "Chat", BarkMessage("", "hello", "Alice"), false)
        compose.onNodeWithText("查看转发日志").performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("失败").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("hello").assertExists()
        bark = BarkStub(port).apply { start() }
        compose.onNodeWithText("立即全部重发").performClick()
        eventually { bark.received().size == 1 && app.logStore.pending.value.isEmpty() }
        bark.stop()
        clear("仅清空日志")
        assertEquals(1, app.logStore.failedCount.value)
        app.notificationDispatcher.deliver("com.chat", "Chat", BarkMessage("", "again", "Alice"), false)
        compose.waitUntil(15000) { compose.onAllNodesWithText("again").fetchSemanticsNodes().isNotEmpty() }
        clear("日志+计数器")
        eventually { app.logStore.totalCount.value == 0 && app.logStore.failedCount.value == 0 }
    }

    @Test
    fun maintenanceResetsTheCounters() = runBlocking {
        app.notificationDispatcher.deliver("com.chat", "Chat", BarkMessage("", "hello", "Alice"), false)
        compose.onNodeWithText("设置").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("重置计数器"))
        compose.onNodeWithText("重置计数器").performClick()
        eventually { app.logStore.totalCount.value == 0 }
    }
}
