/*
 * Shows up to four genre chips from GenreItem entries, whose ids are strings. A tapped chip with a
 * numeric id of zero or more posts a CategoryBean to the default EventBus. The bean carries the
 * genre name, its id as an Int and the videoSourceId given to the adapter. Nothing is posted in TV
 * UI mode.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AfuseKT
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.GenreItem
import com.google.android.material.chip.Chip
import org.greenrobot.eventbus.EventBus

class VideoDetailCategoryMediaAdapter(
    val categories: List<GenreItem>,
    val videoSourceId: String
) : RecyclerView.Adapter<VideoDetailCategoryMediaAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chip: Chip = itemView.findViewById(R.id.chip_category)
    }

    override fun getItemCount(): Int {
        // For example, seven genres give a count of 4, so positions 4 and up are never bound.
        return if (categories.size > 4) 4 else categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.chip.text = category.Name
        holder.chip.setOnClickListener {
            // Negative or non-numeric ids do nothing when tapped.
            if ((category.Id.toIntOrNull() ?: -1) < 0) {
            } else {
                if (!AfuseKT.isTvUiMode)
                    // toInt() here cannot throw, because this branch runs only when toIntOrNull
                    // returned a non-negative number. For example, "28" is posted as 28 with
                    // videoSourceId.
                    EventBus.getDefault().post(
                        CategoryBean(
                            category.Name, category.Id.toInt(),
                            videoSourceId
                        )
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.simple_chip_item, parent,
            false
        )
        return ViewHolder(view)
    }

}
