/*
 * Checks two release endpoints for a newer APK, publishes the result through state flows,
 * downloads that APK with a fallback source, and hands it to the system installer. start() runs a
 * delayed first check and then one every CHECK_INTERVAL_MS, while check() lets the caller force
 * one. doCheck queries both sources, keeps the highest version that is newer and not ignored,
 * records the other source's APK link as fallbackUrl, and notifies the push channels once per
 * version per process. download() then tries the primary URL and the fallback through tryDownload,
 * and install() needs the unknown-sources permission before it can launch the installer.
 */
package com.a2i.forwarder.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkMessage
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Holds the update state that the UI reads: the flows below are written only from this class,
 * mostly on Dispatchers.IO.
 */
class UpdateChecker(
    private val context: Context,
) {
    private val app get() = A2iApp.instance
    /**
     * SupervisorJob keeps one failed child, such as an ignoreVersion launch, from cancelling the
     * periodic check loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // 连接 10s / 读取 30s，连接失败时重试
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Null means no newer, non-ignored release is known, either because none was found or because
     * no check has succeeded yet.
     */
    val updateInfo = MutableStateFlow<UpdateInfo?>(null)
    /**
     * Stays true across the whole download() call, including the attempt on the fallback source.
     */
    val downloading = MutableStateFlow(false)
    // 下载进度（0..100）；UI 显示用
    val downloadProgress = MutableStateFlow(0)
    // 当前尝试下载的源名（Gitea / GitHub），UI 显示用
    val downloadSource = MutableStateFlow<String?>(null)
    // 最近一次检查/下载的错误信息（UI 显示失败原因）
    val lastError = MutableStateFlow<String?>(null)

    // 本进程内最近一次已通知的版本，避免同一版本重复通知
    private var lastNotifiedVersion: String? = null

    /**
     * Each call launches a separate loop that lives until scope is cancelled.
     */
    fun start() {
        scope.launch {
            // 启动后延迟 5 秒再检查，避免与冷启动争资源
            delay(5000)
            // The first check ignores the 24h throttle but still respects the user's toggle.
            doCheck(throttled = false, honorToggle = true)
            while (isActive) {
                delay(CHECK_INTERVAL_MS)
                // A manual check made between iterations refreshes lastUpdateCheckTime, so this
                // throttled call may just return the cached updateInfo.
                doCheck(throttled = true, honorToggle = true)
            }
        }
    }

    // 手动检查：force=true 时不限流且不看开关
    suspend fun check(force: Boolean): Result<UpdateInfo?> = doCheck(throttled = !force, honorToggle = !force)

    /**
     * @param throttled true 时应用 24h 限流，距上次检查不足 24h 则直接返回上次结果
     * @param honorToggle true 时若开关关闭则跳过检查
     */
    private suspend fun doCheck(throttled: Boolean, honorToggle: Boolean): Result<UpdateInfo?> =
        withContext(Dispatchers.IO) {
            // Any exception inside, including one from settings access, becomes a failed Result
            // and sets lastError.
            runCatching {
                val store = app.settings
                // With the toggle off, the previous result is returned without any network call.
                if (honorToggle && !store.updateCheckEnabled.value) return@runCatching updateInfo.value
                val now = System.currentTimeMillis()
                if (throttled && now - store.lastUpdateCheckTime.value < CHECK_INTERVAL_MS) {
                    // 限流：返回上次结果
                    return@runCatching updateInfo.value
                }
                // 多源查询：取两者中版本号更高的那个；只有一个可达也能用。
                val fromGitea = runCatching { fetchRelease(source(GITEA_API)) }.getOrNull()
                // Each source fails independently, so a timeout on one still leaves the other's
                // result usable.
                val fromGithub = runCatching { fetchRelease(source(GITHUB_API)) }.getOrNull()
                // The timestamp is stored even when both sources fail, so throttled checks will
                // not retry until the interval passes.
                store.setLastUpdateCheck(now)
                if (fromGitea == null && fromGithub == null) {
                    lastError.value = "所有更新源不可达"
                    return@runCatching updateInfo.value
                }
                // If the installed version name cannot be read, "0" is used and any release is
                // treated as newer.
                val current = currentVersionName()
                // The ignored version is matched by exact string, so "0.3.3" does not suppress
                // "0.3.4".
                val candidates = listOfNotNull(fromGitea, fromGithub).filter {
                    isNewer(it.latestVersion, current) && it.latestVersion != store.ignoredVersion.value
                }
                // versionKey pads each numeric part to four digits so that string order matches
                // numeric order: "0.3.10" becomes "0000.0003.0010", which sorts above
                // "0000.0003.0009".
                val latest = candidates.maxByOrNull { versionKey(it.latestVersion) }
                val prev = updateInfo.value
                if (latest == null) {
                    // Clearing lastNotifiedVersion lets a version that disappears and later
                    // reappears be notified again.
                    updateInfo.value = null
                    lastNotifiedVersion = null
                } else {
                    // 主用版本号更高者，备用指向另一个源以便下载失败时回退
                    val fallbackUrl = if (latest == fromGitea) fromGithub?.apkUrl else fromGitea?.apkUrl
                    // The fallback is the other source's APK URL even when that source reports an
                    // older version.
                    updateInfo.value = latest.copy(fallbackUrl = fallbackUrl)
                }
                lastError.value = null
                // Notification happens once per version within this process, even across repeated
                // checks.
                if (latest != null && latest.latestVersion != lastNotifiedVersion) {
                    lastNotifiedVersion = latest.latestVersion
                    notifyNewVersion(prev, latest)
                }
                // The value returned is the one just published, or null when nothing newer was
                // found.
                updateInfo.value
            }.onFailure { lastError.value = it.message ?: "检查失败" }
        }

    /** The release source on the server that the system property a2i.release.server names, if set. */
    private fun source(api: String): String =
        System.getProperty("a2i.release.server")?.let { it.removeSuffix("/") + api.toHttpUrl().encodedPath } ?: api

    /** 查询单个 release 源并解析为 UpdateInfo；失败抛异常，由调用方 runCatching 兜底。 */
    private fun fetchRelease(api: String): UpdateInfo? {
        // The JSON Accept header asks the endpoint for a JSON release description.
        val req = Request.Builder()
            .url(api)
            .header("Accept", "application/json")
            .header("User-Agent", "gotmsg-android")
            .get()
            .build()
        // use closes the response on every path, including the thrown errors below.
        http.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw IllegalStateException("HTTP ${resp.code}")
            // A null body or a non-2xx status is thrown so that doCheck's runCatching treats this
            // source as unreachable.
            val body = resp.body?.string() ?: throw IllegalStateException("空响应")
            return parseRelease(body)
        }
    }

    /** 把 "0.3.3" 这种版本号转成可字符串比较的键，用于跨源比较哪个更新。 */
    private fun versionKey(v: String): String = v.split(".").joinToString(".") { s ->
        s.substringBefore("-").toIntOrNull()?.toString()?.padStart(4, '0') ?: "0000"
    }

    /**
     * 发现新版本时向 Bark、ntfy、Meow、Email 各通道推送通知。
     * 用户已忽略的版本已在 doCheck 中过滤。
     */
    private fun notifyNewVersion(prev: UpdateInfo?, latest: UpdateInfo) {
        val store = app.settings
        val title = "🆕 GotMsg 新版本 v${latest.latestVersion}"
        // The release notes are cut to 300 characters, and formatSize returns an empty string when
        // the size is unknown.
        val body = "发现 v${latest.latestVersion}（当前 v${currentVersionName()}）\n${formatSize(latest.apkSize)} · 点击更新\n\n${latest.releaseNotes.take(300)}"
        // This scope is separate from the checker's own, so the sends are not cancelled along with
        // it.
        val sendScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // Only enabled servers that have a non-blank device key take part in the Bark push.
        val barkServers = store.servers.value.filter { s -> s.enabled && s.deviceKey.isNotBlank() }
        if (barkServers.isNotEmpty()) {
            sendScope.launch {
                BarkSender.pushToFirst(
                    barkServers,
                    BarkMessage("", body, title, level = "timeSensitive", group = "a2i_update", isArchive = "1"),
                )
            }
        }
        // The ntfy, Meow and email senders each receive the same title, body and scope.
        NtfySender.trySend(app, title, body, sendScope)
        MeowSender.pushToEnabledServers(app, title, body, sendScope)
        EmailSender.trySend(app, title, body, sendScope)
    }

    /** 通用 release JSON 解析：抽 tag、APK 下载地址与大小、说明与页面地址。 */
    private fun parseRelease(body: String): UpdateInfo? {
        // Malformed JSON throws here and is handled as a failed source by the caller.
        val json = JSONObject(body)
        val tag = json.optString("tag_name")
        // A tag such as "v0.3.3" becomes "0.3.3", and an empty tag means no usable release.
        val version = tag.removePrefix("v").trim()
        if (version.isEmpty()) return null

        // A release with no assets array yields null rather than an error.
        val assets = json.optJSONArray("assets") ?: return null
        var apkUrl = ""
        var apkSize = 0L
        for (i in 0 until assets.length()) {
            val asset = assets.optJSONObject(i) ?: continue
            val name = asset.optString("name")
            // The first asset whose name ends in .apk, in any letter case, is used, and any later
            // APK assets are ignored.
            if (name.endsWith(".apk", ignoreCase = true)) {
                apkUrl = asset.optString("browser_download_url")
                apkSize = asset.optLong("size")
                break
            }
        }
        // A release with no APK asset is treated as having no update.
        if (apkUrl.isEmpty()) return null

        return UpdateInfo(
            latestVersion = version,
            apkUrl = apkUrl,
            apkSize = apkSize,
            releaseNotes = json.optString("body") ?: "",
            htmlUrl = json.optString("html_url") ?: "",
        )
    }

    /**
     * 下载 APK，主源失败时自动回退备用源。
     * 进度写入 downloadProgress，当前源名写入 downloadSource（UI 显示用）。
     */
    suspend fun download(info: UpdateInfo): File? =
        withContext(Dispatchers.IO) {
            // Progress, source and error are reset before the attempts so that the UI shows no
            // values left over from a previous download.
            downloading.value = true
            downloadProgress.value = 0
            downloadSource.value = null
            lastError.value = null
            // There are at most two attempts: the primary URL, then the fallback if one was
            // recorded.
            val candidates = buildList {
                add(info.apkUrl to sourceLabel(info.apkUrl))
                info.fallbackUrl?.let { add(it to sourceLabel(it)) }
            }
            for ((idx, pair) in candidates.withIndex()) {
                val (url, label) = pair
                // 重试时重置进度，避免两源进度混淆
                if (idx > 0) {
                    // Resetting progress keeps the second source's percentage from starting at the
                    // first source's value.
                    downloadProgress.value = 0
                    downloadSource.value = null
                }
                downloadSource.value = label
                // On failure, tryDownload leaves its reason in lastError and the loop moves on to
                // the next source.
                val result = tryDownload(url, info.latestVersion, info.apkSize)
                if (result != null) {
                    downloading.value = false
                    downloadSource.value = null
                    return@withContext result
                }
            }
            // 所有源都失败：保留 lastError（最后一个源的错误）
            downloading.value = false
            // When every source fails, null is returned and lastError keeps the last attempt's
            // reason.
            downloadSource.value = null
            null
        }

    /**
     * The label is chosen by substring only, so any URL that matches neither host string is
     * labelled GitHub.
     */
    private fun sourceLabel(url: String): String =
        if (url.contains("gitea.example") || url.contains("example-mirror")) "Gitea" else "GitHub"

    /** 单源下载尝试，返回文件或 null（失败 + 记录 lastError）。 */
    private suspend fun tryDownload(url: String, version: String, expectedSize: Long): File? {
        // A separate client with a 120s read timeout is built for each attempt, for large APK
        // bodies.
        val dlClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        try {
            dlClient.newCall(Request.Builder().url(url).get().build()).execute().use { resp ->
                if (!resp.isSuccessful) { lastError.value = "HTTP ${resp.code}"; return null }
                val body = resp.body ?: run { lastError.value = "空响应"; return null }
                val total = body.contentLength()
                // The app-specific external directory is preferred, with the cache directory used
                // when it is unavailable.
                val dir = context.getExternalFilesDir(null) ?: context.cacheDir
                val out = File(dir, "gotmsg-$version.apk")
                // The version comes from remote JSON, so a tag such as "../x" would resolve
                // outside dir and is rejected here.
                if (out.canonicalFile.parentFile != dir.canonicalFile) {
                    lastError.value = "版本号无效"
                    return null
                }
                // A file left by an earlier download of the same version is overwritten.
                out.outputStream().use { os ->
                    val buf = ByteArray(65536)
                    var read = 0L
                    val input = body.byteStream()
                    while (true) {
                        val n = input.read(buf)
                        if (n <= 0) break
                        os.write(buf, 0, n)
                        read += n
                        // contentLength is -1 when unknown, in which case progress stays at 0;
                        // otherwise 5,000,000 of 20,000,000 bytes gives 25.
                        if (total > 0) downloadProgress.value = (read * 100 / total).toInt()
                    }
                }
                // 校验完整性：优先用响应长度，缺失时用 release 中记录的大小
                val expected = if (total > 0) total else expectedSize
                val actual = out.length()
                // With an expected size of 20,000,000 and only 19,000,000 bytes received, the file
                // is deleted and the attempt fails.
                if (expected > 0 && actual < expected) {
                    lastError.value = "文件不完整（$actual/$expected 字节），请重试"
                    out.delete()
                    return null
                }
                // A fixed 1,000,000-byte minimum applies even when no expected size is known.
                if (actual < 1_000_000L) {
                    // 小于 1MB 视为下载到了错误页
                    lastError.value = "文件过小，可能下载了错误页面"
                    out.delete()
                    return null
                }
                downloadProgress.value = 100
                return out
            }
        } catch (e: Exception) {
            // Network and file errors end only this attempt, and download() goes on to the next
            // source.
            lastError.value = e.message ?: "下载失败"
            return null
        }
    }

    fun install(apk: File) {
        // 检查未知来源权限
        if (!context.packageManager.canRequestPackageInstalls()) {
            // Without the permission, this only opens the settings page for this package and
            // returns, so install must be called again afterwards.
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${context.packageName}")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // 打开设置页失败时静默忽略
            runCatching { context.startActivity(intent) }
            return
        }
        // The authority is the package name plus ".fileprovider", and the APK must lie in a path
        // that this provider exposes.
        val uri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", apk,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI without any file permission
            // of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Marks the install so that UpdateRelaunchReceiver reopens the app once it is replaced.
        context.getSharedPreferences("gotmsg_update_relaunch", Context.MODE_PRIVATE).edit()
            .putLong("relaunch_after_replace_at", System.currentTimeMillis()).apply()
        // 启动安装器失败时忽略
        runCatching { context.startActivity(intent) }
    }

    /**
     * The version is persisted before updateInfo is cleared, and later checks filter it out in
     * doCheck.
     */
    fun ignoreVersion(v: String) {
        scope.launch {
            app.settings.setIgnoredVersion(v)
            updateInfo.value = null
        }
    }

    /**
     * Reading package info can throw, and a null versionName is also mapped to "0".
     */
    private fun currentVersionName(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
    }.getOrDefault("0")

    /**
     * Versions are compared part by part, with missing or non-numeric parts counted as 0: "0.3.10"
     * is newer than "0.3.9", "1.2" equals "1.2.0", and "1.2.0-beta" compares as 1.2.0.
     */
    fun isNewer(latest: String, current: String): Boolean {
        val l = latest.split(".").map { it.substringBefore("-").toIntOrNull() ?: 0 }
        val c = current.split(".").map { it.substringBefore("-").toIntOrNull() ?: 0 }
        val n = maxOf(l.size, c.size)
        for (i in 0 until n) {
            val lv = l.getOrNull(i) ?: 0
            val cv = c.getOrNull(i) ?: 0
            if (lv != cv) return lv > cv
        }
        return false
    }

    /**
     * It uses binary units and the default locale: 5,242,880 bytes gives "5.0 MB", 1,536 bytes
     * gives "2 KB", and 0 or less gives an empty string.
     */
    fun formatSize(bytes: Long): String {
        if (bytes <= 0) return ""
        val kb = bytes / 1024.0
        return if (kb >= 1024) "%.1f MB".format(kb / 1024) else "%.0f KB".format(kb)
    }

    companion object {
        // Gitea 为主源；GitHub 作补充
        const val GITEA_API = "https://gitea.example/api/v1/repos/owner/gotmsg/releases/latest"
        const val GITHUB_API = "https://api.github.com/repos/example-owner/gotmsg/releases/latest"
        /**
         * This value is both the delay between loop iterations and the throttle window checked
         * against lastUpdateCheckTime.
         */
        const val CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L // 24 小时
    }
}
