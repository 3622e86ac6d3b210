package com.pelnolor.afusekt

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.databinding.ItemFileBrowserBinding
import com.pelnolor.afusekt.databinding.ItemFileBrowserForLookBinding
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * target has to match type: 0 takes MainActivity, 1 and 2 take item bindings, 3 takes AlertDialog,
 * and any other value takes MaterialDatePicker; a mismatch throws ClassCastException.
 */
class ViewClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as MainActivity
                with(activity.binding) {
                    // Page 1 of the pager and item 1 of both menus have to stay in step, or the
                    // navigation highlight drifts from the page shown.
                    viewPager.setCurrentItem(1)
                    bottomNavigationView.menu.getItem(1).isChecked = true
                    navigationRail.menu.getItem(1).isChecked = true
                }
            }

            1 -> {
                val binding = target as ItemFileBrowserBinding
                Toast.makeText(binding.root.context, "根目录不支持", Toast.LENGTH_LONG).show()
            }

            2 -> {
                val binding = target as ItemFileBrowserForLookBinding
                Toast.makeText(binding.root.context, "根目录不支持", Toast.LENGTH_LONG).show()
            }

            3 -> {
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            else -> {
                val picker = target as MaterialDatePicker<*>
                // The picker's header-toggle click: it re-enables the confirm button from the
                // selection, toggles the header button, flips the input mode between text and
                // calendar, updates the toggle's description and restarts the picker page. Those
                // members are private to MaterialDatePicker, so the click goes to its toggle
                // button, whose own listener runs these steps.
                picker.requireView()
                    .findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)
                    .performClick()
            }
        }
    }
}
