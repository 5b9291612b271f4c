/*
 * Builds the settings screen as one scrolling column of channel cards, each fed by state collected
 * from the application's settings store and by flags remembered here. The cards only flip those
 * flags or set an edit target. The dialogs declared after the column read the flags and targets,
 * so one EntryDialog per channel serves both adding and editing. Saved values go back to the store
 * through add and update helpers, and each help dialog closes by clearing its own flag.
 */
package com.a2i.forwarder.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.CarrierDetector
import com.a2i.forwarder.model.BarkServer
import com.a2i.forwarder.model.EmailServer
import com.a2i.forwarder.model.MeowServer
import com.a2i.forwarder.model.NtfyServer
import com.a2i.forwarder.model.OFFICIAL_BARK_SERVER
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.ui.SectionCard
import com.a2i.forwarder.ui.SectionHeader

/**
 * Each call keeps its own state, starting false, across recompositions, so every dialog toggle is
 * independent. Like any remember, the calls must happen in the same order on every composition.
 */
@Composable
private fun rememberFlag() = remember { mutableStateOf(false) }

/**
 * Holds the item a dialog is changing; null means no item is under edit. The save callbacks below
 * add a new entry whenever the item they receive is null.
 */
@Composable
private fun <T> rememberEditing(): MutableState<T?> = remember { mutableStateOf(null) }

/**
 * Settings: a card per channel (Bark, ntfy, Meow, e-mail, SMS fallback) over the store's flows,
 * with the add/edit and help dialogs the cards open.
 */
@Composable
fun SettingsScreen(onOpenLog: () -> Unit) {
    val context = LocalContext.current
    // The cast assumes the application class is A2iApp; any other Application object throws
    // ClassCastException here.
    val app = context.applicationContext as A2iApp
    val settings = app.settings
    // collectAsState turns each store flow into Compose state. A value written by any card or
    // dialog therefore recomposes this screen with the new value.
    val barkStopFirst = settings.barkStopOnFirst.collectAsState()
    val servers = settings.servers.collectAsState()
    val ntfyStopFirst = settings.ntfyStopOnFirst.collectAsState()
    val ntfyServers = settings.ntfyServers.collectAsState()
    val meowStopFirst = settings.meowStopOnFirst.collectAsState()
    val meowServers = settings.meowServers.collectAsState()
    val emailStopFirst = settings.emailStopOnFirst.collectAsState()
    val emailServers = settings.emailServers.collectAsState()
    val smsManualQuota = settings.smsManualQuota.collectAsState()
    val smsStopFirst = settings.smsStopOnFirst.collectAsState()
    val smsTargets = settings.smsTargets.collectAsState()
    val smsFilterAll = settings.smsFilterAll.collectAsState()
    val smsRateLimitEnabled = settings.smsRateLimitEnabled.collectAsState()
    val smsRateLimitMinutes = settings.smsRateLimitMinutes.collectAsState()
    val smsBalanceCheck = settings.smsBalanceCheck.collectAsState()
    val smsSuspended = settings.smsSuspended.collectAsState()
    val smsBalance = settings.smsBalance.collectAsState()
    val showBarkHelp = rememberFlag()
    val showAddBark = rememberFlag()
    val editingBark = rememberEditing<BarkServer>()
    val showNtfyHelp = rememberFlag()
    val showAddNtfy = rememberFlag()
    val editingNtfy = rememberEditing<NtfyServer>()
    val showMeowHelp = rememberFlag()
    val showAddMeow = rememberFlag()
    val editingMeow = rememberEditing<MeowServer>()
    val showAddEmail = rememberFlag()
    val editingEmail = rememberEditing<EmailServer>()
    val showAddSms = rememberFlag()
    val editingSms = rememberEditing<SmsTarget>()
    // Checked once, on first composition. After that only the permission launcher's result changes
    // it, so a grant made elsewhere shows only after this state is created again.
    val hasSmsPerm = remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)
    }
    val smsPermLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { hasSmsPerm.value = it }
    // Carrier detection runs once while the screen stays composed, not on every recomposition.
    val carrier = remember { CarrierDetector.detect(context) }
    val iconPrefix = settings.iconPrefix.collectAsState()
    // The folder chosen through the document-tree launcher lands here and is passed, with the
    // export flags, to the icon settings item.
    val treeUri = remember { mutableStateOf<Uri?>(null) }
    val treeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { treeUri.value = it }
    val exporting = rememberFlag()
    val exportResult = remember { mutableStateOf<String?>(null) }
    val updateAuto = settings.updateCheckEnabled.collectAsState()
    val updateInfo = app.updateChecker.updateInfo.collectAsState()
    val checking = rememberFlag()
    val checkMsg = remember { mutableStateOf<String?>(null) }
    // Padding by the safe-drawing insets keeps the first and last items clear of system bars and
    // cutouts.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = WindowInsets.safeDrawing.asPaddingValues()) {
        item { SectionHeader("设置", "管理各转发通道、图标和维护") }
        // The section helpers are called in different shapes. Bark returns a function applied to
        // the item scope, Meow returns an object whose Content runs inside with, and ntfy and
        // e-mail are plain calls. Each has to be invoked its own way.
        item { BarkSectionItem(app, barkStopFirst, showBarkHelp, servers, editingBark, showAddBark)(this) }
        item { NtfySectionItem(app, ntfyStopFirst, showNtfyHelp, ntfyServers, editingNtfy, showAddNtfy) }
        item { with(MeowSectionItem(app, meowStopFirst, showMeowHelp, meowServers, editingMeow, showAddMeow)) { Content() } }
        item { EmailSectionItem(app, emailStopFirst, emailServers, editingEmail, showAddEmail) }
        item {
            SectionCard {
                // The permission is passed as a Boolean read here, so a launcher result that
                // changes hasSmsPerm recomposes this item.
                SmsSectionContent(
                    app, hasSmsPerm.value, smsPermLauncher, carrier, smsManualQuota, smsStopFirst, smsTargets, editingSms,
                    showAddSms, smsFilterAll, smsRateLimitEnabled, smsRateLimitMinutes, smsBalanceCheck, smsSuspended, smsBalance,
                )(this)
            }
        }
        item { A2iIconSettings(app, context, iconPrefix, treeUri, treeLauncher, exporting, exportResult) }
        // These two are called on the list scope itself rather than inside item, so they add their
        // own list entries.
        updateSection(app, context, updateAuto, updateInfo, checking, checkMsg)
        maintenanceSection(onOpenLog, app)
    }

    // A new Bark entry is prefilled with OFFICIAL_BARK_SERVER and a blank name and key. Values
    // come back in label order, so values[1] is the server and values[2] the device key.
    EntryDialog("Bark 服务器", showAddBark, editingBark, listOf("名称", "服务器地址", "Device Key"), listOf(1, 2), {
        listOf(it?.name ?: "", it?.server ?: OFFICIAL_BARK_SERVER, it?.deviceKey ?: "")
    }) { existing, values -> if (existing == null) addServer(app, values[0], values[1], values[2]) else updateServer(app, existing, values[0], values[1], values[2]) }
    // A new ntfy entry is built and added straight on the store, while an edit goes through
    // updateNtfyServer. The server defaults to the public ntfy.sh host, and the token is the
    // fourth value.
    EntryDialog("ntfy 服务器", showAddNtfy, editingNtfy, listOf("名称", "服务器地址", "Topic", "Token（可选）"), listOf(1, 2), {
        listOf(it?.name ?: "", it?.server ?: "https://ntfy.sh", it?.topic ?: "", it?.token ?: "")
    }) { existing, values ->
        if (existing == null) settings.addNtfy(NtfyServer(name = values[0], server = values[1], topic = values[2], token = values[3]))
        else updateNtfyServer(app, existing, values[0], values[1], values[2], values[3])
    }
    // Unlike Bark and ntfy, a new Meow entry gets no default server address.
    EntryDialog("Meow 服务器", showAddMeow, editingMeow, listOf("名称", "服务器地址", "Device Key"), listOf(1, 2), {
        listOf(it?.name ?: "", it?.server ?: "", it?.deviceKey ?: "")
    }) { existing, values -> if (existing == null) addMeowServer(app, values[0], values[1], values[2]) else updateMeowServer(app, existing, values[0], values[1], values[2]) }
    // The port shows 465 for a new entry. On save, a port that does not parse as an Int, such as
    // "46a" or an empty field, falls back to 465. Copying from the existing entry keeps any of its
    // fields the dialog has no input for.
    EntryDialog("邮箱", showAddEmail, editingEmail, listOf("名称", "SMTP 服务器", "端口", "用户名", "密码", "发件人", "收件人"), listOf(1), {
        listOf(it?.name ?: "", it?.host ?: "", (it?.port ?: 465).toString(), it?.user ?: "", it?.password ?: "", it?.from ?: "", it?.to ?: "")
    }) { existing, values ->
        val server = (existing ?: EmailServer(name = "")).copy(
            name = values[0], host = values[1], port = values[2].toIntOrNull() ?: 465, user = values[3], password = values[4], from = values[5], to = values[6],
        )
        // updateEmailServer takes the new value first and the old one second, the reverse of the
        // other update helpers.
        if (existing == null) addEmailServer(app, server) else updateEmailServer(app, server, existing)
    }
    EntryDialog("短信目标", showAddSms, editingSms, listOf("名称", "手机号"), listOf(1), {
        listOf(it?.name ?: "", it?.number ?: "")
    }) { existing, values -> if (existing == null) addSmsTarget(app, values[0], values[1]) else updateSmsTarget(app, existing, values[0], values[1]) }

    // Each help dialog is composed only while its flag is true. Its dismiss lambda clears the
    // flag, which removes the dialog on the next recomposition.
    if (showBarkHelp.value) HelpDialog("Bark 配置帮助", { showBarkHelp.value = false }) {
        ChannelHelp(
            "Bark 用来把 a2i 处理后的 Android 通知推送到 iPhone / iPad。第一次使用按下面顺序配置即可。",
            listOf(
                "在 iPhone / iPad 上安装 Bark，首次打开时允许通知权限。",
                "打开 Bark，复制首页显示的推送地址，通常类似 https://api.day.app/你的Key。",
                "回到 a2i，点击本区域底部的「添加」。服务器地址填 https://api.day.app，自建服务则填你的自建地址。",
                "Device Key 填推送地址最后一段 Key，不要把完整 URL 都填进去。",
                "保存后点服务器行里的发送按钮测试；iPhone 收到「a2i 测试」就说明 Bark 通道已通。",
                "最后回首页开启「通知转发」，并按提示授予系统通知监听权限。",
            ),
            listOf(
                "Bark App Store" to "https://apps.apple.com/app/bark-custom-notifications/id1403753865",
                "Bark 官方文档" to "https://bark.day.app/#/",
                "Bark GitHub" to "https://github.com/Finb/Bark",
            ),
            "提示：如果使用自建 Bark Server，a2i 里的服务器地址要换成自建地址，但 Device Key 仍然来自 Bark App。",
        )
    }
    if (showNtfyHelp.value) HelpDialog("ntfy 配置帮助", { showNtfyHelp.value = false }) {
        ChannelHelp(
            "ntfy 用来把 a2i 处理后的通知推送到 Android、iOS 或网页版 ntfy。它不需要先建项目，只要接收端和 a2i 使用同一个 server + topic 即可。",
            listOf(
                "在接收端安装 ntfy。Android 可用 Google Play / F-Droid / GitHub APK，iPhone / iPad 可用 App Store。",
                "打开 ntfy，添加订阅。服务器通常填 https://ntfy.sh；Topic 建议用一串不容易猜到的随机名字，例如 a2i_xxxxxxxx。",
                "回到 a2i，点击本区域底部的「添加」。服务器和 Topic 要与接收端订阅完全一致。",
                "Token 是可选项。只有你在 ntfy 账号或自建服务里把 topic 设成需要鉴权时，才填写 access token。",
                "保存后点 topic 行里的发送按钮测试；接收端收到「a2i 测试」就说明 ntfy 通道已通。",
                "后续只要这一行左侧保持勾选，它就会参与转发；取消勾选就是停用这个 topic。",
                "Bark / ntfy 通知会带「回复」入口。点开网页输入内容会回到原 Android 手机；若原通知支持快捷回复，就会回复原 App。无需 iOS 快捷指令；链接 10 分钟内有效。",
            ),
            listOf(
                "ntfy Android · Google Play" to "https://play.google.com/store/apps/details?id=io.heckel.ntfy",
                "ntfy Android · F-Droid" to "https://f-droid.org/en/packages/io.heckel.ntfy/",
                "ntfy iOS · App Store" to "https://apps.apple.com/us/app/ntfy/id1625396347",
                "ntfy 手机端文档" to "https://docs.ntfy.sh/subscribe/phone/",
                "ntfy 发布 API 文档" to "https://docs.ntfy.sh/publish/",
                "ntfy GitHub" to "https://github.com/binwiederhier/ntfy",
            ),
            "提示：公共 topic 谁知道名字谁就可能订阅或发送，所以 topic 名不要用手机号、姓名、邮箱等可猜信息。",
        )
    }
    if (showMeowHelp.value) HelpDialog("Meow 配置帮助", { showMeowHelp.value = false }) { MeowHelpContent() }
}
