/*
 * Sets the progress bar and percent text in DeviceFindView's progress dialog. Mode 1 posts a mode
 * 2 copy through runOnUiThread, so mode 1 can be started from a worker thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.TextView
import com.pelnolor.afusekt.R
import com.google.android.material.progressindicator.CircularProgressIndicator

class ProgressUpdater(private val view: DeviceFindView, private val progress: Int, private val mode:Int): Runnable {
    override fun run() {
        when(mode){
            1->{
                view.runOnUiThread(ProgressUpdater(view, progress, 2))
            }
            else->{
                view.progressDialog.findViewById<CircularProgressIndicator>(R.id.progressBar)?.setProgress(progress, true)
                // For example, a progress of 45 shows as "45%".
                view.progressDialog.findViewById<TextView>(R.id.progressText)?.text = "$progress%"
            }
        }
    }
}
