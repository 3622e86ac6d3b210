package com.pelnolor.afusekt.recyclerviewAdapter

import android.widget.CompoundButton

import com.google.android.material.chip.Chip

import kotlin.jvm.internal.Ref

class CheckedChangeListener(val type: Int, val variable: Any) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Type 0 mirrors the checked state into a shared Ref.BooleanRef; any other type forwards the
     * event to the Chip's own listeners.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                (variable as Ref.BooleanRef).element = isChecked
            }
            else -> {
                (variable as Chip).apply {
                    onCheckedChangeListenerInternal?.onCheckedChanged(this, isChecked)
                    onCheckedChangeListener?.onCheckedChanged(button, isChecked)
                }
            }
        }
    }
}
