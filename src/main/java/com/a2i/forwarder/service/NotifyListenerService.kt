package com.a2i.forwarder.service

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.a2i.forwarder.A2iApp
import com.a2i.forwarder.core.ReplyExecutor
import com.a2i.forwarder.core.ReplySessionStore

/**
 * Hands each posted notification to the dispatcher, and answers replies from the remote device
 * through the reply action of the notification a session points at.
 */
class NotifyListenerService : NotificationListenerService(), ReplyExecutor {
    override fun onListenerConnected() {
        A2iApp.instance.notifyListener = this
    }

    override fun onListenerDisconnected() {
        A2iApp.instance.notifyListener = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val label = runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.packageName, 0)).toString()
        }.getOrDefault(sbn.packageName)
        A2iApp.instance.notificationDispatcher.onPosted(sbn, label)
    }

    override suspend fun reply(msgId: String, text: String): Boolean {
        val session = ReplySessionStore.get(msgId) ?: return false
        val sbn = activeNotifications?.firstOrNull { it.key == session.sbnKey } ?: return false
        val action = sbn.notification.actions?.getOrNull(session.actionIndex) ?: return false
        val inputs = action.remoteInputs ?: return false
        val intent = Intent()
        RemoteInput.addResultsToIntent(inputs, intent, Bundle().apply { inputs.forEach { putCharSequence(it.resultKey, text) } })
        return runCatching { action.actionIntent.send(this, 0, intent) }.isSuccess
    }
}
