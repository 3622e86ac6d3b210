/*
 * Shows or hides the history progress bar in mediaDetail's binding, animating it through
 * AnimationTools, and sets its max and value.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.core.view.isGone
import com.pelnolor.afusekt.tools.AnimationTools

class HistoryProgressUpdate(
    private val progress: Int,
    private val maxProgress: Int,
    private val animate: Boolean,
    private val mediaDetail: MediaVideoDetail
) {
    suspend operator fun invoke() {
        mediaDetail.apply {
            // When animate is true, the bar is scaled in if hidden and then filled; otherwise it
            // is scaled out and reset to 0 of 0.
            if (animate) {
                AnimationTools.instance.apply {
                    if (binding.historyProgress.isGone) {
                        scaleIn(binding.historyProgress, 600)
                    }
                    // The max is set before the value so that a progress above the old max is not
                    // clamped by the ProgressBar.
                    binding.historyProgress.max = maxProgress
                    // The bar animates only when the value changes; for example, going from 40 to
                    // 40 sets it without animation.
                    binding.historyProgress.setProgress(
                        progress,
                        progress != binding.historyProgress.progress
                    )
                }

            } else {
                AnimationTools.instance.scaleOut(binding.historyProgress)
                binding.historyProgress.max = 0
                binding.historyProgress.setProgress(0, true)

            }
            // Requests a new layout pass after the visibility or value change.
            binding.historyProgress.requestLayout()
        }
    }
}
