/*
 * Compares DeviceBean values through the DiffUtils interface: item identity comes from deviceId
 * alone, and content comes from data-class equality.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.DiffUtils

class DeviceItemDiff : DiffUtils<DeviceBean> {
    override fun areItemsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean {
        // Beans with the same deviceId count as one item, even when deviceModel differs.
        return oldItem.deviceId == newItem.deviceId
    }

    override fun areContentsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean {
         return oldItem == newItem
    }

    override fun getChangePayload(oldItem: DeviceBean, newItem: DeviceBean): Any? {
        // Any field difference yields the fixed marker text; equal beans give null.
        return if (oldItem != newItem) "Content changed" else null
    }
}
