/*
 * A Runnable that routes a stored result to a handler chosen by method. Method 1 shows msg's
 * message as a long toast, and every other value takes a VideoSourceConfigDialog.
 */
package com.pelnolor.afusekt.components

import android.widget.Toast
import com.pelnolor.afusekt.bean.AListLoginBackBean
import kotlin.jvm.internal.Ref

// 根据 method 分派到对应的回调
class SwitchRunnable(@JvmField val any: Any, @JvmField val method: Int, @JvmField val msg: Any ) : Runnable {
    override fun run() {
        // Each branch casts any and msg unchecked, so a mismatched pair throws ClassCastException
        // when run.
        when(method) {
            0 -> EmbyLoginTask.showEmptyResultMessage(any as VideoSourceConfigDialog, msg as Ref.ObjectRef<String>)
            1 -> Toast.makeText((any as ModalBottomSheetAList).activity, (msg as AListLoginBackBean).message, Toast.LENGTH_LONG).show()
            else -> {
                AListLoginCallback.showLoginMessage(any as VideoSourceConfigDialog, msg as AListLoginBackBean)
            }
        }
    }
}
