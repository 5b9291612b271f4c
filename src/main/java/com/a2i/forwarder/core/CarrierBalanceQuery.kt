package com.a2i.forwarder.core

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SmsManager
import androidx.core.content.ContextCompat
import com.a2i.forwarder.A2iApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * SMS-balance helpers.
 *
 * Two independent mechanisms live here:
 *
 *  1. An OPTIONAL [refresh] — sends the carrier's balance-query SMS. Fire-and-forget;
 *     reply parsing is done separately via [parseReply].
 *  2. The MANUAL QUOTA — a countdown of the user's prepaid SMS allowance. It decrements
 *     once per call to [decrementManual] and suspends relaying when fewer than 6 remain.
 */
class CarrierBalanceQuery(private val context: Context) {

    /**
     * SupervisorJob keeps one failed send from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val settings get() = A2iApp.instance.settings

    // ---- optional carrier balance query ----

    /** Send the SMS balance query for the current carrier. */
    suspend fun refresh() {
        val carrier = currentCarrier()
        // A carrier without a service number or query command sends nothing.
        val number = carrier.serviceNumber ?: return
        val text = carrier.queryCmd ?: return
        sendSms(number, text)
    }

    // ---- manual quota countdown ----

    /**
     * One SMS was sent — decrement the balance, and self-suspend when it drops to the
     * reserve. Does nothing when balance checking is off or the quota is already used up.
     */
    suspend fun decrementManual() {
        if (!settings.smsBalanceCheck.value) return
        val quota = settings.smsManualQuota.value
        // An exhausted quota stays at 0 and never goes negative.
        if (quota <= 0) return
        val newQuota = quota - 1
        settings.setSmsManualQuota(newQuota)
        // The balance mirrors the quota, so suspension is judged on the same number.
        settings.setSmsBalance(newQuota)
        checkSuspend(newQuota)
    }

    // ---- reply parsing ----

    /** SMS count parsed from a carrier reply, or null if none is found. */
    fun parseReply(text: String): Int? {
        // Direct SMS-count phrasing: 短信 / 余额 + number + 条
        for (re in listOf(
            Regex("短信[^0-9]*(\\d+)\\s*条"),
            Regex("短信余[额度][^0-9]*(\\d+)"),
        )) {
            re.find(text)?.groupValues?.getOrNull(1)?.toIntOrNull()?.let {
                // Counts outside 0 to 9999 are skipped and the next pattern is tried.
                if (it >= 0 && it < 10000) return it
            }
        }
        return null
    }

    /** Persist an SMS balance and re-evaluate suspension. */
    suspend fun applyParsedBalance(smsCount: Int) {
        settings.setSmsBalance(smsCount)
        checkSuspend(smsCount)
    }

    private suspend fun checkSuspend(balance: Int) {
        if (!settings.smsBalanceCheck.value) return
        val isSuspended = settings.smsSuspended.value
        // Suspend relaying once only a few SMS remain
        if (balance in 0..<6 && !isSuspended) {
            settings.setSmsSuspended(true)
        }
    }

    // ---- carrier awareness ----

    /** The carrier this device uses: the user's manual pick, or — on "auto" — the
     *  auto-detected one. */
    fun currentCarrier(): CarrierDetector.Carrier {
        val stored = settings.smsCarrier.value
        return if (stored == "auto") CarrierDetector.detect(context)
        else CarrierDetector.Carrier.fromName(stored)
    }

    /** Send an SMS; no-op if SEND_SMS isn't granted. Send failures are ignored. */
    @SuppressLint("MissingPermission")
    private fun sendSms(dest: String, body: String) {
        // Without the permission this returns silently.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
            != PackageManager.PERMISSION_GRANTED) return
        // The send runs on the IO scope, so refresh returns before the message goes out.
        // runCatching swallows any send exception.
        scope.launch {
            runCatching { SmsManager.getDefault().sendTextMessage(dest, null, body, null, null) }
        }
    }
}
