/*
 * Reacts to a pop-up menu choice according to action. For 0 it compares the chosen title with two
 * device strings and opens DeviceFindView with "msg" set to "service" or "client"; other titles do
 * nothing. Any other action saves the title as the player setting and shows it. It always returns
 * true, marking the click as handled.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivitySettingViewBinding
import com.pelnolor.afusekt.tools.SpUtil

class MenuItemClickHandler(private val activity: BaseActivity<*>, private val action: Int) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // 直接根据 action 执行不同逻辑
        when (action) {
            0 -> {
                val accountView = activity as AccountView
                if (item.title == accountView.getString(R.string.device_service)) {
                    val intent = Intent(accountView, DeviceFindView::class.java)
                    intent.putExtra("msg", "service")
                    accountView.startActivity(intent)
                }
                if (item.title == accountView.getString(R.string.device_client)) {
                    val intent = Intent(accountView, DeviceFindView::class.java)
                    intent.putExtra("msg", "client")
                    accountView.startActivity(intent)
                }
            }
            else -> {
                val settingView = activity as SettingView
                // The stored value is the displayed title text itself, so saved settings stop
                // matching if those string resources change.
                SpUtil.getInstance().putSettingString(settingView.applicationContext, settingView.getString(R.string.setting_player), item.title.toString())
                settingView.binding.playerValue.setText(item.title)
            }
        }
        return true
    }
}
