/*
 * Keeps per-app forwarding rules: a mode plus blacklist and whitelist package sets, persisted in a
 * Preferences DataStore and mirrored in StateFlows for synchronous reads. The init block collects
 * DataStore on the given scope, refreshes all three flows on each emission and upgrades older
 * stored blacklists by merging newly added defaults. Setters write to DataStore first, then update
 * the matching flow directly.
 */
package com.a2i.forwarder.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal val Context.rulesDataStore: DataStore<Preferences> by preferencesDataStore(name = "a2i_rules")

class AppRulesStore(
  private val context: Context,
  scope: CoroutineScope
) {
  // Resolved through the file-level delegate on every access rather than stored in a field.
  private val ds: DataStore<Preferences> get() = context.rulesDataStore

  // These initial values apply until the collector's first emission, so early checks see blacklist
  // mode with the built-in blacklist.
  val mode = MutableStateFlow(RuleMode.BLACKLIST)
  val whitelist = MutableStateFlow<Set<String>>(emptySet())
  val blacklist = MutableStateFlow<Set<String>>(defaultBlacklist)

  private object K {
    val MODE = stringPreferencesKey("mode")
    val BLACK = stringSetPreferencesKey("blacklist")
    val WHITE = stringSetPreferencesKey("whitelist")
    // Version of the stored default blacklist; the collector treats an absent value as 1.
    val BL_VERSION = intPreferencesKey("bl_version")
  }

  companion object {
    // 默认黑名单规则版本号
    private const val DEFAULT_BL_VERSION = 3
    // v3 新增的默认黑名单项
    private val blAdded = setOf(
      "com.android.soundrecorder",
      "com.google.android.apps.photos",
      "com.xiaomi.finddevice",
      "com.miui.passwords",
      "com.android.server.telecom",
      "com.xiaomi.aiasst.service"
    )
    /**
     * Used when no blacklist is stored; it already contains every blAdded entry, so the upgrade
     * union leaves a fresh install's set unchanged.
     */
    val defaultBlacklist = setOf(
      // 系统界面
      "com.android.systemui",
      "com.android.settings",
      "com.android.permissioncontroller",

      // 输入法（Gboard / 讯飞 / 搜狗 / Samsung）
      "com.google.android.inputmethod",
      "com.google.android.inputmethod.latin",
      "com.iflytek.inputmethod",
      "com.baidu.input",
      "com.sohu.inputmethod.sogou",
      "com.samsung.android.honeyboard",

      // 剪贴板
      "com.samsung.android.app.clipboard",
      "com.samsung.android.clipboard",

      // 三星系统
      "com.samsung.android.rubin.app",

      // Google Play Services
      "com.google.android.gms",
      "com.google.android.gms.persistent",

      // 自身
      "com.a2i.forwarder",

      // v3 新增项
      "com.android.soundrecorder",
      "com.google.android.apps.photos",
      "com.xiaomi.finddevice",
      "com.miui.passwords",
      "com.android.server.telecom",
      "com.xiaomi.aiasst.service"
    )
  }

  init {
    // 读取规则 + 版本迁移
    scope.launch {
      ds.data.collect { p ->
        mode.value = runCatching {
          // An unknown stored name makes valueOf throw, and runCatching turns that into BLACKLIST.
          RuleMode.valueOf(p[K.MODE] ?: RuleMode.BLACKLIST.name)
        }.getOrDefault(RuleMode.BLACKLIST)

        // 读取黑名单 + 版本（默认 bl_version 未设置 = 1）
        var bl = p[K.BLACK] ?: defaultBlacklist
        val blV = p[K.BL_VERSION] ?: 1
        // Example: no stored version reads as 1, and 1 < 3, so the six blAdded packages are
        // unioned in and version 3 is written. That edit makes DataStore emit again, and the next
        // pass skips this branch.
        if (blV < DEFAULT_BL_VERSION) {
          // 合并新增项并写回当前版本号
          bl = bl + blAdded
          ds.edit {
            it[K.BLACK] = bl
            it[K.BL_VERSION] = DEFAULT_BL_VERSION
          }
        }

        blacklist.value = bl
        whitelist.value = p[K.WHITE] ?: emptySet()
      }
    }
  }

  // Blacklist mode forwards any package not listed, while whitelist mode forwards only listed
  // ones; only the current mode's set is consulted.
  fun isForwardingOn(packageName: String): Boolean {
    return when (mode.value) {
      RuleMode.BLACKLIST -> !blacklist.value.contains(packageName)
      RuleMode.WHITELIST -> whitelist.value.contains(packageName)
    }
  }

  // Persists before publishing, so an edit that throws leaves the flow unchanged.
  suspend fun setMode(m: RuleMode) {
    ds.edit { it[K.MODE] = m.name }
    mode.value = m
  }

  // Only the current mode's set changes: on removes from the blacklist or adds to the whitelist,
  // and off does the reverse.
  suspend fun setForwarding(packageName: String, on: Boolean) {
    when (mode.value) {
      RuleMode.BLACKLIST -> {
        val cur = blacklist.value.toMutableSet()
        if (on) cur.remove(packageName) else cur.add(packageName)
        ds.edit { it[K.BLACK] = cur }
        blacklist.value = cur
      }
      RuleMode.WHITELIST -> {
        val cur = whitelist.value.toMutableSet()
        if (on) cur.add(packageName) else cur.remove(packageName)
        ds.edit { it[K.WHITE] = cur }
        whitelist.value = cur
      }
    }
  }
}
