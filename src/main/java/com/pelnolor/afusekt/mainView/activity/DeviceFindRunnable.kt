/*
 * Runnable for DeviceFindView that chooses by mode. It shows the Bonjour-failure toast, opens the
 * progress dialog, sends foundServices to the peer list adapter, or shows the launch-service toast
 * for any mode above 2. Run it on the UI thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.R

class DeviceFindRunnable(private val view: DeviceFindView, private val mode: Int): Runnable {
    override fun run() {
        when(mode){
            0->{
                Toast.makeText(
                    view.applicationContext,
                    view.getString(R.string.bonjour_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            1->{
                DeviceFindView.showProgressDialog(view)
            }
            2->{
                val item = view.foundServices
                view.wiFiPeerListAdapter.submitList(item)
            }
            else->{
                Toast.makeText(view.applicationContext, view.getString(R.string.Launch_Service), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
