/*
 * Renders the SMS fallback channel section of a settings column as a callable composable object.
 * The constructor captures the app, the permission flag, a permission launcher and several Compose
 * State holders, and invoke reads those states during composition, so any change recomposes the
 * section. User actions either flip the caller-owned MutableStates (editingSms, showAddSms),
 * launch the SEND_SMS permission request, or start suspend setters on app.appScope, which outlives
 * the composition. Rows appear in a fixed order: header, permission button, target list, add
 * button, three switches, then a balance line that is shown only while balance checking is on.
 */
package com.a2i.forwarder.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.CarrierDetector
import com.a2i.forwarder.model.SmsTarget
import com.a2i.forwarder.ui.SwitchRow
import kotlinx.coroutines.launch

/**
 * SMS 手机出口段内容（权限授权 / smsTargets / 断网短信兜底 /
 * filterAll / 限频 / 余额）。
 */
internal class SmsSectionContent(
    private val app: A2iApp,
    private val hasSmsPerm: Boolean,
    private val smsPermLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val detectedCarrier: CarrierDetector.Carrier,
    private val smsManualQuota: State<Int>,
    private val smsStopFirst: State<Boolean>,
    private val smsTargets: State<List<SmsTarget>>,
    private val editingSms: MutableState<SmsTarget?>,
    private val showAddSms: MutableState<Boolean>,
    private val smsFilterAll: State<Boolean>,
    private val smsRateLimitEnabled: State<Boolean>,
    private val smsRateLimitMinutes: State<Int>,
    private val smsBalanceCheck: State<Boolean>,
    private val smsSuspended: State<Boolean>,
    private val smsBalance: State<Int>,
) {

    /**
     * Running the body with outerScope as receiver makes ColumnScope available, so every row is
     * laid out directly in the caller's Column.
     */
    @Composable
    operator fun invoke(outerScope: ColumnScope) = with(outerScope) {
        // The list is read once so that the indices and the first and last flags below all come
        // from the same snapshot.
        val targets = smsTargets.value
        val stopFirst by smsStopFirst
        // Keying remember on app keeps the lambda identity stable across recompositions; the
        // trailing Unit makes the lambda return Unit instead of the launched Job.
        val onStopFirstToggle = remember(app) { { checked: Boolean ->
            app.appScope.launch { setSmsStopOnFirst(app, checked) }; Unit
        } }
        ChannelSectionHeader(
            title = "断网短信兜底",
            subtitle = "无网络时用短信发送通知",
            letter = "S",
            tint = Color(0xFF00897B),
            icon = Icons.Filled.Sms,
            badges = listOf("SMS"),
            stopFirst = stopFirst,
            onStopFirstChange = onStopFirstToggle,
        )
        // hasSmsPerm is a plain Boolean, so the button disappears only when the caller builds the
        // section again with the new value.
        if (!hasSmsPerm) {
            Spacer(Modifier.size(4.dp))
            val onGrantPerm = remember(smsPermLauncher) { {
                smsPermLauncher.launch(android.Manifest.permission.SEND_SMS); Unit
            } }
            OutlinedButton(
                onClick = onGrantPerm,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("授予短信发送权限")
            }
        }
        if (targets.isNotEmpty()) {
            Spacer(Modifier.size(8.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The remember calls inside the loop are positional, so keying on target gives a
                // slot fresh lambdas whenever its target changes by equals, for example after a
                // reorder or an edit.
                targets.forEachIndexed { idx, target ->
                    val onToggle = remember(app, target) { { checked: Boolean ->
                        app.appScope.launch { setSmsTargetEnabled(app, target, checked) }; Unit
                    } }
                    val onEdit = remember(target) { { editingSms.value = target; Unit } }
                    val onTest = remember(app, target) { { app.appScope.launch { sendTestSms(app, target) }; Unit } }
                    val onUp = remember(app, target) { { app.appScope.launch { moveSmsTargetUp(app, target) }; Unit } }
                    val onDown = remember(app, target) { { app.appScope.launch { moveSmsTargetDown(app, target) }; Unit } }
                    val onRemove = remember(app, target) { { app.appScope.launch { deleteSmsTarget(app, target) }; Unit } }
                    // A blank name falls back to the number, so the number then appears in both
                    // the title and the body. With three targets, idx 0 is first and idx 2 is
                    // last; a single target is both.
                    ConfigRow(
                        title = target.name.ifBlank { target.number },
                        body = target.number,
                        isEnabled = target.enabled,
                        isFirst = idx == 0,
                        isLast = idx == targets.lastIndex,
                        onToggle = onToggle,
                        onEdit = onEdit,
                        onTest = onTest,
                        onUp = onUp,
                        onDown = onDown,
                        onRemove = onRemove,
                        null,
                    )
                }
            }
        }
        // This only sets showAddSms to true; the caller holds that state and decides what to show.
        val onAdd = remember { { showAddSms.value = true; Unit } }
        AddButton(onClick = onAdd)

        Spacer(Modifier.size(12.dp))
        val filterAll by smsFilterAll
        // The switch is the inverse of the stored flag. When filterAll is false the switch is on,
        // and the new checked value goes to setSmsUrgentOnly as is, so turning the switch on
        // passes true.
        SwitchRow(
            title = "仅紧要通知",
            subtitle = if (filterAll) "当前：全部转发（不限内容）" else "当前：仅验证码 + 来电",
            checked = !filterAll,
            icon = Icons.Filled.Settings,
            onCheckedChange = { checked ->
                app.appScope.launch { setSmsUrgentOnly(app, checked) }
            },
        )

        val rateLimitEnabled by smsRateLimitEnabled
        val rateLimitMinutes by smsRateLimitMinutes
        // The subtitle interpolates the stored minutes; for example, 30 reads as at most one
        // message every 30 minutes.
        SwitchRow(
            title = "限频",
            subtitle = if (rateLimitEnabled) "每 $rateLimitMinutes 分钟最多 1 条" else "已关闭（来一条发一条）",
            checked = rateLimitEnabled,
            onCheckedChange = { checked ->
                app.appScope.launch { setSmsRateLimitEnabled(app, checked) }
            },
        )

        val balanceCheck by smsBalanceCheck
        SwitchRow(
            title = "余额检查",
            subtitle = if (balanceCheck) "余额 ≤5 自动挂起" else "已关闭（不限余额）",
            checked = balanceCheck,
            onCheckedChange = { checked ->
                app.appScope.launch { setSmsBalanceCheck(app, checked) }
            },
        )

        // This reads the same state as balanceCheck above, so the details appear only while the
        // switch is on.
        if (smsBalanceCheck.value) {
            Spacer(Modifier.size(8.dp))
            val suspended by smsSuspended
            val balance by smsBalance
            // Order decides the text. Suspended wins regardless of balance, a negative balance
            // such as -1 shows as unknown, and 12 shows as about 12 remaining.
            val balanceStr = when {
                suspended -> "已挂起（余额不足）"
                balance < 0 -> "余额未知"
                else -> "剩余约 $balance 条"
            }
            Text(
                text = "运营商：${detectedCarrier.displayName}  ·  $balanceStr  ·  手动额度：${smsManualQuota.value}",
                style = MaterialTheme.typography.bodySmall,
                color = if (suspended) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
            )
            if (suspended) {
                Spacer(Modifier.size(4.dp))
                // The State object itself is passed rather than its value, so the setter reads the
                // quota when the coroutine runs, not when the lambda was created.
                val onResetQuota = remember(app, smsManualQuota) { { app.appScope.launch { setSmsSuspendedAndBalance(app, smsManualQuota) }; Unit } }
                OutlinedButton(
                    onClick = onResetQuota,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("手动重置额度（假设已续费）")
                }
            }
        }
    }
}
