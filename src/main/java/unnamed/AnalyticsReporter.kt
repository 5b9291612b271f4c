package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import com.a2i.forwarder.A2iApp
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Builds analytics payloads and sends events. app, prefs, httpClient and scope are lateinit and
 * must be set before use.
 */
class AnalyticsReporter {
    companion object {
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun buildEventPayload(reporter: AnalyticsReporter, eventName: String): JSONObject {
            val context = reporter.app
            val versionInfo = reporter.getAppVersionInfo()
            val locale = Locale.getDefault()

            val prefs = reporter.prefs
            // install_id is created on first use and kept in prefs, so it stays the same across
            // launches until the app data is cleared.
            var installId = prefs.getString("install_id", null)
            if (installId == null) {
                installId = UUID.randomUUID().toString()
                prefs.edit().putString("install_id", installId).apply()
            }

            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // "unknown" means no ConnectivityManager or no capabilities. "none" means no active
            // network.
            var networkType = "unknown"
            if (connectivity != null) {
                val activeNetwork = connectivity.activeNetwork
                if (activeNetwork == null) {
                    networkType = "none"
                } else {
                    val capabilities = connectivity.getNetworkCapabilities(activeNetwork)
                    if (capabilities != null) {
                        // Checks run in this order, so a network with both Wi-Fi and VPN
                        // transports reports "wifi".
                        networkType = when {
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                            else -> "other"
                        }
                    }
                }
            }

            return JSONObject()
                .put("app_id", "YOUR_APP_ID")
                .put("app_name", "GotMsg")
                .put("event", eventName)
                .put("install_id", installId)
                .put("device_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
                .put("session_id", reporter.sessionId)
                .put("platform", "android")
                .put("package_name", context.packageName)
                .put("app_version", versionInfo.name)
                .put("app_build", versionInfo.build)
                .put("os_version", "Android ${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT}")
                .put("manufacturer", Build.MANUFACTURER ?: "")
                .put("model", Build.MODEL ?: "")
                .put("locale", locale.toLanguageTag())
                .put("timezone", TimeZone.getDefault().id)
                .put("country", locale.country ?: "")
                .put("network_type", networkType)
                .put("user_agent", reporter.buildUserAgent())
                .put("source", "android-app")
        }

        /** Runs the request task on the IO dispatcher and returns the value of its result. */
        @JvmStatic
        fun sendRequest(
            reporter: AnalyticsReporter,
            event: String,
            properties: Map<String, *>,
            frame: ContinuationFrame
        ): Any? {
            // An existing frame is reused only when its sign bit is set, which marks a resumption.
            // Label 0 starts the task, and label 1 takes the result delivered on resume.
            val state = if (frame is RequestFrame && (frame.label and Int.MIN_VALUE) != 0) {
                frame.label -= Int.MIN_VALUE
                frame
            } else {
                RequestFrame(reporter, frame)
            }
            var outcome = state.result
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (state.label != 0) {
                if (state.label != 1) {
                    ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(outcome)
            } else {
                ResultUtils.throwOnFailure(outcome)
                val task = RequestTask(reporter, event, properties, null)
                state.label = 1
                outcome = CoroutineLaunch.withContext(AppDispatchers.io, task, state)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // The task's result arrives wrapped in a ResultBox.
            return (outcome as ResultBox).value
        }

        /** Runs the session task on the IO dispatcher and returns the value of its result. */
        @JvmStatic
        fun sendSessionEvent(reporter: AnalyticsReporter, name: String, frame: ContinuationFrame): Any? {
            // Same state machine as sendRequest, with SessionTask in place of RequestTask.
            val state = if (frame is SessionFrame && (frame.label and Int.MIN_VALUE) != 0) {
                frame.label -= Int.MIN_VALUE
                frame
            } else {
                SessionFrame(reporter, frame)
            }
            var outcome = state.result
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (state.label != 0) {
                if (state.label != 1) {
                    ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(outcome)
            } else {
                ResultUtils.throwOnFailure(outcome)
                val task = SessionTask(reporter, name, null)
                state.label = 1
                outcome = CoroutineLaunch.withContext(AppDispatchers.io, task, state)
                if (outcome === suspended) {
                    return suspended
                }
            }
            return (outcome as ResultBox).value
        }
    }

    lateinit var app: A2iApp
    lateinit var prefs: SharedPreferences
    var sessionId: String? = null
    lateinit var httpClient: OkHttpClient
    lateinit var scope: LaunchScope

    fun trackEvent(name: String, method: String, screen: String) {
        // Values are trimmed and lowercased. lowercase() uses the root locale, so the result does
        // not depend on the device language. A blank name or method sends nothing.
        val safeName = name.trim().lowercase()
        val safeMethod = method.trim().lowercase()
        if (safeName.isBlank() || safeMethod.isBlank()) return

        CoroutineLaunch.launch(scope, AppDispatchers.io, 0, SwitchTask(this, safeName, safeMethod, screen, null, 20), 2)
    }

    fun getAppVersionInfo(): PackageVersion {
        val pkgInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        // A missing versionName is reported as "0". build is longVersionCode as a decimal string.
        val version = pkgInfo.versionName ?: "0"
        val buildNumber = pkgInfo.longVersionCode.toString()
        return PackageVersion().apply {
            name = version
            build = buildNumber
        }
    }

    fun buildUserAgent(): String {
        val version = getAppVersionInfo().name
        val packageName = app.packageName
        val sdkInt = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Example: GotMsg/2.1 (pkg.name; Android 34; Maker Model).
        return "GotMsg/$version ($packageName; Android $sdkInt; $manufacturer $model)"
    }
}
