/*
 * Click handler for VideoDetailView with one action per mode. Modes 0 and 1 call showPlay with the
 * selected version and an empty string. Mode 2 expands or collapses the overview. Mode 3 finishes
 * the activity. Any other mode calls dataBaseMoviePlay with the version and an empty string.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import kotlinx.coroutines.launch

class VideoDetailClickListener2:View.OnClickListener {
    private val view:VideoDetailView
    private val mode:Int
    constructor(
        view1:VideoDetailView,
        mode:Int
    ){
        view=view1
        this.mode=mode
    }
    override fun onClick(p0: View?) {

        when(mode) {
            0, 1 -> {
                val item =
                    view.binding.selectVersion.text.toString()
                view.lifecycleScope.launch {
                    showPlay(view, item, "")
                }
            }
            2->{
                val item=view
                // Only exactly 4 lines counts as collapsed. Any other maxLines, including a
                // starting value that isn't 4, is treated as expanded and collapses to 4.
                if(item.binding.overview.maxLines==4){
                    item.binding.overview.maxLines=Int.MAX_VALUE
                    item.binding.expend.text=item.resources.getString(R.string.Hide)
                }else{
                    item.binding.overview.maxLines=4
                    item.binding.expend.text=item.resources.getString(R.string.Expand)
                }
            }
            3->{
                val item=view
                item.finish()
            }
            4->{
                val item=view
                // Unlike modes 0 and 1, selectVersion is read inside the coroutine here, so its
                // value when the coroutine runs is used.
                item.lifecycleScope.launch { item.dataBaseMoviePlay(view.binding.selectVersion.text.toString(), "") }
            }
            else -> {
                val item=view
                item.lifecycleScope.launch { item.dataBaseMoviePlay(view.binding.selectVersion.text.toString(), "") }
            }
        }

    }
}
