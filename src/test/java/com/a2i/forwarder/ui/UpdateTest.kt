/*
 * Robolectric tests of the update flow, run against local stub servers on loopback ports that are
 * picked at start. ReleaseStub answers release queries from APK files written into a
 * TemporaryFolder, and BarkStub and MeowStub record the update notices sent to them. setUp points
 * the a2i.release.server property at the release stub and registers the Bark stub. tearDown clears
 * the property and stops both servers. The relaunch test uses only SharedPreferences and the
 * package-replaced broadcast.
 */
package com.a2i.forwarder.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.MainActivity
import com.a2i.forwarder.eventually
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.resetStores
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.BarkStub
import stubs.MeowStub
import stubs.ReleaseStub

/** A newer release is offered, downloaded, installed or ignored; relaunch after replace. */
@RunWith(AndroidJUnit4::class)
class UpdateTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val dir = TemporaryFolder()
    private val app get() = A2iApp.instance
    /**
     * Built in setUp because dir.root exists only after the TemporaryFolder rule has run.
     */
    private lateinit var releases: ReleaseStub
    /**
     * Port 0 lets the OS pick a free port, and port() reads the one that was bound.
     */
    private val bark = BarkStub(0)

    @Before
    fun setUp() {
        resetStores()
        releases = ReleaseStub(0, dir.root.toPath()).apply { start() }
        bark.start()
        System.setProperty("a2i.release.server", "http://127.0.0.1:${releases.port()}")
        runBlocking { app.settings.addServer("stub", "http://127.0.0.1:${bark.port()}", "k") }
    }

    @After
    fun tearDown() {
        System.clearProperty("a2i.release.server")
        releases.stop()
        bark.stop()
    }

    @Test
    fun offersDownloadsInstallsAndIgnores() = runBlocking {
        // The notice reaches every enabled Meow server, also past one that is down.
        val meow = MeowStub(0).apply { start() }
        // Started only to reserve a free port and stopped before the check, so that address
        // refuses connections.
        val down = MeowStub(0).apply { start() }
        for (stub in listOf(down, meow)) app.settings.addMeow(MeowServer(name = "m", server = "http://127.0.0.1:${stub.port()}", deviceKey = "mk"))
        down.stop()
        // From this file name the stub reports 9.9.9 as the latest version, and it serves these
        // 1,200,000 bytes as the download.
        File(dir.root, "app-v9.9.9.apk").writeBytes(ByteArray(1_200_000))
        assertEquals("9.9.9", app.updateChecker.check(true).getOrNull()?.latestVersion)
        eventually { bark.received().any { JSONObject(it.body()).optString("group") == "a2i_update" } }
        eventually(15000) { meow.received().isNotEmpty() }
        meow.stop()
        compose.onNodeWithText("更新").performClick()
        compose.onNodeWithText("下载并安装").performClick()
        // Waits up to 15 s for the 安装 button while the APK downloads from the stub.
        compose.waitUntil(15000) { compose.onAllNodesWithText("安装").fetchSemanticsNodes().isNotEmpty() }
        // Makes the shadow PackageManager allow package installs, so clicking 安装 is expected to
        // start the APK intent checked next.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        compose.onNodeWithText("安装").performClick()
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
        compose.onNodeWithText("忽略此版本").performClick()
        eventually { app.settings.ignoredVersion.value == "9.9.9" }
        // Once 9.9.9 is ignored, a forced check gives no offer.
        assertNull(app.updateChecker.check(true).getOrNull())
    }

    @Test
    fun settingsSectionChecksAndSwitchesAutoCheck() {
        compose.onNodeWithText("设置").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("检查更新"))
        fun check(result: String) {
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10000) { compose.onAllNodesWithText(result, substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
        // The folder is still empty, so the stub answers 404 to release queries, which the app
        // shows as this failure.
        check("检查失败：所有更新源不可达")
        File(dir.root, "app-v1.0.0.apk").writeBytes(ByteArray(10))
        check("已是最新版")
        // Both files now exist, and the stub picks the highest version by its padded key, so
        // v9.9.9 is offered.
        File(dir.root, "app-v9.9.9.apk").writeBytes(ByteArray(10))
        check("发现新版本 v9.9.9")
        val auto = compose.onNode(isToggleable() and hasAnySibling(hasText("自动检查更新")))
        auto.performClick()
        eventually { !app.settings.updateCheckEnabled.value }
        auto.performClick()
        eventually { app.settings.updateCheckEnabled.value }
    }

    @Test
    fun relaunchesOnlyAfterAFreshMarker() {
        val prefs = app.getSharedPreferences("gotmsg_update_relaunch", 0)
        fun replaced() {
            app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            // Idling the main looper runs the receiver, and the sleep leaves time for any work it
            // starts off the main thread.
            Thread.sleep(500)
        }
        // Drops activities started so far, so that only a relaunch counts in the checks below.
        shadowOf(app).clearNextStartedActivities()
        // A marker an hour old (3,600,000 ms) must not lead to a relaunch.
        prefs.edit().putLong("relaunch_after_replace_at", System.currentTimeMillis() - 3_600_000).commit()
        replaced()
        assertNull(shadowOf(app).nextStartedActivity)
        prefs.edit().putLong("relaunch_after_replace_at", System.currentTimeMillis()).commit()
        replaced()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // A second replace with the same marker starts nothing, so one relaunch uses the marker
        // up.
        replaced()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
