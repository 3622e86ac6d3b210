/*
 * Shows one of two groups of settings, picked by the title passed in the launching intent's "msg"
 * extra. It reads a JSON list of setting items from assets, choosing the English file when the
 * locale language is "en". The first six items go to the play-settings screen and the rest to the
 * other screen. initData builds the list adapter from settingItems, so it relies on initViews
 * having filled that list, and it loads each item's switch state from SpUtil using the item title
 * as the key. Other controls are handed to SettingClickListener, SettingSwitchListener and
 * SettingSliderListener with an integer code, and results come back through two launchers
 * registered when the activity is constructed.
 */
package com.pelnolor.afusekt.mainView.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.SettingBean
import com.pelnolor.afusekt.bean.SettingList
import com.pelnolor.afusekt.databinding.ActivitySettingViewBinding
import com.pelnolor.afusekt.interfacePack.OnItemClickListenerView
import com.pelnolor.afusekt.recyclerviewAdapter.SettingAdapter
import com.pelnolor.afusekt.tools.CategoryDeal
import com.pelnolor.afusekt.tools.CrashHandlerTool
import com.pelnolor.afusekt.tools.OrderUserTools
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemProxy
import com.pelnolor.afusekt.tools.VersionControlTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingView : BaseActivity<ActivitySettingViewBinding>(ActivitySettingViewBinding::inflate) {
    companion object {
        // Read by PopupDismissHandler.
        const val initMarker = 0
    }
    /**
     * Stays null until initData builds it, which is why onResume and the revert branches check it
     * before use.
     */
    var settingAdapter :SettingAdapter? = null
    /**
     * Positions in this list match adapter positions, because the adapter is built from it;
     * onItemClick uses the clicked position directly as an index here.
     */
    val settingItems = ArrayList<SettingBean>()

    override fun initViews() {
      // A missing extra gives the string "null" through Kotlin's nullable toString, so the toolbar
      // shows "null" and the else branch below is taken.
      val receiverMsg = intent.getStringExtra("msg").toString()
        binding.toolBar.title = receiverMsg
       val gson = GsonBuilder().create()
        val spUtil = SpUtil.getInstance()
        // Titles in this JSON are locale-specific, and initData uses them as SpUtil keys, so the
        // same switch is stored under different keys in English and in other languages.
        val json = gson.fromJson(
            CategoryDeal.getAssetJson(this, if (CategoryDeal.getLocale(applicationContext).language=="en") "setting_eng.json" else "setting.json"),
            SettingList::class.java
        )
        binding.settingList.isNestedScrollingEnabled =true
        if (receiverMsg == resources.getString(R.string.playSetting)){
            // The range 0..5 is inclusive, so this takes six items and needs the JSON to hold at
            // least six entries.
            for (j in 0..5) {
                settingItems.add(json[j])
            }
            binding.setStarEndTimeBox.visibility = View.VISIBLE//设置可见
            binding.playSelect.visibility = View.VISIBLE
            binding.mpvSetting.visibility = View.VISIBLE
            binding.playGesture.visibility = View.VISIBLE
            binding.danmuShow.visibility = View.VISIBLE
            binding.playGesture.setOnClickListener(SettingClickListener(this,2))
            //设置位置时间处理
            binding.setStarEndSwitch.isChecked = spUtil.getSettingBoolean(applicationContext,getString(R.string.setStartEndState),false)
            // The start/end time panels and the auto-jump box are only made visible here when the
            // saved state is on; otherwise they keep their layout visibility.
            if (binding.setStarEndSwitch.isChecked){
               binding.startVideoTime.visibility = View.VISIBLE
               binding.endVideoTime.visibility = View.VISIBLE
               binding.autoJumpBox.visibility = View.VISIBLE
            }
            binding.setStarEndSwitch.setOnCheckedChangeListener(SettingSwitchListener(this,1))
            //设置滚动条初始值
            binding.endTime.value = spUtil.getSettingInt(30,applicationContext,getString(R.string.endTime)).toFloat()
            binding.startTime.value = spUtil.getSettingInt(30,applicationContext,getString(R.string.starTime)).toFloat()
            binding.autoJumpSwitch.isChecked = spUtil.getSettingBoolean(applicationContext,getString(R.string.autoJump),false)
            binding.autoJumpSwitch.setOnCheckedChangeListener(SettingSwitchListener(this,2))
            // The label shows the Float value, so a stored 30 reads "30.0s".
            binding.endTimeValue.text = "${binding.endTime.value}s"
            binding.startTimeValue.text = "${binding.startTime.value}s"
            //设置弹幕显示
            binding.danmuShowSwitch.isChecked = spUtil.getSettingBoolean(applicationContext,getString(R.string.danmuShow),false)
            binding.danmuShowSwitch.setOnCheckedChangeListener(SettingSwitchListener(this,0))
            // MPV设置
            binding.playerValue.text = spUtil.getSettingStringOrDefault(applicationContext,getString(R.string.setPlayer),"MPV")
            binding.mpvSetting.setOnClickListener(SettingClickListener(this,0))

        }else{
            // An until range, so a JSON with six or fewer entries adds nothing and the list stays
            // empty.
            for (j in 6..<json.size) {
                settingItems.add(json[j])
            }
            // Inside the coroutine, this is the CoroutineScope, so the listeners below need
            // this@SettingView to receive the activity.
            lifecycleScope.launch {
                // The colour theme entry is shown only on Android 12 (API 31) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){//如果是安卓12以上的版本
                    binding.colorTheme.visibility = View.VISIBLE
                }
                binding.coverSet.visibility = View.VISIBLE
                binding.imageCache.visibility = View.VISIBLE
                // 本地媒体库
                binding.localLibrarySet.visibility = View.VISIBLE
                binding.localLibrarySet.setOnClickListener(SettingClickListener(this@SettingView,3))
                // Defaults to 256 when nothing is stored; the label below shows the Float, e.g.
                // "256.0", with no unit.
                binding.imageCacheSlider.value = spUtil.getSettingInt(256,applicationContext,getString(R.string.imageCacheSet)).toFloat()
                binding.imageCacheSize.text = "${binding.imageCacheSlider.value}"
                binding.coverSet.setOnClickListener(SettingClickListener(this@SettingView,4))
                binding.colorTheme.setOnClickListener(SettingClickListener(this@SettingView,5))
            }
        }
    }

    override fun initData() {
        val spUtil = SpUtil.getInstance()
        // Each item's select flag is loaded from SpUtil under its title. The two titles below
        // default to on and every other title defaults to off.
        settingItems.forEach {
            when(it.title){
                // 这两项默认开启
                resources.getString(R.string.follow_system_mode),
                resources.getString(R.string.systemFolder)->{
                    it.select = spUtil.getSettingBoolean(applicationContext,it.title,true)
                }
                else ->{
                    it.select = spUtil.getSettingBoolean(applicationContext,it.title,false)
                }
            }
        }
        settingAdapter = SettingAdapter(settingItems)
        binding.settingList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.settingList.adapter = settingAdapter
        // ItemId is the id of the clicked view, id is the row position and title is the row's
        // title; only clicks on R.id.sw_Button are handled.
        settingAdapter?.onItemClickListener = object : OnItemClickListenerView {
            override fun onItemClick(ItemId: Int, id: Int,title: String) {
                // The row's click listener has toggled the item already, so the branches that refuse
                // a change flip it back, redraw the row and store the reverted value.
                val lastData = settingItems[id]
                when (ItemId) {
                    R.id.sw_Button -> {
                        // The new value is stored first. Branches that refuse the change store
                        // again after flipping it back, so the last write wins.
                        spUtil.putSettingBoolean(applicationContext,title,lastData.select)
                        if (title == resources.getString(R.string.onCategory)) {
                            // Runs initCategory on the IO dispatcher in a standalone scope, so it
                            // isn't cancelled when the activity goes away.
                            CoroutineScope(Dispatchers.IO).launch {//在协程中运行
                                CategoryDeal.initCategory(this@SettingView,lastData.select)
                            }.apply {
                                userMsgCard(resources.getString(R.string.restartEffect))
                            }
                        } else if (title == resources.getString(R.string.debugResponse)) {
                            // Besides being stored, the debug flag is applied to CrashHandlerTool
                            // in memory at once.
                            CrashHandlerTool.isDebug = lastData.select
                        } else if (title == resources.getString(R.string.switchExoPlayer)) {
                            // This toggle is always reverted; the user is pointed to the source
                            // switch on the play page instead.
                            userMsgCard("在播放页顶部换源中修改")
                            lastData.select = !lastData.select
                            settingAdapter?.notifyItemChanged(id)
                            spUtil.putSettingBoolean(applicationContext,title,lastData.select)
                        } else if (title == resources.getString(R.string.videoBreakpoint1)) {
                            // This toggle is always reverted after showing the restart message.
                            userMsgCard(resources.getString(R.string.restart))
                            lastData.select = !lastData.select
                            settingAdapter?.notifyItemChanged(id)
                            spUtil.putSettingBoolean(applicationContext,title,lastData.select)
                        } else if (title == resources.getString(R.string.notificationAllowed) && lastData.select && !VersionControlTool.checkPermission(
                                applicationContext,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            userMsgCard(resources.getString(R.string.allowPermission))
                            lastData.select = !lastData.select
                            settingAdapter?.notifyItemChanged(id)
                            spUtil.putSettingBoolean(applicationContext,title,lastData.select)
                            VersionControlTool.initVersion(this@SettingView)
                                .requestNotificationPermission(requestPermissionLauncher)
                        } else if (title == resources.getString(R.string.systemProxy)) {
                            // Result 3 or 2 only shows a message and keeps the value stored above.
                            // Result 1 stores it again, and any other result reverts the switch
                            // and reports an error.
                            when (SystemProxy.initialization(this@SettingView)
                                .groupProxyInfo(lastData.select)) {
                                3 -> userMsgCard(resources.getString(R.string.openingProxy))
                                2 -> userMsgCard(resources.getString(R.string.failedProxy))
                                1 -> {
                                    spUtil.putSettingBoolean(
                                        applicationContext,
                                        title,
                                        lastData.select
                                    )
                                }
                                else -> {
                                    lastData.select = !lastData.select
                                    settingAdapter?.notifyItemChanged(id)
                                    spUtil.putSettingBoolean(
                                        applicationContext,
                                        title,
                                        lastData.select
                                    )
                                    userMsgCard(resources.getString(R.string.errorProxy))
                                }
                            }
                        }
                    }
                }
            }
        }
        //滚动条值更改监听
        binding.endTime.addOnChangeListener(SettingSliderListener(this,0))
        binding.startTime.addOnChangeListener(SettingSliderListener(this,1))
        binding.imageCacheSlider.addOnChangeListener(SettingSliderListener(this,2))
        // 更换播放器选择初始化
        binding.playSelect.setOnClickListener(SettingClickListener(this,1))
    }

    override fun onResume() {
        super.onResume()
        /**
         * 重新获取权限情况
         */
        if (title == resources.getString(R.string.notification) && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_DENIED &&
            settingAdapter != null && settingItems.isNotEmpty()){
            resetNotificationSwitch()
        }
    }

    override fun onStop() {
        super.onStop()
        // The configuration is uploaded each time the activity stops, so every change made on this
        // screen is included.
        OrderUserTools.uploadConfig(applicationContext)
    }

     /**
     * 下面是结果返回的回调
     */

    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SettingResultCallback(this,0)::onActivityResult)

    /**
     * Result code 1 in SettingResultCallback identifies returns from started activities such as
     * the notification settings page.
     */
    val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SettingResultCallback(this,1)::onActivityResult)/**
     * 获取权限失败重设进账面板按钮
     */
    fun resetNotificationSwitch(){
        // Requires the notification item to be in settingItems; indexOfFirst gives -1 otherwise
        // and the indexing throws.
        val settingItemsToTitleIndex = settingItems.indexOfFirst { it.title == resources.getString(R.string.notificationAllowed) }
        // The item, the stored value and the row are all set to off, so the list, the preference
        // and the screen agree.
        settingItems[settingItemsToTitleIndex].select = false //更新实体
        val spUtil = SpUtil.getInstance()
        spUtil.putSettingBoolean(applicationContext,resources.getString(R.string.notificationAllowed),false)
        settingAdapter?.apply {
            val indexOfFirst = settingItems.indexOfFirst { it.title == resources.getString(R.string.notificationAllowed) }
            notifyItemChanged(indexOfFirst)
        }
    }

    /**
     * Shows a short message at the bottom of the screen.
     */
    fun userMsgCard(msg: String) {
        Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A single-button dialog whose button only dismisses it.
     */
    fun showConfirmDialog(title: String, message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * Explains why background refresh needs notifications; confirming asks for the permission again.
     */
    fun showNotificationPermissionRationale() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.notificationAllowed))
            .setMessage(getString(R.string.allowPermission))
            .setPositiveButton(getString(R.string.text_qued)) { _, _ ->
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            .create().show()
    }

    /**
     * Opens the system notification settings of this app through launcher, whose callback checks
     * the permission again on return. Before Android 8 only the app details page exists.
     */
    fun JumpNotificationSettingView(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        launcher.launch(intent)
    }
}
