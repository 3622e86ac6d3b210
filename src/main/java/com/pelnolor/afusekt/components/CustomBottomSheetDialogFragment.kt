/*
 * Shows a chosen layout inside a Material bottom sheet dialog that opens half expanded, draws edge
 * to edge and pads its container above the system bars. Callers build it with the layout
 * constructor, chain the setters and then show it. onCreateDialog reads the layout id from the
 * arguments, inflates it and sets up the sheet behavior, then hands the inflated view to the
 * optional listener.
 */
package com.pelnolor.afusekt.components

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsCompat
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.WindowPreferencesManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.internal.ViewUtils

@SuppressLint("RestrictedApi")
class CustomBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    // The layout id travels in the arguments, so the framework can recreate the fragment with
    // the no-argument constructor.
    constructor(@LayoutRes layoutResId: Int) : this() {
        arguments = Bundle().apply { putInt(LAYOUT_RES_ID, layoutResId) }
    }

    /**
     * requireArguments throws when no arguments were set, as after the bare constructor; a bundle
     * without the key yields 0.
     */
    private val layoutResId: Int get() = requireArguments().getInt(LAYOUT_RES_ID)

    private var peekHeightRatio: Float = 0.5f
    private var expandedOffset: Int = 0
    /**
     * Held only in memory, not in the arguments; it is called once for each dialog creation, with
     * the inflated view.
     */
    private var onViewCreatedListener: ((View) -> Unit)? = null
    private var isHideable: Boolean = true

    fun setPeekHeightRatio(peekHeightRatio: Float): CustomBottomSheetDialogFragment {
        this.peekHeightRatio = peekHeightRatio
        return this
    }

    fun setExpandedOffset(expandedOffset: Int): CustomBottomSheetDialogFragment {
        this.expandedOffset = expandedOffset
        return this
    }

    fun setOnViewCreatedListener(listener: (View) -> Unit): CustomBottomSheetDialogFragment {
        onViewCreatedListener = listener
        return this
    }

    fun setHideable(isHideable: Boolean): CustomBottomSheetDialogFragment {
        this.isHideable = isHideable
        return this
    }

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        val dialog = BottomSheetDialog(requireContext(),
            R.style.AppBottomSheetDialogTheme
        )


        // Enable edge to edge.
        val preference = WindowPreferencesManager(requireContext())
        preference.applyEdgeToEdge(dialog.window)

        // With a non-null root and no attachToRoot flag, inflate attaches the layout to the new
        // FrameLayout and returns that FrameLayout, so view is the wrapper and not the layout's
        // own root.
        val view = LayoutInflater.from(context).inflate(
            layoutResId, // Use the provided layoutResId
            FrameLayout(requireContext())
        )
        dialog.setContentView(view)

        with(dialog.behavior) {
            setHideable(true)
            // The sheet starts half expanded instead of collapsed to its peek height.
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        val contentContainer = view.findViewById<View>(
            com.google.android.material.R.id.container
        )

        // Pad the content above the system bars
        ViewUtils.doOnApplyWindowInsets(contentContainer) { _, insets, initialPadding ->
            contentContainer.setPaddingRelative(
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom +
                        insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        onViewCreatedListener?.invoke(view)

        return dialog
    }

    companion object {
        const val TAG = "CustomBottomSheetDialogFragment"
        private const val LAYOUT_RES_ID = "layoutResId"
    }
}
