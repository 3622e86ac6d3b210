/*
 * Binds DeviceBean items from the list submitted to this ListAdapter into rows that show the
 * device model and a button. The holder is an inner class, so it keeps a reference to the adapter
 * instance.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.DeviceBean
import com.google.android.material.button.MaterialButton

/**
 * The item diffing comes from the caller's callback. The button reaches `onDeviceClick` through
 * ClickDispatcher.
 */
class DevicesAdapter(
    diffCallback: DiffUtil.ItemCallback<DeviceBean>,
    val onDeviceClick: (DeviceBean) -> Unit
) : ListAdapter<DeviceBean, DevicesAdapter.ViewHolder>(diffCallback) {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.devices_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list currently submitted through submitList.
        val device = getItem(position)
        holder.apply {
            modelText.text = device.deviceModel
            // Kind 3, the bound device and this adapter go to ClickDispatcher; each bind of a
            // recycled holder replaces the old listener with a new one.
            actionButton.setOnClickListener(ClickDispatcher(this@DevicesAdapter,
                3,device))
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val modelText: TextView = view.findViewById(R.id.model)
        val actionButton: MaterialButton = view.findViewById(R.id.change)
    }

}
