/*
 * Turns a boolean item-click callback into showing or dismissing the VideoFragment's alert dialog.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener

class AlertDialogToggleListener(private val fragment: VideoFragment) : OnItemClickBoolListener {
    override fun onItemClick(position: Boolean) {
        // Dialog show and dismiss run on the main thread; if the fragment has no activity, nothing
        // happens.
        fragment.activity?.runOnUiThread {
            toggleAlertDialog(position,fragment)
        }
    }

    companion object{
        /**
         * 切换弹窗
         */
        fun toggleAlertDialog(isShow: Boolean, fragment: VideoFragment) {
            if (isShow) {
                fragment.alertDialog?.show()
            } else {
                fragment.alertDialog?.dismiss()
            }
        }
    }
}
