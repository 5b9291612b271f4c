/*
 * Checks two release sources for a version newer than the installed one and stores the outcome in
 * latestRelease and lastError. It notifies once for each new tag. The body runs inside
 * runCatching, so any thrown error becomes a failed Result whose message goes into lastError.
 */
package unnamed

import com.a2i.forwarder.A2iApp

suspend fun ReleaseUpdateChecker.checkManual(honorToggle: Boolean, throttle: Boolean) =
    runCatching {
        val settings = A2iApp.instance.settings
        when {
            // When honorToggle is set and update checks are turned off, the cached release is
            // returned without fetching or updating the check time.
            honorToggle && !settings.updateCheckEnabled.value -> return@runCatching latestRelease.value
        }
        val now = System.currentTimeMillis()
        when {
            // 86_400_000 ms is 24 hours, so with throttle on, a check ten hours after the last one
            // returns the cached value.
            throttle && now - settings.lastUpdateCheckTime.value < 86_400_000L -> return@runCatching latestRelease.value
        }
        val primary = runCatching { fetchRelease("https://git.updates.example/api/v1/repos/example-owner/example-app/releases/latest") }
            .getOrNull()
        val secondary = runCatching { fetchRelease("https://api.github.com/repos/example-owner/example-app/releases/latest") }
            .getOrNull()
        val remotes = listOfNotNull(primary, secondary)
        // The check time is saved before the empty test, so a run where both sources fail still
        // counts for throttling.
        settings.setLastUpdateCheck(now)
        when {
            remotes.isEmpty() -> {
                lastError.value = "所有更新源不可达"
                return@runCatching latestRelease.value
            }
        }
        val local = appVersion
        // Skips releases that are not newer than the installed version or that equal the value in
        // ignoredVersion.
        val newest = remotes
            .filter { isNewerVersion(it.version, local) }
            .filter { it.version != settings.ignoredVersion.value }
            .maxByOrNull { formatVersion(it.version) }
        when {
            newest == null -> {
                latestRelease.value = null
                lastReleaseTag = null
                lastError.value = null
                return@runCatching latestRelease.value
            }
        }
        // The entry comes from the release of the other source
        val other = if (newest == primary) secondary else primary
        val entry = other?.let { it.assets.firstOrNull()?.label.orEmpty() }
        val updated = Config(newest.version, newest.assets, newest.url, newest.notes, entry)
        latestRelease.value = updated
        lastError.value = null
        when {
            // Notifies only when the tag differs from the last one notified, so repeated checks
            // that find the same release stay silent.
            newest.version != lastReleaseTag -> {
                lastReleaseTag = newest.version
                notifyUpdate(newest)
            }
        }
        latestRelease.value
    }.onFailure {
        lastError.value = it.message ?: "检查失败"
    }
