package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import kotlinx.coroutines.launch

/**
 * Mode 0 shows the downloaded cache file named by name in lifecycleScope; any other mode updates the card to the
 * connected state and must run on the UI thread, since it touches views.
 */
class ServerConnectRunnable(private val view: DeviceFindView, private val name: String, private val mode:Int): Runnable{
    override fun run() {
        when(mode){
            0->{
                val item = view
                val item2 = name
                view.lifecycleScope.launch {
                    item.showCachedData(item2)
                }
            }
            else->{
                val item = view.binding

                item.serviceAnimation.visibility = View.VISIBLE
                item.serviceName.visibility = View.VISIBLE
                item.serviceCardTip.text = view.getString(R.string.connect_and_ip)
                Toast.makeText(view.applicationContext, view.getString(R.string.success), Toast.LENGTH_SHORT).show()
                item.serviceName.text = name
                item.start.text = view.getString(R.string.open)
                // After connecting, the start button is rebound to mode 2, which finishes the
                // activity.
                item.start.setOnClickListener(DeviceFindClickListener(view, 2))
            }
        }



    }
}
