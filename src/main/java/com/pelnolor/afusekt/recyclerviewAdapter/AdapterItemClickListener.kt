/*
 * Routes a row click to the callback of the adapter that built it, chosen by an integer kind fixed
 * at construction together with the adapter and row position. The cast in each branch must match
 * the kind, or onClick throws a ClassCastException.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterItemClickListener: View.OnClickListener{
    private val kind: Int
    private val adapter: RecyclerView.Adapter<*>
    /**
     * Captured once when the listener is built, so a click always uses this index.
     */
    private val position: Int

    constructor(adapter: RecyclerView.Adapter<*>, position: Int, kind: Int){
        this.kind = kind
        this.adapter = adapter
        this.position = position
    }


    override fun onClick(v: View?) {
        when (kind){
            0 ->{
                adapter as DanmuListAdapter
                adapter.onItemClick(adapter.items[position])
            }
            1->{
                adapter as DownloadAdapter
                adapter.clickListener(adapter.tasks[position])
            }
            2 ->{
                adapter as EpisodeAdapterForPlayView
                adapter.itemClickListener?.onItemClick(position)
            }
            3 ->{
                adapter as GoogleProductAdapter
                adapter.currentList[position]
                throw NullPointerException()
            }
            4 ->{
                adapter as MovieListByDetailAdapter
                adapter.itemClickListener?.onItemClick(adapter.currentList[position], position)
            }
            else ->{
                // Any kind other than 0 to 4 lands here and is treated as a TvListByDetailAdapter.
                adapter as TvListByDetailAdapter
                adapter.infoEditor?.onItemClick(position)
            }
        }
    }

}
