/*
 * A Runnable that posts one ServiceBean on the default EventBus when shouldPost is true and at
 * least one source is selected. It then finishes every activity in MyApplication's list.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.ServiceBean

import org.greenrobot.eventbus.EventBus

/**
 * 选择完成后的善后,发送播放事件与关闭已打开的 Activity。
 */
internal class SourceSelectionFinisher(
    private val shouldPost: Boolean,
    private val browser: FileBrowser,
): Runnable {
    override fun run() {
        if (shouldPost && browser.selectedFiles.isNotEmpty()) {
            val list = browser.selectedFiles
            // Several sources become one event whose id is comma-joined, for example "a,b". The
            // name and type come from the first source only.
            if (list.size > 1) {
                val ids = ArrayList<String>()
                for (videoSource in list) {
                    ids.add(videoSource.id)
                }
                EventBus.getDefault().post(ServiceBean(
                    id = ids.joinToString(","),
                    name = list[0].name,
                    type = list[0].sourceType,
                    refreshType = 0,
                ))
            } else EventBus.getDefault().post(ServiceBean(
                id = list[0].id,
                name = list[0].name,
                type = list[0].sourceType,
                refreshType = 0,
            ))
        }
        // This runs whether or not an event was posted. Null entries are skipped.
        for (activity in MyApplication.getInstance().list) {
            activity?.finish()
        }
    }
}
