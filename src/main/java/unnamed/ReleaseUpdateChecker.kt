/*
 * Checks a release API for a newer app build than the installed one, stores any newer release and,
 * on automatic checks, sends notices of it through several senders. The fetch turns the JSON reply
 * into a Config that holds only APK assets, tagged by ABI. EmailMeowSendJob sends one message by
 * email or Meow and reports the outcome as an analytics event. ClampedFloatJob drives a decaying
 * fling through a scroll scope, stops it where the content no longer takes the whole step, and
 * returns the velocity that is left.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDecay
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.model.BarkServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.math.abs

class ReleaseUpdateChecker {

    /**
     * All fields are lateinit, so each one used by a call must be assigned first, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var app: A2iApp
    lateinit var backgroundScope: CoroutineScope
    lateinit var client: OkHttpClient
    lateinit var checking: MutableStateFlow<Boolean>
    lateinit var latestRelease: MutableStateFlow<Config?>
    lateinit var downloading: MutableStateFlow<Boolean>
    lateinit var downloadProgress: MutableStateFlow<Float>
    lateinit var lastError: MutableStateFlow<String?>
    lateinit var releaseApiUrl: String

    /**
     * A forced check passes false for both flags, so it still updates latestRelease but never
     * sends notices; only a non-forced check notifies.
     */
    suspend fun checkUpdate(forceRefresh: Boolean): Result<Config?> =
        runCheck(!forceRefresh, !forceRefresh)

    suspend fun runCheck(automatic: Boolean, notify: Boolean): Result<Config?> =
        withContext(Dispatchers.IO) {
            // HTTP errors, an empty body and JSON parse errors all come back as a failed Result
            // rather than being thrown.
            runCatching {
                val release = fetchRelease(releaseApiUrl)
                // The installed version is stripped of non-digit suffixes first, so "1.2.3-beta"
                // compares as "1.2.3". When nothing is newer, the method returns null and leaves
                // latestRelease as it was.
                if (release != null && isNewerVersion(release.version, normalizeVersion(getAppVersion()))) {
                    latestRelease.value = release
                    if (automatic && notify) notifyUpdate(release)
                    release
                } else {
                    null
                }
            }
        }

    private fun fetchRelease(url: String): Config? {
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("User-Agent", "gotmsg-android")
            .get()
            .build()
        // use closes the response on every path, including the throws.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("HTTP ${response.code}")
            }
            val body = response.body?.string() ?: throw IllegalStateException("空响应")
            return parseRelease(body)
        }
    }

    private fun notifyUpdate(config: Config) {
        val settings = A2iApp.getInstance().settingsRepository

        val title = "🆕 GotMsg 新版本 v${config.version}"

        val currentVersion = getAppVersion()
        // Only the first asset's size is shown. For example, 5,242,880 bytes is 5120 KB and shows
        // as "5.0 MB", 512,000 bytes shows as "500 KB", and a size of zero or less gives an empty
        // string.
        val size = config.assets.firstOrNull()?.sizeBytes ?: 0L
        val apkSize = if (size <= 0L) {
            ""
        } else {
            val kb = size / 1024.0
            if (kb >= 1024.0) "%.1f MB".format(kb / 1024.0) else "%.0f KB".format(kb)
        }
        // The release notes are cut to their first 300 characters.
        val message = "发现 v${config.version}（当前 v$currentVersion）\n${apkSize} · 点击更新\n\n${config.body.take(300)}"

        // A new scope is made on each call, and SupervisorJob keeps one failing sender from
        // cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        // Only Bark servers that are enabled and have a device key receive the notice
        val barkServers = settings.barkRepository.serversFlow.value.filter { server: BarkServer ->
            server.enabled && server.deviceKey.isNotBlank()
        }
        if (barkServers.isNotEmpty()) {
            scope.launch {
                BarkSender.sendAll(barkServers, title, message)
            }
        }

        // Ntfy, Meow and mail are called whether or not any Bark server qualified.
        NtfyNotifier.sendWithRetry(
            A2iApp.getInstance(),
            title,
            message,
            scope,
            null,
            null
        )
        MeowSender.send(A2iApp.getInstance(), title, message, scope)
        MailSender.send(A2iApp.getInstance(), title, message, scope)
    }

    /**
     * Each dot-separated part keeps only its leading digits, so "2.0.1-rc" becomes "2.0.1" and
     * "beta" becomes an empty part.
     */
    private fun normalizeVersion(version: String): String =
        version.split(".").joinToString(".") { part -> part.takeWhile { it.isDigit() } }

    fun getAppVersion(): String {
        val context: Context = app
        return runCatching {
            // If the lookup fails or versionName is null, "0" is used, so any release with a
            // non-zero part counts as newer.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0"
        }.getOrDefault("0")
    }

    // Compares dotted version strings numerically; missing parts count as 0
    private fun isNewerVersion(candidate: String, current: String): Boolean {
        // Parts with no leading digits become 0. For example, "1.10" against "1.9" compares [1,10]
        // with [1,9] and returns true, while "1.2" against "1.2.0" finds every part equal and
        // returns false.
        val candidateParts = candidate.split(".").map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val currentParts = current.split(".").map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val max = maxOf(candidateParts.size, currentParts.size)
        for (i in 0 until max) {
            val left = candidateParts.getOrElse(i) { 0 }
            val right = currentParts.getOrElse(i) { 0 }
            if (left == right) continue
            return left > right
        }
        return false
    }

    private fun parseRelease(json: String): Config? {
        val root = JSONObject(json)
        // A tag of "v2.1.0" gives "2.1.0". A missing or blank tag makes the whole release null.
        val version = root.optString("tag_name").removePrefix("v").trim()
        if (version.isEmpty()) return null
        val assetsJson = root.optJSONArray("assets") ?: return null
        val assets = ArrayList<ReleaseAsset>()
        for (i in 0 until assetsJson.length()) {
            val asset = assetsJson.optJSONObject(i) ?: continue
            val name = asset.optString("name")
            // Only APK files are kept, and the match ignores case.
            if (!name.endsWith(".apk", ignoreCase = true)) continue
            val url = asset.optString("browser_download_url")
            val sizeBytes = asset.optLong("size")
            // "app-arm64-v8a-release.apk" gives "arm64-v8a". A name with no ABI between the prefix
            // and the release suffix falls back to "universal".
            val abi = Regex("(?:_|app-)(universal|arm64-v8a|armeabi-v7a|x86_64|x86)(?:_release|-release)")
                .find(name)?.groupValues?.get(1) ?: "universal"
            // An ABI with no label shows its raw name.
            val displayName = abiLabels[abi] ?: abi
            assets.add(ReleaseAsset(abi, displayName, url, sizeBytes))
        }
        // A release without any APK counts as no release, so the check reports no update.
        if (assets.isEmpty()) return null
        val body = root.optString("body") ?: ""
        val htmlUrl = root.optString("html_url") ?: ""
        return Config(version, assets, body, htmlUrl, null)
    }

    companion object {
        @JvmField
        val abiLabels = mapOf(
            "universal" to "通用版（所有设备）",
            "arm64-v8a" to "ARM64（大多数现代手机）",
            "armeabi-v7a" to "ARM32（旧款手机）",
            "x86_64" to "x86_64（模拟器/Chromebook）",
            "x86" to "x86（旧模拟器）",
        )
    }
}

class EmailMeowSendJob(
    private val kind: Int,
    private val servers: ArrayList<*>,
    private val title: String,
    private val message: String,
    private val settings: SettingsRepository,
    private val app: A2iApp
) {
    /**
     * A kind of 0 sends by email, and any other value sends by Meow. Either way, the event is
     * labelled success or failed and carries the error message, or an empty string when there is
     * none.
     */
    suspend operator fun invoke() {
        if (kind == 0) {
            val result = MailSender.sendAll(
                servers, title, message,
                settings.emailSenderFlow.value
            )
            app.analyticsReporter.trackEvent(
                "email",
                if (result.isSuccess) "success" else "failed",
                result.exceptionOrNull()?.message ?: ""
            )
        } else {
            val result = MeowSender.sendAll(
                servers, title, message,
                settings.meowSenderFlow.value
            )
            app.analyticsReporter.trackEvent(
                "meow",
                if (result.isSuccess) "success" else "failed",
                result.exceptionOrNull()?.message ?: ""
            )
        }
    }
}

class ClampedFloatJob(
    private val initialVelocity: Float,
    private val flingBehavior: DecayFlingBehavior,
    private val scrollScope: FlingScrollScope
) {
    suspend operator fun invoke(): Float {
        // A velocity of magnitude 1 or less is returned unchanged, without animating.
        if (!(abs(initialVelocity) > 1f)) return initialVelocity
        var velocityLeft = initialVelocity
        var lastValue = 0f
        // The state starts at 0 with the fling velocity. Long.MIN_VALUE passes the unspecified
        // frame times.
        val animationState = AnimationState(
            Float.VectorConverter,
            0f,
            AnimationVector1D(initialVelocity),
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false
        )
        try {
            animationState.animateDecay(flingBehavior.flingDecay) {
                // Each frame scrolls only the distance since the last frame. For example, a value
                // of 30 after 12 scrolls 18.
                val delta = value - lastValue
                val consumed = scrollScope.scrollBy(delta)
                lastValue = value
                velocityLeft = velocity
                // Content that takes less than the delta has reached an edge, so the decay stops there.
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
        } catch (e: CancellationException) {
            // Keep the velocity reached when the fling was interrupted
            velocityLeft = animationState.velocity
        }
        // If the decay runs to rest without a cut, this holds the velocity of its last frame.
        return velocityLeft
    }
}
