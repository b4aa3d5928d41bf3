/*
 * Answers questions about the current network from the connectivity service's active NetworkInfo:
 * whether it is connected, whether it is Wi-Fi, and whether its subtype is LTE or NR.
 * isHighSpeedNetwork is true when any of the 4G, 5G or Wi-Fi checks holds. Each call queries the
 * service again, so nothing is cached.
 */
package com.quatavel.awesomediary.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

import com.quatavel.awesomediary.AwesomeDiaryApplication

object NetworkUtil {

    /**
     * 是否有网络连接
     */
    fun isConnected(): Boolean = getActiveNetworkInfo()?.isConnected == true

    /**
     * 是否是 5G 网络
     */
    fun is5G(): Boolean {
        val networkInfo = getActiveNetworkInfo()
        // The SDK check comes first, so the NR subtype is compared only on Android 10 and later;
        // on older versions this is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                networkInfo != null &&
                networkInfo.isAvailable &&
                networkInfo.subtype == TelephonyManager.NETWORK_TYPE_NR
    }

    /**
     * 是否是 4G 网络
     */
    fun is4G(): Boolean {
        val networkInfo = getActiveNetworkInfo()
        // Like is5G, this requires isAvailable rather than isConnected, and only the subtype value
        // decides.
        return networkInfo != null &&
                networkInfo.isAvailable &&
                networkInfo.subtype == TelephonyManager.NETWORK_TYPE_LTE
    }

    /**
     * 是否是 Wi-Fi 网络
     */
    fun isWifiConnected(): Boolean {
        val manager = AwesomeDiaryApplication.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (manager == null) {
            return false
        } else {
            val networkInfo: NetworkInfo? = manager.activeNetworkInfo
            return (networkInfo != null
                    && networkInfo.type == ConnectivityManager.TYPE_WIFI)
        }
    }

    /**
     * 是否是高网速
     */
    fun isHighSpeedNetwork(): Boolean = is4G() || is5G() || isWifiConnected()

    /**
     * 获取活动网络信息
     */
    private fun getActiveNetworkInfo(): NetworkInfo? =
        (AwesomeDiaryApplication.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo
}
