/*
 * Starts MainActivity through the Compose test rule and checks the first screen and the forwarding
 * switch. resetStores runs before each test, so the screen reflects freshly emptied stores. The
 * screenshot and the printed texts are output for a person to look at and assert nothing.
 */
package com.a2i.forwarder

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.a2i.forwarder.store.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The program's start: A2iApp builds its stores, MainActivity shows the home screen. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun clearStores() = resetStores()

    @Test
    fun startsOnHomeScreen() {
        val app = A2iApp.instance
        assertNotNull(app.settings)
        assertNotNull(app.appRules)
        compose.onNodeWithText("通知转发").assertExists()
        compose.onNodeWithText("需要授权通知监听").assertExists()
        // What a person sees: a screenshot and the texts on screen.
        val view = compose.activity.window.decorView
        // Uses the decor view's laid-out size. createBitmap throws if the width or height is zero,
        // so the activity must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test JVM.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A lazy list only creates nodes near the viewport, so the version text is scrolled into
        // view first. The call fails if that text never appears.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("v1.0.0"))
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun walk(n: androidx.compose.ui.semantics.SemanticsNode) {
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                n.children.forEach(::walk)
            }
            walk(root)
        }
    }

    @Test
    fun forwardingSwitchIsStored() {
        // onNode fails if more than one node matches, so the home screen must have exactly one
        // toggleable node, the forwarding switch.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(5000) { !A2iApp.instance.settings.forwardingEnabled.value }
        compose.onNodeWithText("当前已暂停所有转发").assertExists()
        // Reads the raw preference key, showing the value was written to disk and not only held in
        // the flow.
        assertEquals(false, runBlocking { A2iApp.instance.settings.snapshot()[booleanPreferencesKey("forwarding")] })
        // A store built anew, as after a restart, reads the switch back.
        val again = SettingsStore(A2iApp.instance, CoroutineScope(Dispatchers.IO))
        eventually { !again.forwardingEnabled.value }
    }
}
