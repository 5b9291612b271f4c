package com.a2i.forwarder.core

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The SIM's carrier, by the name the system reports for it. No carrier's service number or
 * balance query command is known here, so both stay null and no balance query is sent.
 */
object CarrierDetector {
    data class Carrier(val displayName: String, val serviceNumber: String? = null, val queryCmd: String? = null) {
        companion object {
            fun fromName(name: String) = Carrier(name)
        }
    }

    fun detect(context: Context): Carrier {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return Carrier(tm?.simOperatorName?.takeIf { it.isNotBlank() } ?: "未知")
    }
}
