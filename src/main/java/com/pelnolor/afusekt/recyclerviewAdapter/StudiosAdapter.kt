/*
 * Shows ProductionCompany names as a comma-separated run, with a comma after every name except the
 * last. When sourceType is not "Local", each name is underlined and given a DispatchClickListener
 * built from the holder, the studio, this adapter and the value 4. The list and both source values
 * are fixed when the adapter is constructed.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.mainView.activity.MiscUtil

/** 制作方的适配器 */
class StudiosAdapter : RecyclerView.Adapter<StudiosAdapter.ViewHolder> {
    private val externalUrls: List<ProductionCompany>

    val sourceType: String?
    val videoSourceId:String

    /**
     * All three values are vals assigned once here, so they cannot change for the life of the
     * adapter.
     */
    constructor(externalUrls: List<ProductionCompany>, sourceType: String?,videoSourceId:String) : super() {
        this.externalUrls = externalUrls
        this.sourceType = sourceType
        this.videoSourceId=videoSourceId
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.studioNameItemTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            MiscUtil.inflateView(parent, "parent", R.layout.cardview_studio, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val studio = externalUrls[position]
        // This is the index of the last row. With three studios it is 2, so rows 0 and 1 become
        // "A," and "B," and row 2 stays "C".
        val studioItemCount = externalUrls.size - 1
        val nameView = holder.nameView

        //判断是否是最后一项
        if (studioItemCount == position) {
            nameView.text = studio.name
        } else {
            nameView.text = studio.name + ","
        }

        // A null sourceType also passes this test, because null is not equal to "Local".
        if (sourceType != "Local") {
            // The underline flag is added with OR, so the paint flags already set on the view are
            // kept.
            nameView.paintFlags = nameView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            nameView.setOnClickListener(
                DispatchClickListener(
                    holder,
                    studio,
                    this@StudiosAdapter,
                    4
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return this.externalUrls.size
    }
}
