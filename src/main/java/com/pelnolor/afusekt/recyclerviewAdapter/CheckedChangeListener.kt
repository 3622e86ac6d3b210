/*
 * Records or forwards a toggle of a compound button. With type 0 it stores the checked state in a
 * shared boolean holder. Otherwise it treats the held object as a Chip and passes the change on to
 * the chip's own listeners.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

import kotlin.jvm.internal.Ref

class CheckedChangeListener(val type: Int, val variable: Any) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * With type 0, variable must be a Ref.BooleanRef, and with any other type it must be a Chip.
     * The wrong class throws ClassCastException.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                (variable as Ref.BooleanRef).element = isChecked
            }
            else -> {
                (variable as Chip).apply {
                    // Both listeners are private fields of Chip, read by reflection.
                    @Suppress("UNCHECKED_CAST")
                    val onCheckedChangeListenerInternal = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }.get(this) as MaterialCheckable.OnCheckedChangeListener<Chip>?
                    val onCheckedChangeListener = Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }.get(this) as CompoundButton.OnCheckedChangeListener?
                    onCheckedChangeListenerInternal?.onCheckedChanged(this, isChecked)
                    onCheckedChangeListener?.onCheckedChanged(button, isChecked)
                }
            }
        }
    }
}
