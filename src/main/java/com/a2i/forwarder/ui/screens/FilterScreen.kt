package com.a2i.forwarder.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Password
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.AdFilter
import com.a2i.forwarder.ui.SectionCard
import com.a2i.forwarder.ui.SectionHeader
import com.a2i.forwarder.ui.SwitchRow
import kotlinx.coroutines.launch

/** Content filters: codes, special apps, ongoing notifications, ads with built-in and own keywords. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterScreen() {
    val app = LocalContext.current.applicationContext as A2iApp
    val settings = app.settings
    val code = settings.codeEnabled.collectAsState()
    val special = settings.specialEnabled.collectAsState()
    val ongoing = settings.skipOngoing.collectAsState()
    val ad = settings.adFilterEnabled.collectAsState()
    val keywords = settings.adKeywords.collectAsState()
    val input = remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = WindowInsets.safeDrawing.asPaddingValues()) {
        item { SectionHeader("过滤与优化", "减少噪音，保留真正需要转发的通知") }
        item {
            SectionCard {
                SwitchRow("验证码识别", "含验证码的通知标为紧急，并在接收端自动复制", code.value, Icons.Outlined.Password) {
                    app.appScope.launch { settings.setCode(it) }
                }
                SwitchRow("特殊应用优化", "微信、QQ、Telegram 等按会话分组，点击可跳转", special.value, Icons.Outlined.AutoAwesome) {
                    app.appScope.launch { settings.setSpecial(it) }
                }
                SwitchRow("跳过常驻通知", "不转发音乐、下载进度等常驻通知", ongoing.value, Icons.Outlined.PushPin) {
                    app.appScope.launch { settings.setSkipOngoing(it) }
                }
            }
        }
        item {
            SectionCard {
                SwitchRow("广告过滤", "含广告关键词的通知不转发", ad.value, Icons.Outlined.Block, MaterialTheme.colorScheme.error) {
                    app.appScope.launch { settings.setAdFilter(it) }
                }
                Text("内置广告关键词", style = MaterialTheme.typography.titleSmall)
                Text("系统预置规则不可编辑", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    AdFilter.DEFAULT_KEYWORDS.forEach { SuggestionChip(onClick = {}, label = { Text(it) }) }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = input.value,
                        onValueChange = { input.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text("添加关键词") },
                        singleLine = true,
                    )
                    Spacer(Modifier.width(8.dp))
                    Button(onClick = {
                        val kw = input.value.trim()
                        // A blank keyword is not added.
                        if (kw.isNotEmpty()) {
                            app.appScope.launch { settings.setAdKeywords(settings.adKeywords.value + kw) }
                            input.value = ""
                        }
                    }) {
                        Icon(Icons.Filled.Add, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("添加")
                    }
                }
                if (keywords.value.isEmpty()) {
                    Text(
                        "暂无自定义关键词",
                        Modifier.padding(12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A tap on a keyword's chip deletes it.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    keywords.value.forEach { kw ->
                        InputChip(
                            selected = false,
                            onClick = { app.appScope.launch { settings.setAdKeywords(settings.adKeywords.value - kw) } },
                            label = { Text(kw) },
                            trailingIcon = { Icon(Icons.Filled.Close, "删除", Modifier.size(18.dp)) },
                        )
                    }
                }
            }
        }
    }
}
