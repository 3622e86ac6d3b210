/*
 * Receives Wi-Fi Direct broadcasts and branches on the intent action. Only the state-changed and
 * peers-changed actions run any code, and that code only reads the state extra, logs and checks a
 * runtime permission. The connection and this-device actions are matched but do nothing.
 */
package com.pelnolor.afusekt.tools

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

class WiFiDirectBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent gives a null action, which matches no branch.
        when (intent?.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // Check whether Wi-Fi P2P is enabled
                val state = intent!!.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                Log.d("WIFI_P2P_STATE_CHANGED_ACTION", "2")
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    Log.d("WIFI_P2P_STATE_CHANGED_ACTION", "2")
                    // Wifi P2P is enabled
                }
            }
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                Log.d("WIFI_P2P_STATE_CHANGED_ACTION", "WIFI_P2P_PEERS_CHANGED_ACTION")
                // API 33 (TIRAMISU) and later check NEARBY_WIFI_DEVICES; older releases check
                // ACCESS_FINE_LOCATION.
                val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.NEARBY_WIFI_DEVICES)
                } else {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                // Each array holds one permission, so the loop checks a single one and returns as
                // soon as it is granted.
                for (permission in requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                }
            }
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
            }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
            }
        }
    }
}
