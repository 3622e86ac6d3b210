package com.pelnolor.afusekt.tools

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.bean.Anime
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * On dismiss, calls n() on the danmaku view and then runs the callback.
 */
class DanmakuDismissListener(
    private val danmakuView: DanmakuView,
    private val onDismissAction: (Anime?, AlertDialog) -> Unit,
    private val dialog: AlertDialog
) : DialogInterface.OnDismissListener {
    /**
     * The DialogInterface argument is ignored. The callback always receives null as its Anime
     * argument and the AlertDialog supplied at construction.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        danmakuView.n()
        onDismissAction(null, this.dialog)
    }
}
