/*
 * Shows services found by network service discovery, one NsdServiceInfo per row. ListAdapter
 * compares each newly submitted list against the current one, using the supplied ItemCallback, and
 * updates only the rows that differ. Each row shows the service name and a button labelled with
 * the sendMedia string. The button passes that row's NsdServiceInfo to onPeerClick.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.net.nsd.NsdServiceInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.android.material.button.MaterialButton

class WiFiPeerListAdapter(
    diffCallback: DiffUtil.ItemCallback<NsdServiceInfo>,
    val onPeerClick: (NsdServiceInfo) -> Unit
) : ListAdapter<NsdServiceInfo, WiFiPeerListAdapter.ViewHolder>(diffCallback) {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.wifi_peer_name)
        val actionButton: MaterialButton = view.findViewById(R.id.wifi_peer_connect_button)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the list most recently submitted to ListAdapter.
        val item = getItem(position)

        holder.nameText.text = item.serviceName

        val buttonTitle = holder.itemView.context.getString(R.string.sendMedia)
        val actionButton: MaterialButton = holder.actionButton
        actionButton.text = buttonTitle
        // The listener captures the bound item itself, not its position, so onPeerClick receives
        // the service this row displayed.
        actionButton.setOnClickListener {
            onPeerClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = MiscUtil.inflateView(parent, "parent", R.layout.wifi_direct_peer_item, parent, false)
        // The non-null assertion throws NullPointerException if inflation returns null, so
        // ViewHolder is only built with a real view.
        view!!
        return ViewHolder(view)
    }

}
