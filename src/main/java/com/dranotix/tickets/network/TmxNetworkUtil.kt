package com.dranotix.tickets.network

import android.net.ConnectivityManager
import com.dranotix.tickets.network.retrofit.RetrofitObject

/**
 * Reads RetrofitObject.context, so RetrofitObject.build must have run first.
 */
object TmxNetworkUtil {
    /** Whether the device has a connected network now. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isDeviceConnected() =
        RetrofitObject.context.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true
}
