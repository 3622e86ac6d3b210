/*
 * Shows category rows in a RecyclerView. setCategories diffs the incoming list against the current
 * one, dispatches the changes and then swaps the list in. onBindViewHolder reads each row from
 * that list and fills it with an image loaded through GlideUtils, the category text, an optional
 * background resource and a DispatchClickListener. The list is typed as Any for diffing, but
 * binding casts every entry to CategoryBean.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.interfacePack.Diff
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils

class CategoryAdapter(val source: String,val activity: FragmentActivity) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    /**
     * Replaced only in setCategories; getItemCount and onBindViewHolder both read it, so it must
     * hold only CategoryBean entries.
     */
    private var categories: List<Any> = ArrayList()
    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categoryBeanList:List<Any>){
        // The callback reads categories as the old list, so this diff must run before the
        // assignment at the end of setCategories.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return categories.size
            }

            override fun getNewListSize(): Int {
                return categoryBeanList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return categories[oldItemPosition] == categoryBeanList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Contents count as the same whenever the two hash codes match; two null entries
                // also match, since both safe calls yield null.
                return categories[oldItemPosition]?.hashCode() == categoryBeanList[newItemPosition]?.hashCode()
            }

            @Nullable
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                // 如果有部分属性改变，可以在这里返回一个通知，用于局部刷新
                // 返回 null 表示不需要局部刷新，直接刷新整个项
                val oldBean = categories[oldItemPosition] as? Diff
                val newBean = categoryBeanList[newItemPosition] as? Diff

                return if (oldBean != null && newBean != null) {
                    oldBean.diff(newBean)
                } else {
                    null
                }
            }
        })
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        // The new list becomes the source for getItemCount and binding only after the diff updates
        // are dispatched, and then the whole list is redrawn as well.
        categories = categoryBeanList;notifyDataSetChanged()

    }

    // Create ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false)
        return ViewHolder(view)
    }

    // Bind data to ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any entry that is not a CategoryBean throws ClassCastException here.
        val item = categories[position] as CategoryBean
        // 使用Glide加载图片
        GlideUtils.loadImage(holder.itemView.context,Api.tmdbImageUrl(holder.itemView.context,item.icon, "w342"),holder.poster)
        holder.title.text = item.category
        // When back is null the background is left as it is; otherwise back is converted with
        // toInt() and used as a background resource id.
        if (item.back != null){
            holder.background.setBackgroundResource(item.back!!.toInt())
        }
        // Kind 2, the holder, this adapter and the item are passed to DispatchClickListener, which
        // handles the click.
        holder.itemView.setOnClickListener(DispatchClickListener(holder,this,item,2))
    }

    // Return the number of items
    override fun getItemCount(): Int {
        return categories.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.poster)
        val title: TextView = view.findViewById(R.id.title)
        val background: View = view.findViewById(R.id.background)
        private val layout: LinearLayout = view.findViewById(R.id.layout)
    }
}
