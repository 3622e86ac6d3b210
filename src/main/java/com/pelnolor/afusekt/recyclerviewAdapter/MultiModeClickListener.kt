/*
 * Routes a click by its mode to one of three unrelated handlers. Their inputs are kept in untyped
 * target, payload and owner fields, and each branch casts them back. Mode 0 selects an Emby
 * episode on the detail screen. Mode 1 toggles a settings row, saves it through SpUtil and runs
 * side effects chosen by the row's title. Any other mode forwards a video-source row to its
 * listener. If the arguments do not match the mode, the click fails with a ClassCastException.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.SettingBean
import com.pelnolor.afusekt.interfacePack.OnItemClickListenerVideoSource
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MediaSettingView
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.SettingView
import com.pelnolor.afusekt.tools.SpUtil

import org.greenrobot.eventbus.EventBus

class MultiModeClickListener(
    private val position: Int,
    private val mode: Int,
    private val target: Any?,
    private val payload: Any?,
    private val owner: Any?
) : View.OnClickListener {

    /**
     * Sets mode to 0 and puts the detail screen, the episode and the adapter in the slots that the
     * mode 0 branch casts them from.
     */
    constructor(
        detail: MediaVideoDetail,
        position: Int,
        episode: EmbyTvEpBeanItem,
        adapter: EmbyEpisodeAdapter
    ) : this(position, 0, detail, episode, adapter)

    override fun onClick(v: View?) {

        when (mode) {
            0 -> {
                val detail = target as MediaVideoDetail
                val episode = payload as EmbyTvEpBeanItem
                val adapter = owner as EmbyEpisodeAdapter
                // The index is stored before the episode is loaded; notifyDataSetChanged then
                // rebinds every row after the detail screen holds both.
                detail.episodeIndex = position
                detail.setEpisodeData(episode)
                adapter.notifyDataSetChanged()
            }

            1 -> {
                val bean = target as SettingBean
                val holder = payload as SettingAdapter.ViewHolder
                val adapter = owner as SettingAdapter
                // The bean and its switch are flipped even when no item listener is set.
                // Everything else in this branch, saving included, runs only inside the let below.
                bean.select = !bean.select
                val select = bean.select
                holder.toggleSwitch.isChecked = select
                adapter.onItemClickListener?.let {
                    // The row's context has to be a SettingView. The item is read again from its
                    // settingItems by position, and that entry's title and select drive every
                    // check below.
                    val activity = holder.itemView.context as SettingView
                    val item = activity.settingItems[position] as SettingBean
                    val items = activity.settingItems
                    //pay为真则需要付费
                    if (!item.pay) {
                        //保存配置
                        SpUtil.getInstance().putSettingBoolean(activity.applicationContext, item.title, item.select)
                    } else {
                        // For a paid row, the toggled value is saved only when this check returns
                        // true. Otherwise the entry is turned back off, its row is redrawn and
                        // nothing is stored.
                        if (androidx.datastore.preferences.protobuf.a_2.z()) {
                            //保存配置
                            SpUtil.getInstance().putSettingBoolean(activity.applicationContext, item.title, item.select)
                        } else {
                            (items[position] as SettingBean).select = false
                            activity.settingAdapter?.notifyItemChanged(position)
                        }
                    }
                    // Follow-system and pure-black are kept exclusive. Toggling either one, on or
                    // off, sets the night mode and then clears the other entry both in the list
                    // and in storage. For example, enabling follow-system while pure-black is on
                    // leaves pure-black off and stored as false.
                    if (item.title == activity.resources.getString(R.string.follow_system_mode)) {
                        if (item.select) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        } else {
                            // Turning it off falls back to MODE_NIGHT_NO, not to whatever mode was
                            // set before.
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                        //去除自动纯黑夜间模式
                        val obj = items.find {
                            it.title == activity.resources.getString(R.string.auto_pure_black_mode)
                        }
                        // If the entry is not in the list, the in-memory write is skipped, but the
                        // stored flag is still set to false.
                        val indexOf = if (obj != null) items.indexOf(obj) else -1
                        if (indexOf != -1) (items[indexOf]).select = false
                        SpUtil.getInstance().putSettingBoolean(activity.applicationContext, activity.resources.getString(R.string.auto_pure_black_mode), false)
                        activity.settingAdapter?.notifyDataSetChanged()
                    }
                    // This mirrors the follow-system block: MODE_NIGHT_YES when on, and
                    // follow-system is cleared whichever way the switch went.
                    if (item.title == activity.resources.getString(R.string.auto_pure_black_mode)) {
                        if (item.select) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                        //去除跟随系统夜间模式
                        val obj = items.find {
                            it.title == activity.resources.getString(R.string.follow_system_mode)
                        }
                        val indexOf = if (obj != null) items.indexOf(obj) else -1
                        if (indexOf != -1) (items[indexOf]).select = false
                        SpUtil.getInstance().putSettingBoolean(activity.applicationContext, activity.resources.getString(R.string.follow_system_mode), false)
                        activity.settingAdapter?.notifyDataSetChanged()
                    }
                    // This only checks notification access, because the toggle was saved above.
                    // From API 33 on, a denied POST_NOTIFICATIONS either shows a rationale and a
                    // toast, when the system asks for one, or launches the permission request.
                    // Below 33 there is no runtime permission, so the user is sent to the
                    // notification settings when notifications are off.
                    if (item.title == activity.resources.getString(R.string.queryPlayBackgroundRefresh)) {
                        //切换通知状态
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                                    activity.showNotificationPermissionRationale()
                                    Toast.makeText(activity.applicationContext, "后台刷新需要通知权限", Toast.LENGTH_LONG).show()
                                } else {
                                    activity.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                }
                            }
                        } else {
                            val mContext = activity.applicationContext
                            val notificationManagerCompat = NotificationManagerCompat.from(mContext)
                            val isOpened = notificationManagerCompat.areNotificationsEnabled() // 判断app是否开启通知
                            if (!isOpened) {
                                activity.JumpNotificationSettingView(mContext, activity.startActivityLauncher)
                            }
                        }
                    }

                    if (item.title == activity.getString(R.string.show_search_final_tab)) {
                        // Posted on every toggle of this row, whether it was switched on or off.
                        EventBus.getDefault().post("refreshSearchTab")
                    }

                    //设置问题反馈
                    if (item.title == activity.resources.getString(R.string.issue_report)) {
                        // For this row the tap only opens a dialog, although its select value was
                        // still flipped and may have been saved above.
                        val title = activity.resources.getString(R.string.refresh_cache_128)
                        val msg = activity.resources.getString(R.string.refresh_cache_title_129)
                        activity.showConfirmDialog(title, msg)
                    }
                    // Without an unlock, the value saved above is overwritten with false, the
                    // entry is reset and a pay dialog is shown. With an unlock, the toggle stands.
                    if (item.title == activity.getString(R.string.enableESubCache_173)) {
                        //只有解锁了才能使用这个功能
                        if (!MyApplication.getInstance().unlocked) {
                            (items[position] as SettingBean).select = false
                            SpUtil.getInstance().putSettingBoolean(activity.applicationContext, item.title, false)
                            val title = activity.getString(R.string.pay)
                            val msg = activity.getString(R.string.refresh_cache_title_129)
                            activity.showConfirmDialog(title, msg)
                            activity.settingAdapter?.notifyDataSetChanged()
                        }
                    }
                    //媒体详情
                    if (item.title == activity.getString(R.string.media_detail_setting_head_title_161)) {
                        // Opens the media settings screen on each toggle of this row, in either
                        // direction.
                        activity.goTo(MediaSettingView::class.java)
                    }

                    //浏览器设置问答
                    if (item.title == activity.resources.getString(R.string.browserSettingInfo_130)) {
                        // This row only shows an informational dialog; its flipped value is kept
                        // as saved above.
                        val title = activity.resources.getString(R.string.browserSettingInfo_title_131)
                        val msg = activity.resources.getString(R.string.refresh_cache_title_129)
                        activity.showConfirmDialog(title, msg)
                    }
                    // The listener is told last, after saving and every side effect, and gets the
                    // switch's view id, the position and the title.
                    it.onItemClick(R.id.sw_Button, position, item.title)
                }
            }
            else ->{
                // Any other mode takes the VideoSource from payload, the holder from owner and a
                // nullable listener from target. The holder's more view is reported as the clicked
                // view, whichever view v was.
                val item = payload as VideoSource
                val holder = owner as VideoSourceAdapter.VideoSourceViewHolder
                val listener = target as OnItemClickListenerVideoSource?
                listener?.onItemClick(item,holder.binding.more, position)
            }
        }
    }
}
