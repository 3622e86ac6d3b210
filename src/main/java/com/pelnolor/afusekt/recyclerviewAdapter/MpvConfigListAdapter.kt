/*
 * Adapter whose rows are inflated from cardview_mpv_config through MiscUtil.inflateView. The title
 * and delete-button lookups in onCreateViewHolder are local values, and the holder keeps only the
 * item view.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.mainView.activity.MiscUtil

class MpvConfigListAdapter :
    RecyclerView.Adapter<MpvConfigListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            MiscUtil.inflateView(parent, "parent", R.layout.cardview_mpv_config, parent, false)
        val holder = ViewHolder(inflatedView)
        // 初始化视图引用
        val title = inflatedView.findViewById<TextView>(R.id.mpvTitleTv)
        val delCheckBox = inflatedView.findViewById<ImageButton>(R.id.delCheckBox)
        return holder
    }

    /**
     * Keeps no child references, so any child view has to be found again from itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

// Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        throw NullPointerException()
    }

}
