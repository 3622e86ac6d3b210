package com.pelnolor.afusekt.mainView.activity

import android.widget.PopupMenu

/**
 * Closing a version menu without a pick keeps the version chosen before, so there is nothing to
 * undo for any kind.
 */
class PopupDismissListener(val kind: Int) : PopupMenu.OnDismissListener {
    /**
     * Nothing needs undoing, so kind is not read.
     */
    override fun onDismiss(menu: PopupMenu?) {
    }
}
