/*
 * Compares discovered network services for list diffing: the service name decides identity, full
 * equality decides content, and changed entries get a fixed text payload.
 */
package com.pelnolor.afusekt.bean

import android.net.nsd.NsdServiceInfo

import com.pelnolor.afusekt.interfacePack.DiffUtils

class WifiP2pDeviceDiff : DiffUtils<NsdServiceInfo> {

    override fun areItemsTheSame(oldItem: NsdServiceInfo, newItem: NsdServiceInfo): Boolean {
        // Entries with the same name but a different host or port still count as one item.
        return oldItem.serviceName == newItem.serviceName
    }

    override fun areContentsTheSame(oldItem: NsdServiceInfo, newItem: NsdServiceInfo): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: NsdServiceInfo, newItem: NsdServiceInfo): Any? {
        return if (oldItem != newItem) "Content changed" else null
    }
}
