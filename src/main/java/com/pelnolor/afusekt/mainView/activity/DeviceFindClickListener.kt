/*
 * In mode 0, nothing happens if the Wi-Fi address can't be read. Otherwise sharing starts in a new
 * IO-dispatched coroutine that is not tied to the activity's lifecycle.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Mode 0 starts sharing this device's library (DeviceFindView.startSharing), with the service
 * named after its Wi-Fi address; any other mode closes the activity.
 */
class DeviceFindClickListener(private val view: DeviceFindView, private val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val item = view
                val networkIp = try {
                    val wifiManager =
                        item.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    Formatter.formatIpAddress(wifiManager.dhcpInfo.ipAddress)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                if (networkIp != null) {
                    val item2 = view
                    CoroutineScope(Dispatchers.IO).launch {
                        item2.startSharing(networkIp)
                    }
                }
            }
            else->{
                val item = view
                item.finish()
            }
        }
    }
}
