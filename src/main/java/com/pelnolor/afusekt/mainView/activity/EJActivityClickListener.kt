package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.liveData.VideoSource

/**
 * Source switcher of [EJActivity]: [kind] 0 is the search bar's navigation icon, which opens the
 * switcher on narrow layouts; 1 is the fast switch button, shown only on wide layouts.
 */
class EJActivityClickListener(
    private val activity: EJActivity,
    private val items: List<VideoSource>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            // While MyApplication's flagD is set, the navigation icon opens nothing.
            if (!MyApplication.getInstance().flagD) {
                EJActivity.showMenuMediaHome(activity, v, items, EJActivity.MediaSelectLambda(activity))
            }
        } else {
            // Kind 1 skips the flagD check and uses the Alt selection lambda.
            EJActivity.showMenuMediaHome(activity, v, items, EJActivity.MediaSelectLambdaAlt(activity))
        }
    }
}
