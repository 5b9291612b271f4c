package com.a2i.forwarder.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the phone is online; A2iApp registers [callback] and the dispatcher reads [connected]. */
class ConnectivityMonitor(@JvmField val app: Context) {
    private val connectedState = MutableStateFlow(false)
    val connected = connectedState.asStateFlow()
    @JvmField var registered = false
    @JvmField val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = refresh()
        override fun onLost(network: Network) = refresh()
    }

    @Suppress("DEPRECATION")
    fun refresh() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectedState.value = cm?.activeNetworkInfo?.isConnected == true
    }
}
