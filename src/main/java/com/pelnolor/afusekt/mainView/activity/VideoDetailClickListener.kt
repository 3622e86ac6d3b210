/*
 * Click handler for MediaVideoDetail: mode 0 toggles the overview between four lines and unlimited
 * lines and swaps the expend label, and any other mode finishes the activity.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.R

class VideoDetailClickListener(
    private val videoDetail:MediaVideoDetail,private val mode:Int
): View.OnClickListener {
    override fun onClick(view:View){
        when(mode){
            0->{
                // Only exactly 4 counts as collapsed, so any other starting value expands to
                // unlimited lines on the first click.
                if(videoDetail.binding.overview.maxLines==4){
                    videoDetail.binding.overview.maxLines=Integer.MAX_VALUE
                    videoDetail.binding.expend.text=videoDetail.resources.getString(R.string.expand_up)
                }else{
                    videoDetail.binding.overview.maxLines=4
                    videoDetail.binding.expend.text=videoDetail.resources.getString(R.string.expand_down)
                }
            }
            else->{
                videoDetail.finish()
            }
        }
    }
}
