package com.a2i.forwarder.core

/** A release newer than the running version, as parsed from a release source. */
data class UpdateInfo(
    val latestVersion: String,
    val apkUrl: String,
    val apkSize: Long,
    val releaseNotes: String,
    val htmlUrl: String,
    /** The other source's APK, tried when the download from apkUrl fails. */
    val fallbackUrl: String? = null,
)
