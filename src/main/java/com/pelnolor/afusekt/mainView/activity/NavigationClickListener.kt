/*
 * Closes the hosting activity on a navigation click, with kind choosing which concrete activity
 * type the BaseActivity is cast to before finish() is called.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.base.BaseActivity

class NavigationClickListener(
    val activity: BaseActivity<*>,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(anchor: View) {
        // The kind must match the real activity class, or the cast throws ClassCastException; any
        // value outside 0 to 7, such as -1 or 8, is treated as VideoBrowser.
        when (kind) {
            0 -> (activity as ActorQueryView).finish()
            1 -> (activity as AllVideoView).finish()
            2 -> (activity as CategoryQueryActivity).finish()
            3 -> (activity as DeviceManager).finish()
            4 -> (activity as DownloadTaskView).finish()
            5 -> (activity as FileBrowser).finish()
            6 -> (activity as PlayerGestureView).finish()
            7 -> (activity as PosterShowView).finish()
            else -> (activity as VideoBrowser).finish()
        }
    }
}
