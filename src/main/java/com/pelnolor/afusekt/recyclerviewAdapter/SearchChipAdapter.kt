/*
 * Renders a fixed list of chips whose elements are either SearchSuggestBeanItem or String; an
 * element of any other type gets no text or listener. Suggestion chips show Name, get an icon
 * chosen by Type, and report taps with code 1. String chips show a close icon: a body tap reports
 * 0 and a close tap reports 1. With code 1 the caller can tell a suggestion tap from a close tap
 * only by the item's type.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.SearchSuggestBeanItem
import com.pelnolor.afusekt.databinding.ItemChipSearchBinding

class SearchChipAdapter(
    val categories: List<Any>,
    val itemClickListener: ( Any, Int) -> Unit
    ) : RecyclerView.Adapter<SearchChipAdapter.ViewHolder>() {

    inner class ViewHolder( val binding: ItemChipSearchBinding) : RecyclerView.ViewHolder(binding.root)


    // Provide a new view (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemChipSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Elements are read by position from categories, and getItemCount returns its size.
        val item = categories[position]
        val mItemClickListener = itemClickListener
        val context = holder.itemView.context

        // 确保类型安全，避免强制类型转换
        if (item is SearchSuggestBeanItem) {
            holder.binding.chip.text=item.Name
            holder.binding.chip.apply {
                // Only "Movie" and "Series" set an icon; any other Type leaves chipIcon unchanged.
                if (item.Type == "Movie") {
                    chipIcon=context.getDrawable(R.drawable.ic_movie)
                }
                if (item.Type =="Series") {
                    chipIcon=context.getDrawable(R.drawable.ic_series)
                }
            }
            holder.binding.chip.setOnClickListener {
                // Passes the bound suggestion with code 1.
                mItemClickListener(item, 1)
            }

        }

        if (item is String) {
            holder.binding.chip.apply {
                text = item
                isCloseIconVisible = true
                setOnClickListener {
                    // Reads categories[position] when the chip is tapped, not when it is bound.
                    mItemClickListener(categories[position], 0)
                }
                setCloseIconResource(R.drawable.ic_close)
                setOnCloseIconClickListener {
                    // A close tap uses code 1, the same code as a suggestion tap.
                    mItemClickListener(categories[position], 1)
                }
            }


        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int = categories.size
}
