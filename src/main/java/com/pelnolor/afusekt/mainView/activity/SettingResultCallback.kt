/*
 * Handles two activity results for SettingView's background-refresh notification setting. In mode
 * 0 the result is the Boolean from a permission request. Otherwise it is the ActivityResult from
 * coming back from the settings page, after which POST_NOTIFICATIONS is checked directly. Without
 * the permission, the switch is reset and a toast says background refresh needs it. In mode 0 a
 * grant changes nothing here.
 */
package com.pelnolor.afusekt.mainView.activity

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.pelnolor.afusekt.R

/**
 * @param mode 0、通知权限请求结果；其他、从设置页返回后检查通知权限
 */
class SettingResultCallback(
    private val settingView: SettingView,
    private val mode: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when(mode) {
            0 -> {
                result as Boolean
                if (!result) {
                    settingView.resetNotificationSwitch()
                    Toast.makeText(settingView.applicationContext, "后台刷新需要通知权限", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                result as ActivityResult
                // The ActivityResult's own code is not used; the grant state is read fresh from
                // ContextCompat instead.
                val permissionResult = ContextCompat.checkSelfPermission(
                    settingView.applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    settingView.resetNotificationSwitch()
                    Toast.makeText(settingView.applicationContext, "后台刷新需要通知权限", Toast.LENGTH_LONG).show()
                } else {
                    var posDelay = -1
                    // Finds the index of the item whose title equals the external_url_service
                    // string, marks it selected and redraws only that row. For example, if it is
                    // the third item, index 2 is set and refreshed.
                    for ((index, settingBean) in settingView.settingItems.withIndex()) {
                        if (settingBean.title == settingView.resources.getString(R.string.external_url_service)) {
                            posDelay = index
                            break
                        }
                    }
                    settingView.settingItems[posDelay].select = true
                    settingView.settingAdapter?.notifyItemChanged(posDelay)
                }
            }
        }
    }
}
