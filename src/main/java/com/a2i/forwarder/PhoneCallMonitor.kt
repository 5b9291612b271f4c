package com.a2i.forwarder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.a2i.forwarder.model.BarkMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Phone-call alerts: polls the call state and, when it starts ringing, sends a "来电" alert with
 * the caller's number when the PHONE_STATE broadcast brings it at the ring or within 3 s. A2iApp
 * starts it only when READ_PHONE_STATE is granted.
 */
class PhoneCallMonitor(@JvmField val app: A2iApp) {
    val context: Context get() = app
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @JvmField var started = false
    @JvmField var lastState = TelephonyManager.CALL_STATE_IDLE
    @JvmField var callActive = false
    @JvmField var lastRingAt = 0L
    @JvmField var numberDeferred: CompletableDeferred<String?>? = null
    /** A ringing broadcast's number that came before the poll saw the ring. */
    @JvmField @Volatile var earlyNumber: String? = null

    /** Completes the wait for the caller's number from the PHONE_STATE broadcast, or keeps it for the ring. */
    private val numberReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) ?: return
            val ringing = intent.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_RINGING
            if (numberDeferred?.complete(number) == null && ringing) earlyNumber = number
        }
    }

    /** Polls the call state every 800 ms and reacts to its transitions. */
    fun poll(): Job = scope.launch {
        ContextCompat.registerReceiver(context, numberReceiver, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (manager == null) {
            started = false
            return@launch
        }
        // Poll the call state and react to its transitions.
        while (isActive && started) {
            @Suppress("DEPRECATION") val callState = manager.callState
            val previousState = lastState
            if (callState != previousState) {
                if (previousState == TelephonyManager.CALL_STATE_IDLE && callState == TelephonyManager.CALL_STATE_RINGING) {
                    callActive = false
                    val early = earlyNumber.also { earlyNumber = null }
                    val now = System.currentTimeMillis()
                    if (now - lastRingAt > 3000L) {
                        lastRingAt = now
                        Log.d("A2iCall", "STATE ringing!")
                        val deferred = CompletableDeferred<String?>()
                        numberDeferred = deferred
                        early?.let { deferred.complete(it) }
                        scope.launch { alert(deferred) }
                    }
                } else if (previousState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    callActive = true
                } else if (previousState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_IDLE) {
                    val offHook = callActive
                    if (!offHook) {
                        Log.d("A2iCall", "STATE missed! ringing->idle offhook=" + offHook)
                    }
                    callActive = false
                } else if (previousState == TelephonyManager.CALL_STATE_OFFHOOK && callState == TelephonyManager.CALL_STATE_IDLE) {
                    callActive = false
                }
                lastState = callState
            }
            delay(800L)
        }
    }

    /** Waits briefly for the caller's number, then sends the alert as a forwarded notification. */
    private suspend fun alert(deferred: CompletableDeferred<String?>) {
        val fallback = "\u6709\u7535\u8bdd\u8fdb\u6765"
        // Wait briefly for the caller's number before sending the alert.
        val number = withTimeoutOrNull(3000L) { deferred.await() }
        numberDeferred = null
        val body = if (number != null && !number.isBlank()) {
            describeCaller(number)
        } else {
            fallback
        }
        val message = BarkMessage(
            "", body, "\u6765\u7535", null, "timeSensitive", null, null,
            null, null, null, "phone_call", null, "1"
        )
        app.notificationDispatcher.deliver("phone", "来电", message, true)
    }

    private fun describeCaller(number: String) = "来电号码：$number"
}
