/*
 * Builds a JSON analytics event describing the app, device, locale and current network, and POSTs
 * it with OkHttp on the IO dispatcher. trackEvent and trackStartup launch coroutines on the
 * reporter's scope and return at once; both go through sendRequest or sendSessionEvent into
 * requestTask. requestTask builds the base payload with buildEventPayload and then lays the
 * caller's properties over it. The install id is created once and kept in prefs, so later events
 * reuse it, while the session id is whatever was last stored in sessionId. A failed send never
 * throws to the caller; it only yields false, which trackEvent and trackStartup discard.
 */
package com.a2i.forwarder.core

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Builds analytics payloads and sends events. app, prefs, httpClient and scope are lateinit and
 * must be set before use. Events go to the URL of the system property a2i.telemetry.url; with
 * none set nothing is sent.
 */
class AnalyticsReporter {
    companion object {
        /**
         * Shared by every request body, so the content type is parsed only once.
         */
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun buildEventPayload(reporter: AnalyticsReporter, eventName: String): JSONObject {
            // Reading the lateinit app and prefs throws if the reporter was not set up first.
            val context = reporter.app
            val versionInfo = reporter.getAppVersionInfo()
            val locale = Locale.getDefault()

            val prefs = reporter.prefs
            // The first call stores a fresh random UUID; later calls read the same value back, so
            // one install keeps one id across events.
            var installId = prefs.getString("install_id", null)
            if (installId == null) {
                installId = UUID.randomUUID().toString()
                prefs.edit().putString("install_id", installId).apply()
            }

            // If the service is not a ConnectivityManager, network_type stays "unknown"; a missing
            // active network gives "none", and missing capabilities also leave "unknown".
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var networkType = "unknown"
            if (connectivity != null) {
                val activeNetwork = connectivity.activeNetwork
                if (activeNetwork == null) {
                    networkType = "none"
                } else {
                    val capabilities = connectivity.getNetworkCapabilities(activeNetwork)
                    if (capabilities != null) {
                        // The first matching transport wins, so a network reporting both Wi-Fi and
                        // VPN transports is labelled "wifi".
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

            // JSONObject.put returns the same object, which allows the chain; putting a null
            // removes the key, so session_id is left out while sessionId is null, and a missing
            // region makes country an empty string.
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
        suspend fun sendRequest(
            reporter: AnalyticsReporter,
            event: String,
            properties: Map<String, *>,
        ): Boolean = withContext(Dispatchers.IO) { requestTask(reporter, event, properties) }

        /** Runs the session task on the IO dispatcher and returns the value of its result. */
        @JvmStatic
        suspend fun sendSessionEvent(reporter: AnalyticsReporter, name: String): Boolean =
            withContext(Dispatchers.IO) { requestTask(reporter, name, emptyMap<String, Any>()) }

        /** POSTs the event payload, with the properties added, to the telemetry endpoint. */
        private fun requestTask(reporter: AnalyticsReporter, event: String, properties: Map<String, *>): Boolean {
            // Without the property the call returns false before any payload is built or any
            // request is made.
            val url = System.getProperty("a2i.telemetry.url") ?: return false
            val payload = buildEventPayload(reporter, event)
            // Properties are put after the base fields, so a property named like a base field
            // replaces it; for example "event" in the map overrides the event name.
            properties.forEach { (k, v) -> payload.put(k, v) }
            val request = Request.Builder().url(url)
                .header("User-Agent", reporter.buildUserAgent())
                .post(payload.toString().toRequestBody(jsonMediaType))
                .build()
            // runCatching turns network errors and missing lateinit fields into false, a non-2xx
            // status also gives false, and use closes the response body.
            return runCatching { reporter.httpClient.newCall(request).execute().use { it.isSuccessful } }.getOrDefault(false)
        }
    }

    lateinit var app: A2iApp
    lateinit var prefs: SharedPreferences
    /**
     * Plain field with no getter; its value is copied into each payload when the payload is built.
     */
    @JvmField var sessionId: String? = null
    lateinit var httpClient: OkHttpClient
    lateinit var scope: CoroutineScope

    /**
     * Name and method are trimmed and lower-cased, so "  Share " becomes "share"; a blank result
     * drops the event, while screen is sent as given.
     */
    fun trackEvent(name: String, method: String, screen: String) {
        val safeName = name.trim().lowercase()
        val safeMethod = method.trim().lowercase()
        if (safeName.isBlank() || safeMethod.isBlank()) return

        scope.launch { sendRequest(this@AnalyticsReporter, safeName, mapOf("method" to safeMethod, "screen" to screen)) }
    }

    /** The start-up event, sent from A2iApp.onCreate. */
    fun trackStartup() {
        // The start event carries only the base payload, with no extra properties.
        scope.launch { sendSessionEvent(this@AnalyticsReporter, "app_start") }
    }

    /**
     * A missing versionName becomes "0"; the long version code is turned into a string for
     * app_build.
     */
    fun getAppVersionInfo(): PackageVersion {
        val pkgInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        val version = pkgInfo.versionName ?: "0"
        val buildNumber = pkgInfo.longVersionCode.toString()
        return PackageVersion(version, buildNumber)
    }

    class PackageVersion(val name: String, val build: String)

    /**
     * Gives the fixed app name, a slash and the version, then package, SDK level, manufacturer and
     * model in parentheses; it queries the package manager again on each call.
     */
    fun buildUserAgent(): String {
        val version = getAppVersionInfo().name
        val packageName = app.packageName
        val sdkInt = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return "GotMsg/$version ($packageName; Android $sdkInt; $manufacturer $model)"
    }
}
