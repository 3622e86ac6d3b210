/*
 * Fills each row of the nested NFO list with the name and value of one KeyValue, from a list fixed
 * when the adapter is built.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.KeyValue
import com.pelnolor.afusekt.databinding.ItemNfoKeyValueBinding

class VideoNfoValueAdapter(private val list: List<KeyValue>) :
    RecyclerView.Adapter<VideoNfoValueAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemNfoKeyValueBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNfoKeyValueBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = list[position]
        // A row whose value is null sets no text at all, so a recycled row keeps the name and
        // value it showed before.
        value.value?.let {
            holder.binding.key.text = value.name
            // The literal text "null" shows as an empty value, e.g. a value of "null" displays "".
            holder.binding.value.text =if(it == "null") "" else it
        }
    }

    override fun getItemCount() = list.size
}
