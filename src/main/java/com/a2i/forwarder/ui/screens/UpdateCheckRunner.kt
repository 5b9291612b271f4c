/*
 * Runs an update check through app.updateChecker, passing true, and reports on caller-owned
 * states. The checking flag is set while the check runs, and afterwards the message reflects a
 * newer version, no update when info is null, or the failure's message.
 */
package com.a2i.forwarder.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import com.a2i.forwarder.A2iApp

internal class UpdateCheckRunner(
    private val app: A2iApp,
    checkingState: MutableState<Boolean>,
    checkMsgState: MutableState<String?>
) {
    private var checking by checkingState
    private var checkMsg by checkMsgState

    suspend operator fun invoke() {
        checking = true
        checkMsg = null
        val result = app.updateChecker.check(true)
        checking = false
        checkMsg = result.fold(
            onSuccess = { info ->
                if (info != null) "发现新版本，请到首页更新" else "已是最新版本"
            },
            onFailure = { e -> "检查失败：${e.message}" }
        )
    }
}
