/*
 * Shows up to four category chips from CategoryBean items. Tapping a chip with a non-negative id
 * posts a new CategoryBean with the same name and id to the default EventBus. Nothing is posted in
 * TV UI mode.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AfuseKT
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.CategoryBean
import com.google.android.material.chip.Chip
import org.greenrobot.eventbus.EventBus

class VideoDetailCategoryAdapter(val categories: ArrayList<CategoryBean>) : RecyclerView.Adapter<VideoDetailCategoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chip: Chip = itemView.findViewById(R.id.chip_category)
    }

    // At most four categories are shown
    override fun getItemCount(): Int {
        // For example, six categories give a count of 4, so only indices 0 to 3 are ever bound.
        return if (categories.size > 4) 4 else categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.chip.text = category.category
        holder.chip.setOnClickListener {
            if (category.category_id<0){

            }else{
                if (!AfuseKT.isTvUiMode){
                    // A new bean is posted instead of the stored one. It carries only the name and
                    // id.
                    EventBus.getDefault().post(CategoryBean(category.category,category.category_id))
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_chip_item,parent,
                false)
        return ViewHolder(view)
    }

}
