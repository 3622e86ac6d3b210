/*
 * Lists SettingBean rows, each with a title, a subtitle and a MaterialSwitch that mirrors
 * item.select. The switch is hidden for the five diagnostic entries, which are found by comparing
 * each title with string resources. Paid items get a diamond thumb icon. A row tap is given to a
 * new MultiModeClickListener built from the position, the value 1, the item, the holder and this
 * adapter. Callers set settingClickListener and onItemClickListener.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.SettingBean
import com.pelnolor.afusekt.interfacePack.OnItemClickListenerView
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView

import java.util.ArrayList

class SettingAdapter(private val settings: ArrayList<SettingBean>) :
    RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: SettingBean, position: Int, holder: ViewHolder)
    }

    /**
     * The lint warning is suppressed because the switch gets a touch listener that does not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById<MaterialTextView>(R.id.settingTitleTv)
        val subtitleView = view.findViewById<MaterialTextView>(R.id.settingSubtitleTv)
        val toggleSwitch =
            view.findViewById<MaterialSwitch>(R.id.settingSwitch)

        init {
            toggleSwitch.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                    }
                }
                // Returning false leaves every touch unconsumed, so the switch still handles it
                // and toggles as usual.
                false
            }
        }
    }
    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val inflatedView =
            MiscUtil.inflateView(parent, "parent", R.layout.cardview_setting, parent, false)
        return ViewHolder(inflatedView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        val item = settings[position]
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
        val toggleSwitch = holder.toggleSwitch
        // Set on each bind so that a recycled switch shows this row's select value and not the
        // previous row's.
        toggleSwitch.isChecked = item.select
        //当前项测试按钮设置
        if (item.title==holder.itemView.context.resources.getString(R.string.dev_diagnose_player)||
            item.title==holder.itemView.context.resources.getString(R.string.dev_diagnose_whisper)||
            item.title==holder.itemView.context.resources.getString(R.string.dev_diagnose_ui)||
            item.title==holder.itemView.context.resources.getString(R.string.dev_diagnose_image_cache)||
            item.title==holder.itemView.context.resources.getString(R.string.dev_diagnose_subtitle)){
            // Matching is by exact equality with the resource text for the current locale. A title
            // that differs in any character keeps the switch visible.
            toggleSwitch.visibility=View.GONE
        }else{
            toggleSwitch.visibility=View.VISIBLE
        }
        //是否是付费选项
        if (item.pay){
            toggleSwitch.thumbIconDrawable=holder.itemView.context.getDrawable(R.drawable.ic_diamond_)
        }else{
            // Cleared for items that are not paid, so that a recycled holder does not keep a
            // diamond icon from an earlier row.
            toggleSwitch.thumbIconDrawable=null
        }

        // A fresh listener is made on each bind and captures the position, item and holder of that
        // bind.
        holder.itemView.setOnClickListener(
                MultiModeClickListener(
                    position,
                    1,
                    item,
                    holder,
                    this
                )
        )

    }

    override fun getItemCount(): Int {
        return settings.size
    }

    /**
     * Public and null until a caller assigns it.
     */
    var settingClickListener: ItemClickListener? = null

    var onItemClickListener: OnItemClickListenerView? = null

}
