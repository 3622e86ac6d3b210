/*
 * Handles clicks on the local-library screen's buttons by an action code fixed at construction.
 * Code 0 finishes the activity, and 1 opens TabSettingView via goTo. Any other code starts
 * VideoDetailService as a foreground service and shows a toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.service.VideoDetailService

class LocalLibraryClickListener(val view: LocalLibrarySetView, val action: Int)  : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            // 返回按钮的点击事件
            BACK -> {
                view.finish()
            }
            // 设置按钮的点击事件
            SETTING -> {
                view.goTo(TabSettingView::class.java)
            }
            // 启动服务按钮的点击事件
            else -> {
                val intent = Intent(view.applicationContext, VideoDetailService::class.java)
                // Repeated clicks send the service another start, and only the toast discourages
                // this.
                view.startForegroundService(intent)
                Toast.makeText(view.applicationContext, "服务启动完成，请不要重复点击", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        // 返回按钮的模式
        private const val BACK = 0
        // 设置按钮的模式
        private const val SETTING = 1
    }
}
