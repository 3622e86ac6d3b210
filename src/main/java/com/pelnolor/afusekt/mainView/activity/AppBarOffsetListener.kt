/*
 * Records whether a detail screen's app bar is fully collapsed by watching its offset changes and
 * storing the result in an application-wide flag. The constructor flag picks the activity to cast
 * to: 0 means MediaVideoDetail and any other value means VideoDetailView, so the flag must match
 * the activity passed in or the cast fails.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.base.BaseActivity
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener
    (private val activity: BaseActivity<*>, private val flag:Int) :
        AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when(flag){
            0 -> {
                (activity as MediaVideoDetail).binding.appBarLayout.post(
                    Runnable { MyApplication.getInstance().isAppBarExpanded = appBarLayout.totalScrollRange != -verticalOffset }
                )
            }
            else -> {
                (activity as VideoDetailView).binding.appBarLayout.post(
                    Runnable { MyApplication.getInstance().isAppBarExpanded = appBarLayout.totalScrollRange != -verticalOffset }
                )
            }
        }
    }
}
