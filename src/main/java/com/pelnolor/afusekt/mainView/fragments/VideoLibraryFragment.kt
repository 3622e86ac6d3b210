/*
 * Shows the user's media sources as a grid fed by the Room source table, with live counters for
 * TV, movie and other video rows. A popup on each card lets the user sync, hide, copy, edit,
 * delete or re-icon that source. New sources are entered in VideoSourceConfigDialog, which reports
 * back through the main-looper Handler fields; each handler unpacks a map from msg.obj and starts
 * FileBrowser or VideoBrowser with the credentials as extras. EventBus events drive the
 * sync-progress banner and a token exchange for "AliYun", and they arrive while the fragment is
 * registered between onStart and onDestroy. Local folders come from the document-tree picker
 * registered in onCreate, whose persisted grants clearUriPermissions prunes; the source list can
 * also be uploaded encrypted or pulled back and saved.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.DocumentsContract
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mivano.databox.opensdk.AliyunpanAction
import com.mivano.databox.opensdk.AliyunpanCredentials
import com.mivano.databox.opensdk.AliyunpanException
import com.mivano.databox.opensdk.AliyunpanBroadcastHelper
import com.mivano.databox.opensdk.Consumer
import com.mivano.databox.opensdk.ResultCallback
import com.mivano.databox.opensdk.ResultResponse
import com.mivano.databox.opensdk.auth.AliyunpanAuthorizeQRCodeStatus
import com.mivano.databox.opensdk.auth.AliyunpanQRCodeAuthTask
import com.mivano.databox.opensdk.http.OKHttpHelper
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.AListLoginBackBean
import com.pelnolor.afusekt.bean.AListLoginBean
import com.pelnolor.afusekt.bean.AliYunTokenBean
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.ServiceBean
import com.pelnolor.afusekt.bean.StatusBean
import com.pelnolor.afusekt.bean.SyncDataBean
import com.pelnolor.afusekt.bean.VideoSourceBean
import com.pelnolor.afusekt.bean.VideoSourceSyncBean
import com.pelnolor.afusekt.components.VideoSourceConfigDialog
import com.pelnolor.afusekt.databinding.FragmentVideoLibraryBinding
import com.pelnolor.afusekt.interfacePack.OnItemClickListenerVideoSource
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.FileBrowser
import com.pelnolor.afusekt.mainView.activity.SettingView
import com.pelnolor.afusekt.mainView.activity.VideoBrowser
import com.pelnolor.afusekt.recyclerviewAdapter.VideoSourceAdapter
import com.pelnolor.afusekt.tools.AESCrypt
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.AliyunpanApp
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OnedriveTools
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.viewModle.MovieDataModel
import com.pelnolor.afusekt.viewModle.TVDataModel
import com.pelnolor.afusekt.viewModle.VideoModel
import com.pelnolor.afusekt.viewModle.VideoSourceModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import jcifs.CIFSException
import jcifs.context.SingletonContext
import jcifs.smb.NtlmPasswordAuthenticator
import jcifs.smb.SmbFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.net.MalformedURLException
import org.json.JSONObject

/**
 * Binding inflation goes through BaseFragment with the generated inflate reference; initData,
 * overridden below, is where the grid, the card popup and the LiveData observers are wired up.
 */
class VideoLibraryFragment :
    BaseFragment<FragmentVideoLibraryBinding>(FragmentVideoLibraryBinding::inflate) {

    private var intentFilter: IntentFilter? = null
    /**
     * The same list instance is handed to VideoSourceAdapter, so the LiveData observer in initData
     * refreshes the grid by clearing and refilling it in place. clearUriPermissions and
     * syncLibrary also read it, so they see whatever the last database emission held, or nothing
     * before the first one.
     */
    val videoSources = arrayListOf<VideoSource>()
    /**
     * Sync progress entries, held at most once per sourceId by the "sync" branch of
     * onMessageEvent(SyncDataBean); the banner always shows the last entry.
     */
    private val syncDataList = arrayListOf<SyncDataBean>()
    /**
     * Passed to the WebDAV, Emby and Jellyfin dialogs and to the QR dialog in startOAuth, and
     * opens FileBrowser. A msg.what of -1 marks a failed connection. Otherwise msg.obj must be a
     * map holding "urls" as a list of strings, plus "account", "password", "url" and "address" as
     * strings. A missing key or a wrong type throws inside the try and ends in the server-address
     * toast.
     */
    private val handlerWebDav = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == -1) {
                Toast.makeText(this@VideoLibraryFragment.activity, "连接失败", Toast.LENGTH_LONG).show()
                return
            }
            try {
                val serviceType = msg.obj
                val fileInfo = (serviceType as Map<String, Any>)
                val urls = fileInfo["urls"] as List<String>
                val account = fileInfo["account"] as String
                val password = fileInfo["password"] as String
                val url = fileInfo["url"] as String
                val address = fileInfo["address"] as String

                val intent = Intent(this@VideoLibraryFragment.activity, FileBrowser::class.java)
                intent.putExtra("type", "webdav")
                // The URL list travels as a JSON array string rather than as a list extra.
                intent.putExtra("href", Gson().toJson(urls))
                intent.putExtra("account", account)
                intent.putExtra("password", password)
                intent.putExtra("url", url)
                intent.putExtra("address", address)
                this@VideoLibraryFragment.startActivity(intent)
            } catch (e: Exception) {
                activity?.let {
                    Toast.makeText(
                        it,
                        this@VideoLibraryFragment.getString(R.string.server_address_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }
    /**
     * Same contract as handlerWebDav plus a "sourceId" string, but it opens VideoBrowser instead.
     * goInside passes it to OkHttpUtil.listWebDavAsync together with the id of an existing
     * "webdav" source.
     */
    private val handlerWebDavVideo = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == -1) {
                Toast.makeText(this@VideoLibraryFragment.activity, "连接失败", Toast.LENGTH_LONG).show()
                return
            }
            try {
                val serviceType = msg.obj
                val fileInfo = (serviceType as Map<String, Any>)
                val urls = fileInfo["urls"] as List<String>
                val account = fileInfo["account"] as String
                val password = fileInfo["password"] as String
                val url = fileInfo["url"] as String
                val address = fileInfo["address"] as String
                val sourceId = fileInfo["sourceId"] as String

                val intent = Intent(this@VideoLibraryFragment.activity, VideoBrowser::class.java)
                intent.putExtra("type", "webdav")
                intent.putExtra("href", Gson().toJson(urls))
                intent.putExtra("account", account)
                intent.putExtra("password", password)
                intent.putExtra("url", url)
                intent.putExtra("address", address)
                intent.putExtra("sourceId", sourceId)
                this@VideoLibraryFragment.startActivity(intent)
            } catch (e: Exception) {
                activity?.let {
                    Toast.makeText(
                        it,
                        this@VideoLibraryFragment.getString(R.string.server_address_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }
    /**
     * Result of the SMB dialog. msg.obj is read as a string map; a missing key simply becomes a
     * null extra, since this handler has no what check and no try.
     */
    private val handlerSmb = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val serviceType = msg.obj
            val fileInfo = (serviceType as Map<String, String>)
            val accountSmb = fileInfo["account"]
            val passwordSmb = fileInfo["password"]
            val addressSmb = fileInfo["address"]

            val intent = Intent(this@VideoLibraryFragment.activity, FileBrowser::class.java)
            intent.putExtra("type", "SMB")
            intent.putExtra("account", accountSmb)
            intent.putExtra("password", passwordSmb)
            intent.putExtra("address", addressSmb)
            // Browsing starts at the share root "/", while handlerAList starts from an empty
            // nowPath.
            intent.putExtra("nowPath", "/")
            this@VideoLibraryFragment.startActivity(intent)
        }
    }
    /**
     * Result of the alist dialog. All five keys must be present as strings, because each is cast
     * to a non-null String with no surrounding try.
     */
    private val handlerAList = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val serviceType = msg.obj
            val fileInfo = (serviceType as Map<String, Any>)
            val account = fileInfo["account"] as String
            val password = fileInfo["password"] as String
            val addressSmb = fileInfo["address"] as String
            val token = fileInfo["token"] as String
            val otpCode = fileInfo["otpCode"] as String

            val intent = Intent(this@VideoLibraryFragment.activity, FileBrowser::class.java)
            intent.putExtra("type", "alist")
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("address", addressSmb)
            intent.putExtra("token", token)
            intent.putExtra("otpCode", otpCode)
            intent.putExtra("nowPath", "")
            this@VideoLibraryFragment.startActivity(intent)
            // The application-wide list is emptied after the browser starts, just as goInside does
            // for "alist".
            MyApplication.getInstance().list.clear()
        }
    }
    /**
     * Assigned in onCreate; launching it from getFoldPathIntent before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentTreeOpener: ActivityResultLauncher<Uri?>

    companion object {
        // DialogButtonListener cases 21 and 22.
        @JvmStatic fun cancelDialog(dialog: DialogInterface, which: Int) = dialog.cancel()
        @JvmStatic fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        // Returns a fragment with an empty arguments bundle; onCreate reads nothing from it.
        @JvmStatic
        fun newInstance(): VideoLibraryFragment {
            return VideoLibraryFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Exchanges an authorization code for tokens. Only events with type "AliYun" and code 10003
     * are handled, and event.value is sent as {"code": value} to Api.aliTokenUrl. The OkHttp
     * callback runs off the main thread, which is why the toasts below go through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == "AliYun" && event.code == 10003) {
            val aliTokenUrl = Api.aliTokenUrl
            val code = Gson().toJson(mapOf("code" to event.value))
            OkHttpUtil.postJsonAsync(aliTokenUrl, code, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A detached fragment has no activity, so a late reply is dropped here.
                        activity?.let {
                            val resBodyJson = response.body!!.string()
                            val aliYunTokenBean = Gson().fromJson(resBodyJson, AliYunTokenBean::class.java)
                            // Status 200 opens FileBrowser at the "drive" level with the three
                            // token fields; any other status shows the server's message.
                            if (aliYunTokenBean.status == 200) {
                                val intent = Intent(it, FileBrowser::class.java)
                                intent.putExtra("type", "AliYun")
                                intent.putExtra("fileType", "drive")
                                intent.putExtra("access_token", aliYunTokenBean.data.access_token)
                                intent.putExtra("refresh_token", aliYunTokenBean.data.refresh_token)
                                intent.putExtra("token_type", aliYunTokenBean.data.token_type)
                                startActivity(intent)
                            } else {
                                it.runOnUiThread {
                                    Toast.makeText(
                                        it,
                                        aliYunTokenBean.message,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // One catch covers a missing body, malformed JSON and a null data field
                        // alike.
                        e.printStackTrace()
                        activity?.let {
                            it.runOnUiThread {
                                Toast.makeText(
                                    it,
                                    "出错了",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Tracks sync progress per source and redraws the banner. "get" and "get_end" only set or
     * clear the source's refresh flag through updateVideoSourceStatus; "sync" inserts or replaces
     * the source's entry and "sync_end" removes it. Example: the events sync A, sync B, sync A
     * leave [A, B] with A replaced in place, so the banner still shows B.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncDataBean) {
        if (event.syncStatus == "get") {
            updateVideoSourceStatus(event.sourceId, true, "")
        }
        if (event.syncStatus == "get_end") {
            updateVideoSourceStatus(event.sourceId, false, "")
        }
        if (event.syncStatus == "sync") {
            // Insert-then-replace keeps one entry per source: a new source is appended, then the
            // lookup below finds that entry, or the older one, and overwrites it with the newest
            // event.
            val syncCountIndex = syncDataList.indexOfLast { it.sourceId == event.sourceId }
            if (syncCountIndex == -1) {
                syncDataList.add(event)
            }
            val syncCount = syncDataList.indexOfLast { it.sourceId == event.sourceId }
            if (syncCount != -1) {
                syncDataList[syncDataList.indexOfLast { it.sourceId == event.sourceId }] = event
            }
        }
        if (event.syncStatus == "sync_end") {
            // A "sync_end" for a source that has no entry is ignored.
            val index = syncDataList.indexOfLast { it.sourceId == event.sourceId }
            if (index != -1) {
                syncDataList.removeAt(syncDataList.indexOfLast { it.sourceId == event.sourceId })
            }
        }
        // Checked after the status branches, so a syncType 3 event gets its status handling first,
        // then wipes every entry and clears that source's refresh flag.
        if (event.syncType == 3) {
            syncDataList.clear()
            updateVideoSourceStatus(event.sourceId, false, "")
        }

        // Visibility follows the list. An empty list hides the banner and skips the text update,
        // so the old text stays while it is hidden.
        binding.nowSync.visibility = if (syncDataList.isEmpty()) View.GONE else View.VISIBLE
        if (syncDataList.isNotEmpty()) {
            val nowSyncBean = syncDataList.last()
            val nowSyncData = if (nowSyncBean.syncStatus == "get") {
                getString(R.string.Getting_data)
            } else {
                getString(R.string.now_sync_data) + "：" + nowSyncBean.syncFileName
            }
            binding.nowSync.visibility = View.VISIBLE
            binding.nowSyncData.text =
                nowSyncBean.videoSourceName + ":" + nowSyncData
            // Source types not listed here keep whatever icon was set last.
            when (nowSyncBean.sourceType) {
                "local" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_storage)
                }

                "emby" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_emby)
                }

                "SMB" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_smb)
                }

                "alist" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_alist)
                }

                "jellyfin" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_jellyfin)
                }

                "webdav" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_webdav)
                }

                "AliYun" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_ali)
                }

                "onedrive" -> {
                    binding.nowSyncIcon.setImageResource(R.drawable.icon_onedrive)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "HardwareIds", "UseCompatLoadingForDrawables", "ResourceAsColor")
    override fun initData() {
        intentFilter = IntentFilter()
        intentFilter!!.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
        intentFilter!!.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        intentFilter!!.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        intentFilter!!.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)

        binding.topAppBar.overflowIcon =
            resources.getDrawable(R.drawable.more_vert, activity?.theme)
        val videoSourceModel = VideoSourceModel()
        // The dimension goes through PixelUtils.columnWidth, and the result is used as the column
        // count only on TV; phones always get 2 columns. The spacing decoration receives the same
        // count, so gutters match the columns.
        val minColumnWidth = PixelUtils.columnWidth(
            requireContext(),
            resources.getDimensionPixelSize(R.dimen._240dp)
        )
        binding.videoSourceList.layoutManager =
            GridLayoutManager(
                requireContext(),
                if (MyApplication.getInstance().isTV) minColumnWidth else 2
            )
        binding.videoSourceList.addItemDecoration(
            GridSpacingItemDecoration(
                if (!MyApplication.getInstance().isTV) 2 else minColumnWidth
            )
        )

        // The adapter wraps videoSources itself, not a copy, so the observer below has to mutate
        // that list and then notify.
        val videoSourceAdapter = VideoSourceAdapter(videoSources)
        binding.videoSourceList.adapter = videoSourceAdapter
        videoSourceAdapter.listener = object : OnItemClickListenerVideoSource {
            override fun onItemClick(videoSource: VideoSource, view: View, position: Int) {
                // Entries are added as plain titles without ids, so showPopMenu matches clicks
                // against these same string resources. The sync entry becomes stop while the
                // source is refreshing, and show becomes hide while it is visible. Copy is not
                // offered for "AliYun", "local" or "onedrive"; edit appears only for the five
                // server types, and the pay entry only for "webdav", "SMB", "alist" and "AliYun".
                val popList = arrayListOf<String>()
                //选项菜单
                if (!videoSource.refresh) {
                    popList.add(getString(R.string.video_source_pop_sync))
                } else {
                    popList.add(getString(R.string.video_source_pop_stop))
                }
                if (videoSource.show) {
                    popList.add(getString(R.string.video_source_pop_hidden))
                } else {
                    popList.add(getString(R.string.video_source_pop_show))
                }
                if (videoSource.sourceType != "AliYun" && videoSource.sourceType != "local" && videoSource.sourceType != "onedrive") {
                    popList.add(getString(R.string.video_source_pop_copy))
                }
                if (videoSource.sourceType == "emby" || videoSource.sourceType == "jellyfin" || videoSource.sourceType == "webdav" || videoSource.sourceType == "SMB" || videoSource.sourceType == "alist") {
                    popList.add(getString(R.string.edit))
                }
                if (videoSource.sourceType == "webdav" || videoSource.sourceType == "SMB" || videoSource.sourceType == "alist" || videoSource.sourceType == "AliYun") {
                    popList.add(getString(R.string.video_source_pop_pay))
                }
                popList.add(getString(R.string.video_source_pop_delete))
                popList.add(getString(R.string.setting_icon))
                val context = requireContext()
                showPopMenu(popList, videoSource, view, context, videoSourceAdapter, position)
            }
        }
        // When the fragment is detached, loading and observing are skipped entirely.
        activity?.let {
            // 批量加载视频源
            val database = AppDatabase.getInstance(it)
            // Launched in the lifecycle scope, so it is cancelled if the fragment is destroyed
            // before it finishes.
            lifecycleScope.launch {
                initVideoSources(this@VideoLibraryFragment, database, videoSourceAdapter)
            }
            // 从数据库加载视频源
            val videoSourcesLive = AppDatabase.getInstance(it).getVideoSourceDao().getAll()
            // This observer is bound to the fragment's lifecycle.
            videoSourcesLive.observe(this@VideoLibraryFragment) { data ->
                videoSources.clear()
                // Each emission replaces the whole list, and the adapter gets a full
                // notifyDataSetChanged because no diff is computed.
                videoSources.addAll(data)
                videoSourceAdapter.notifyDataSetChanged()
            }
        }
        //获取统计数据
        val tvSourceModel = TVDataModel()
        val movieSourceModel = MovieDataModel()
        val videoModel = VideoModel()
        activity?.let {
            it.let {
                // Each count observer animates its TextView from the number currently shown to the
                // new value.
                val tvSourceNumber = AppDatabase.getInstance(it).getTvDataDao().videoCountLiveData()
                tvSourceNumber.observe(this@VideoLibraryFragment) { number ->
                    animateNumberChange(binding.tvNumber, number)
                }
            }
            it.let {
                val movieSourceNumber = AppDatabase.getInstance(it).getMovieDataDao().movieCountLiveData()
                movieSourceNumber.observe(this@VideoLibraryFragment) { number ->
                    animateNumberChange(binding.movieNumber, number)
                }
            }
            it.let {
                val otherNumber = AppDatabase.getInstance(it).getVideoDataDao().liveVideoList()
                // A null emission for the other count is drawn as 0.
                otherNumber.observe(this@VideoLibraryFragment) { number ->
                    animateNumberChange(binding.otherNumber, number ?: 0)
                }
            }

        }
    }

    /**
     * Starts from the number already on screen, so repeated emissions count on from the last shown
     * value; blank or non-numeric text starts from 0. Example: text "12" with toValue 20 steps
     * from 12 to 20 over 1000 ms. Each call starts its own animator.
     */
    private fun animateNumberChange(textView: TextView, toValue: Int) {
        val currentValue = textView.text.toString().toIntOrNull() ?: 0
        val animator = ValueAnimator.ofInt(currentValue, toValue)
        animator.duration = 1000
        animator.addUpdateListener { animation ->
            textView.text = (animation.animatedValue as Int).toString()
        }
        animator.start()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateVideoSourceStatus(videoSourceId: String, status: Boolean, path: String) {
        lifecycleScope.launch {
            updateVideoSourceStatus(videoSourceId, path, status)
        }
    }

    /**
     * 点击事件回调
     * @param eventType 事件类型
     * @param data 事件数据
     * @param position 页面数据下标
     */
    @SuppressLint("HardwareIds")
    private fun videoSourceControl(eventType: String, data: VideoSource, position: Int?) {
        // Returns quietly when detached, because every branch needs an activity or a context.
        val activity = this.activity ?: return
        if (eventType == "delete") dialogDelete(data, activity)
        if (eventType == "copy") serviceDialog(activity, data, "copy")
        if (eventType == "edit") serviceDialog(activity, data, "edit")
        // Probes the source with getServiceStatus first. Only a reachable source gets a
        // ServiceBean posted with last argument 1; an unreachable one gets the no-account toast.
        if (eventType == "refresh") {
            lifecycleScope.launch {
                val serviceStatus = getServiceStatus(data)
                if (!serviceStatus) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.no_account),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    EventBus.getDefault().post(
                        ServiceBean(data.id, data.name, data.sourceType, 1)
                    )
                }
            }
        }
        if (eventType == "refresh_stop") {
            // Stopping only clears the flag and writes the row back; the table change then reaches
            // the grid through the LiveData observer.
            data.refresh = false
            AppDatabase.getInstance(requireContext()).getVideoSourceDao().updateSource(data)
        }
        if (eventType == "show") {
            // Accounts without the paid role may toggle only cards within the first pageSize
            // positions. Example: with pageSize 3, position 3 is the fourth card and 3 + 1 > 3, so
            // a toast appears and nothing changes. A null position skips the check.
            if (position != null) {
                if (position + 1 > MyApplication.getInstance().pageSize) {
                    if (!RoleValue.instance.isPaidRole()) {
                        Toast.makeText(activity, getString(R.string.Limited_number), Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                }
            }
            lifecycleScope.launch {
                toggleVideoSource(data, activity)
            }

        }
    }

    /**
     * 挂载视频源对话框
     * @param data VideoSource模型数据
     * @param status 对话框模式 copy:复制 edit:编辑
     */
    @SuppressLint("HardwareIds")
    private fun serviceDialog(activity: Activity, data: VideoSource, status: String) {
        // Copy and edit reuse the add dialogs prefilled with data, and their results come back
        // through the same handlers as a fresh add; Emby and Jellyfin share handlerWebDav.
        // "AliYun", "local" and "onedrive" have no branch, so a call for them does nothing.
        when (data.sourceType) {
            "alist" -> {
                VideoSourceConfigDialog(handlerAList, activity, status).aListDialog(data)
            }

            "SMB" -> {
                VideoSourceConfigDialog(handlerSmb, activity, status).smbDialog(data)
            }

            "webdav" -> {
                VideoSourceConfigDialog(handlerWebDav, activity, status).webdavDialog(data)
            }

            "emby" -> {
                // The Emby dialog also receives the app's versionName (with a literal fallback
                // when it is null), the app name and the device ANDROID_ID.
                VideoSourceConfigDialog(handlerWebDav, activity, status).embyDialog(
                    data,
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                        ?: "AfuseKt",
                    getString(R.string.app_name),
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                )
            }

            "jellyfin" -> {
                VideoSourceConfigDialog(handlerWebDav, activity, status).jellyfinDialog(data)
            }
        }
    }

    /**
     * 菜单按钮
     * @param menuPop 菜单按钮列表
     */
    private fun showPopMenu(
        menuPop: java.util.ArrayList<String>,
        videoSource: VideoSource,
        view: View,
        context: Context,
        adapter: VideoSourceAdapter,
        position: Int
    ) {
        // Both style arguments use the same custom popup style.
        val popupMenu = PopupMenu(
            context, view, GravityCompat.END,
            R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu
        )
        val m = popupMenu.menu
        for (s: String in menuPop) {
            m.add(s)
        }
        // Titles are compared with the localized strings that built menuPop, so any new entry
        // needs a matching branch here.
        popupMenu.setOnMenuItemClickListener { itemS ->
            if (itemS.title == getString(R.string.video_source_pop_copy)) {
                videoSourceControl("copy", videoSource, null)
            } else if (itemS.title == getString(R.string.video_source_pop_sync) ||
                itemS.title == getString(R.string.video_source_pop_stop)
            ) {
                // Sources with isScan false never sync from here; they only get their token
                // refreshed. For scannable sources, the current refresh flag chooses between start
                // and stop.
                if (videoSource.isScan) {
                    if (!videoSource.refresh) {
                        videoSourceControl("refresh", videoSource, null)
                    } else {
                        videoSourceControl("refresh_stop", videoSource, null)
                    }
                } else {
                    lifecycleScope.launch {
                        refreshSourceToken(videoSource, context)
                    }
                }
            } else if (itemS.title == getString(R.string.video_source_pop_show) ||
                itemS.title == getString(R.string.video_source_pop_hidden)
            ) {
                // Passes the card position so videoSourceControl can apply the pageSize limit.
                videoSourceControl("show", videoSource, position)
            } else if (itemS.title == getString(R.string.video_source_pop_pay)) {
                lifecycleScope.launch {
                    checkPaidAccess(videoSource, view)
                }
            } else if (itemS.title == getString(R.string.edit)) {
                videoSourceControl("edit", videoSource, null)
            } else if (itemS.title == getString(R.string.video_source_pop_delete)) {
                // A source that is syncing cannot be deleted; the user has to stop it first.
                if (!videoSource.refresh) {
                    videoSourceControl("delete", videoSource, null)
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.sourceDeleteErr),
                        Toast.LENGTH_LONG
                    ).show()
                }

            } else if (itemS.title == getString(R.string.setting_icon)) {
                // The icon text from the dialog is saved exactly as typed, so an empty field
                // stores an empty string.
                val customView =
                    LayoutInflater.from(context).inflate(R.layout.icon_setting_input, null)
                val icon = customView.findViewById<TextInputLayout>(R.id.icon)
                icon.editText?.setText(videoSource.icon)
                MaterialAlertDialogBuilder(context)
                    .setCancelable(true)
                    .setView(customView)
                    .setTitle(getString(R.string.setting_icon))
                    .setIcon(R.drawable.account_box)
                    .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                        videoSource.icon = icon.editText?.text.toString()
                        AppDatabase.getInstance(context).getVideoSourceDao().updateSource(videoSource)
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            // Runs after every choice, right after dispatch and before any launched coroutine or
            // opened dialog finishes, so it redraws the card with its current fields. Later
            // database changes arrive through the observer.
            adapter.notifyItemChanged(position)
            true
        }
        popupMenu.show()
    }

    /**
     * 获取云端视频源数据
     */
    private fun getVideoSource() {
        // Pulls the source list from the server for the stored account and token. The network call
        // and the save run on Dispatchers.IO, while parsing and mapping run on the main thread. A
        // non-200 status is ignored and exceptions are only printed, so the user sees nothing on
        // failure.
        lifecycleScope.launch {
            val spUtil = SpUtil.getInstance()
            val token = spUtil.getSettingString(requireContext(), "token")
            val account = spUtil.getSettingString(requireContext(), "account")
            val body = mutableMapOf("userAccount" to account)
            try {
                val response = withContext(Dispatchers.IO) {
                    videoSourceSync(body, token)
                }
                val gson = Gson()
                val parsed = gson.fromJson(response, VideoSourceSyncBean::class.java)
                val sources = arrayListOf<VideoSource>()
                if (parsed.status == 200) {
                    // Argument order must match the VideoSource constructor: id, name, account,
                    // pass, sourceType, token, path, otpCode, refresh, isScan, show, backup, sort,
                    // icon.
                    parsed.data.forEach {
                        sources.add(
                            VideoSource(
                                it.id, it.name, it.account, it.pass,
                                it.sourceType, it.token, it.path, it.otpCode,
                                it.refresh, it.isScan, it.show, it.backup,
                                it.sort, it.icon
                            )
                        )
                    }
                    withContext(Dispatchers.IO) {
                        saveVideoSources(sources)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * 删除视频源确认弹窗
     * @param item VideoSource模型数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun dialogDelete(item: VideoSource, activity: Activity) {
        //创建一个AlertDialog对话框
        val builder = MaterialAlertDialogBuilder(activity)
            .setTitle(
                //设置对话框的标题
                resources.getString(R.string.delete)
            )
            .setMessage(
                //设置对话框的内容文本
                resources.getString(R.string.delete_data_ask)
            )
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                //取消按钮的点击事件
                dialog.dismiss()  //关闭对话框
            }
            .setPositiveButton(resources.getString(R.string.yes)) { dialog, _ ->
                dialog.dismiss()  //关闭对话框
                // The dialog closes first; the deletion itself runs in the lifecycle scope and is
                // cancelled if the fragment goes away.
                lifecycleScope.launch {
                    dialogDeleteAction(activity, item)
                }
            }
        //显示对话框
        builder.create().show()
    }

    /**
     * 启动文件夹挂载
     */
    private fun getFoldPathIntent() {
        try {
            // Persisted URI grants not used by a local source are released before picking.
            // Earlier local sources keep their grant.
            clearUriPermissions() // 清除之前的权限
            // The launcher gets a null starting location, so the picker opens at its default root.
            documentTreeOpener.launch(null)
        } catch (e: ActivityNotFoundException) {
            // No activity found to handle the intent
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Keeps each persisted grant whose URI string is a prefix of some local source's path and
     * releases all the others. A local path is a document URI built from its tree URI
     * (tree/X/document/X under the same authority), so it starts with the tree URI and its grant
     * survives. Because it reads videoSources, the list should already hold the database rows when
     * this runs.
     */
    private fun clearUriPermissions() {
        val contentResolver = requireContext().contentResolver
        val persistedUriPermissions = contentResolver.persistedUriPermissions
        for (uriPermission in persistedUriPermissions) {
            val inUse = videoSources.any {
                it.sourceType == "local" && it.path.startsWith(uriPermission.uri.toString())
            }
            if (inUse) continue
            // Releases with the same read and write flags that onCreate takes when it persists a
            // grant.
            contentResolver.releasePersistableUriPermission(
                uriPermission.uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    /**
     * Registered when the fragment is constructed. The returned result is not inspected; the
     * decision rests on isExternalStorageManager(), which needs API 30 and is why the annotation
     * is there.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private val requestManageExternalStoragePermission =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (Environment.isExternalStorageManager()) {
                // Permission granted
                getFoldPathIntent()
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.nallPermissions),
                    Toast.LENGTH_SHORT
                ).show()
                // Permission denied
            }
        }

    /**
     * Both legacy storage permissions must come back granted for the picker to open; a partial
     * grant ends in the denial toast.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true &&
                permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true
            ) {
                // Permission granted
                getFoldPathIntent()
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.nallPermissions),
                    Toast.LENGTH_SHORT
                ).show()
                // Permission denied
            }

        }

    /**
     * True only when both legacy storage permissions are already granted.
     */
    private fun getBuildSDKLess30(): Boolean {
        return requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                requireContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Decides whether a source is reachable before a sync. "local" and "AliYun" pass with no
     * check, and "onedrive" passes when the token refresh returns a non-empty string. "alist",
     * "SMB" and "webdav" are probed over the network on Dispatchers.IO. Any other type, such as
     * "emby" or "jellyfin", yields false, and any exception also ends as false through the outer
     * catch.
     */
    private suspend fun getServiceStatus(item: VideoSource): Boolean {
        try {
            val status = when (item.sourceType) {
                "local", "AliYun" -> {
                    true
                }

                "onedrive" -> {
                    OnedriveTools.updateAliToken(item).isNotEmpty()
                }

                "alist" -> {
                    // The listing request carries item.path in its password field, with refresh
                    // off. The address is the part of the id before the first "*".
                    val data = GetAListFileBean(
                        password = item.path,
                        refresh = false
                    ).toJson()
                    val resultData = withContext(Dispatchers.IO) {
                        fetchServiceStatusResponse(
                            item.id.split("*")[0],
                            data,
                            item
                        )
                    }
                    val parseResult = GsonBuilder().create().fromJson(
                        resultData,
                        AListFileBean::class.java
                    )
                    // A 200 code is not enough on its own; the listing content must also be
                    // present.
                    parseResult.code == 200 && parseResult.data.content != null
                }

                "SMB" -> {
                    try {
                        val address = item.id.split("*")[0]
                        withContext(Dispatchers.IO) {
                            val smbContext = SingletonContext.getInstance()
                                .withCredentials(NtlmPasswordAuthenticator(item.account, item.pass))
                            SmbFile("smb://$address${item.path}", smbContext).exists()
                        }
                    } catch (e: CIFSException) {
                        e.printStackTrace()
                        false
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                        false
                    }
                }

                "webdav" -> {
                    // A null response and any non-2xx status both count as unreachable.
                    val response = withContext(Dispatchers.IO) {
                        fetchWebDavListing(item.id.split("*")[0], item)
                    }
                    response != null && response.isSuccessful
                }

                else -> {
                    false
                }
            }

            return status
        } catch (e: Exception) {
            e.printStackTrace()

            return false
        }
    }

    /**
     * Opens VideoBrowser for an existing source after the login or token step its type needs.
     * "alist" logs in first and passes the returned token, "AliYun" refreshes its access token,
     * and "SMB" opens directly. "webdav" lists asynchronously and continues in handlerWebDavVideo;
     * any other type does nothing here.
     */
    suspend fun goInside(item: VideoSource) {
        when (item.sourceType) {
            "alist" -> {
                var resultUrl = item.id.split("*")[0]
                val resultUrlFirstIndex = resultUrl.substring(0, resultUrl.indexOf(":", 6))
                val resultUrlLastIndex =
                    resultUrl.substring(resultUrl.indexOf(":", 6) + 1, resultUrl.length)
                resultUrl = if (resultUrlLastIndex.isEmpty()) {
                    resultUrlFirstIndex
                } else {
                    "$resultUrlFirstIndex:$resultUrlLastIndex"
                }
                val loginBean = AListLoginBean(
                    username = item.account,
                    password = item.pass,
                    otpCode = item.otpCode
                )
                val data = loginBean.toJson()
                try {
                    val parseResult = withContext(Dispatchers.IO) {
                        alistLogin(
                            resultUrl,
                            data
                        )
                    }
                    val aListLoginBackBean = GsonBuilder().create().fromJson(
                        parseResult,
                        AListLoginBackBean::class.java
                    )
                    // Only code 200 opens the browser; other codes show the server's message, and
                    // exceptions from the login or the parse are only printed.
                    if (aListLoginBackBean.code == 200) {
                        val intent = Intent(activity, VideoBrowser::class.java)
                        intent.putExtra("type", "alist")
                        intent.putExtra("account", item.account)
                        intent.putExtra("password", item.pass)
                        intent.putExtra("address", resultUrl)
                        intent.putExtra("token", aListLoginBackBean.data.token)
                        intent.putExtra("otpCode", item.otpCode)
                        intent.putExtra("nowPath", item.path)
                        intent.putExtra("sourceId", item.id)
                        startActivity(intent)
                        // After the browser starts, the shared list is cleared and the loading
                        // dialog closes.
                        MyApplication.getInstance().list.clear()
                        alertDialog?.dismiss()
                    } else {
                        Toast.makeText(
                            activity,
                            aListLoginBackBean.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "AliYun" -> {
                // The refreshed access token goes out as access_token and the stored token as
                // refresh_token. The source id doubles as parent_file_id, and item.path is sent as
                // driveId.
                val resultData = AliYunServiceTool.updateAliToken(
                    item,
                    requireContext(),
                    false
                )
                val intent = Intent(requireContext(), VideoBrowser::class.java)
                intent.putExtra("type", "AliYun")
                intent.putExtra("fileType", "folder")
                intent.putExtra("access_token", resultData)
                intent.putExtra("refresh_token", item.token)
                intent.putExtra("token_type", "")
                intent.putExtra("parent_file_id", item.id)
                intent.putExtra("marker", "")
                intent.putExtra("driveId", item.path)
                intent.putExtra("sourceId", item.id)
                startActivity(intent)
            }

            "webdav" -> {
                val resultUrl = item.id.split("*")[0]
                Log.d("拿到sourceId", item.id)
                // No activity starts here. The listing runs asynchronously, and handlerWebDavVideo
                // opens VideoBrowser, or shows the failure toast, on the main looper.
                OkHttpUtil.listWebDavAsync(
                    item.path, resultUrl, item.account, item.pass, handlerWebDavVideo, item.id
                )
            }

            "SMB" -> {
                Log.d("SMB", item.id)
                val intent = Intent(requireContext(), VideoBrowser::class.java)
                intent.putExtra("type", "SMB")
                intent.putExtra("account", item.account)
                intent.putExtra("password", item.pass)
                // The address is the part of the id before the first "*", the same split that
                // getServiceStatus uses.
                intent.putExtra("address", item.id.split("*")[0])
                intent.putExtra("nowPath", item.path)
                intent.putExtra("sourceId", item.id)
                startActivity(intent)
            }

        }
    }

    /**
     * Offers two ways to authorize the "AliYun" client and does nothing when AliyunpanApp.get() is
     * null. The first menu title takes the app-or-browser route: an existing login only broadcasts
     * success; otherwise an authorize request is sent and the returned redirectUri is opened. The
     * second title starts QR code authorization, with a dialog driven by the task's status
     * listeners.
     */
    private fun startOAuth() {
        val app = AliyunpanApp.get() ?: return
        val arrayList = PopupMenu(
            requireContext(),
            binding.topAppBar,
            GravityCompat.END,
            R.style.Style_Custom_PopUpMenu,
            R.style.Style_Custom_PopUpMenu
        )
        val menu = arrayList.menu
        menu.add("APP或网页")
        menu.add("扫码授权")
        arrayList.setOnMenuItemClickListener { i ->
            val isLaunchForApp = i.title == "APP或网页"
            val config = app
            val scope = config.scope
            // The cast requires the configured token server to be an AliyunpanCredentials and
            // throws otherwise.
            val credentials = config.tokenServer as AliyunpanCredentials
            if (isLaunchForApp) {
                val onSuccess = Consumer<Unit> {
                    Toast.makeText(context, "开始授权", Toast.LENGTH_SHORT).show()
                }
                val onFailure = Consumer<Exception> {
                    Toast.makeText(context, "发起授权失败", Toast.LENGTH_SHORT).show()
                }
                val appContext = config.context
                if (credentials.isLoggedIn()) {
                    // 已登录，直接派发登录成功消息
                    AliyunpanBroadcastHelper.sendBroadcast(
                        appContext,
                        AliyunpanAction.NOTIFY_LOGIN_SUCCESS,
                        null
                    )
                    onSuccess.accept(null)
                } else {
                    // 已安装阿里云盘App时走App授权，否则走网页链接
                    val pm = config.context.packageManager
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which leaves the flag false.
                    var isAppInstalled = false
                    try {
                        pm.getPackageInfo("com.mivano.databox", 0)
                        isAppInstalled = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // "source" is "app" when the package is installed and "appLink" otherwise. The
                    // scope's credential parameters are merged afterwards, so a key of the same
                    // name from parseCredentials would override it.
                    val urlKey = if (isAppInstalled) "app" else "appLink"
                    val params: MutableMap<String, String> = mutableMapOf("source" to urlKey)
                    params.putAll(credentials.parseCredentials(scope))
                    val request = Request.Builder()
                        .url(
                            HttpUrl.Builder()
                                .scheme("https")
                                .host("openapi.alipan.com")
                                .addPathSegments("oauth/authorize")
                                .apply {
                                    params.forEach { (key, value) ->
                                        addQueryParameter(key, value)
                                    }
                                }.build()
                        ).build()
                    // onFailure handles both a failed request and a reply that cannot be read in
                    // the success callback.
                    OKHttpHelper.enqueue(
                        app.okHttpClient,
                        request,
                        app.handler,
                        { result ->
                            // The reply names the authorization page; the Aliyunpan app opens it
                            // when installed, otherwise the browser does.
                            try {
                                // The reply's data must parse as JSON with a "redirectUri" string;
                                // a missing key throws into onFailure.
                                val redirectUri = JSONObject((result as ResultResponse).data.toString()).getString("redirectUri")
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri))
                                // The activity starts from the app context rather than from an
                                // activity, so FLAG_ACTIVITY_NEW_TASK is required. When the app is
                                // installed, binding the intent to its package sends the link
                                // there instead of to a browser.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                if (isAppInstalled) intent.setPackage("com.mivano.databox")
                                appContext.startActivity(intent)
                                onSuccess.accept(null)
                            } catch (e: Exception) {
                                onFailure.accept(e)
                            }
                        },
                        onFailure
                    )
                }
            } else if (i.title == "扫码授权") {
                // The loading dialog stays up until the first status callback swaps it for the QR
                // dialog.
                alertDialog?.show()
                val onTask = Consumer<AliyunpanQRCodeAuthTask> { task ->
                    val qrcodeUrl = (task as AliyunpanQRCodeAuthTask).qrCodeUrl
                    activity?.let { act ->
                        val dialog = VideoSourceConfigDialog(handlerWebDav, act).aliYunQrcode(qrcodeUrl)
                        task.statusListeners.add(Consumer<AliyunpanAuthorizeQRCodeStatus> { status ->
                            // 按二维码状态的枚举序号处理
                            when ((status as AliyunpanAuthorizeQRCodeStatus?)?.ordinal) {
                                // Only ordinals 0, 2 and 3 are handled; any other status, or a
                                // null one, leaves both dialogs as they are. Ordinal 0 swaps the
                                // loading dialog for the QR dialog once, and the isShowing guard
                                // keeps repeated callbacks from reopening it.
                                0 -> {
                                    if (!dialog.isShowing) {
                                        alertDialog?.dismiss()
                                        dialog.show()
                                    }
                                }

                                2 -> {
                                    dialog.dismiss()
                                }

                                3 -> {
                                    activity?.let {
                                        Toast.makeText(it, "二维码过期", Toast.LENGTH_SHORT).show()
                                    }
                                    dialog.dismiss()
                                }
                            }
                        })
                    }
                }
                val onError = Consumer<Exception> { e ->
                    (e as Exception).printStackTrace()
                }
                // Example: a scope of "a,b" becomes ["a", "b"].
                val scopeList = scope.split(",")
                val json = credentials.buildRequestBody(scopeList)
                // A ready request body starts QR auth directly. When buildRequestBody returns
                // null, refreshTokens is asked for a request first, and a null reply there is
                // reported through onError as an AliyunpanException.
                if (json != null) {
                    app.startQRCodeAuth(json, onTask, onError)
                } else {
                    credentials.refreshTokens(
                        scopeList,
                        ResultCallback { request ->
                            if (request != null) app.startQRCodeAuth(request, onTask, onError)
                            else onError.accept(AliyunpanException(AliyunpanException.DEFAULT_CODE.toString(), "no QR code request"))
                        }
                    )
                }
            }
            true
        }
        arrayList.show()
    }

    /**
     * Uploads the source list for the stored account as an encrypted payload. "local" and
     * "onedrive" sources are left out, and each uploaded entry gets row id 0 plus the account.
     * Example: five sources, two of them "local", upload three, and a 200 reply shows a toast with
     * the count 3. A non-200 reply only closes the loading dialog.
     */
    private fun syncLibrary() {
        lifecycleScope.launch {
            alertDialog?.show()
            val spUtil = SpUtil.getInstance()
            val account = spUtil.getSettingStringOrDefault(requireContext(), "account", "")
            val videoSourceBeanList = arrayListOf<VideoSourceBean>()
            videoSources.forEach {
                if (it.sourceType != "local" && it.sourceType != "onedrive") {
                    videoSourceBeanList.add(
                        VideoSourceBean(
                            0,
                            it.id,
                            it.name,
                            it.account,
                            it.pass,
                            it.sourceType,
                            it.token,
                            it.path,
                            it.otpCode,
                            it.refresh,
                            it.isScan,
                            it.show,
                            it.backup,
                            account,
                            it.sort,
                            it.icon
                        )
                    )
                }
            }
            val body = mapOf("account" to account, "videoSources" to videoSourceBeanList)
            try {
                // The whole body is serialized with Gson, encrypted with AESCrypt and sent under
                // the single key "library".
                val encryptPayload = AESCrypt.encrypt(Gson().toJson(body))
                val data = mapOf("library" to encryptPayload)
                val response = withContext(Dispatchers.IO) {
                    fetchBackData(data)
                }
                val gson = Gson()
                val parsed = gson.fromJson(response, StatusBean::class.java)
                if (parsed.status == 200) {
                    val text = "${parsed.message},成功上传" + "${videoSourceBeanList.size}个资源库"
                    showToast(text)
                }
                // On an exception, the loading dialog is dismissed in the catch below.
                alertDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                alertDialog?.dismiss()
                e.message?.let { showToast(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen before the fragment starts, so it sits in onCreate, and
        // getFoldPathIntent launches it later. A cancelled picker returns null and nothing
        // happens.
        documentTreeOpener = registerForActivityResult(
            ActivityResultContracts.OpenDocumentTree()
        ) { treeUri: Uri? ->
            treeUri?.let { uri ->
                // 获取持久化权限
                val contentResolver = requireContext().contentResolver
                val takeFlags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                // Persisting the grant keeps access after a restart. clearUriPermissions keeps it
                // while a local source uses it.
                contentResolver.takePersistableUriPermission(uri, takeFlags)

                // Converts the tree URI to the document URI of its root. That URI is stored as
                // both id and path of the new source, and clearUriPermissions later matches it to
                // the tree grant by prefix.
                val documentUri =
                    DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))

                val documentFile = DocumentFile.fromTreeUri(requireContext(), documentUri)

                documentFile?.let {
                    // 确保选择的是文件夹
                    if (it.isDirectory) {
                        // A null display name adds nothing, and neither does a selection that is
                        // not a directory.
                        val path = documentFile.name
                        val addPath = documentUri.toString()
                        if (path != null) {
                            val videoSourceDao =
                                AppDatabase.getInstance(requireContext()).getVideoSourceDao()
                            // The new source's sort is the current row count, which places it
                            // after the existing sources when their sorts run from 0.
                            val sourceCount = videoSourceDao.sourceCount()
                            // Positional fields: id and path are the document URI and name is the
                            // folder's display name. account, pass, token and otpCode are empty,
                            // sourceType is "local", and refresh starts as true.
                            val videoSource = VideoSource(
                                addPath,
                                path,
                                "",
                                "",
                                "local",
                                "",
                                documentUri.toString(),
                                "",
                                true,
                                sort = sourceCount
                            )
                            videoSourceDao.insertSource(videoSource)
                            // Announces the new local source with last argument 0; the "refresh"
                            // action posts the same event type with 1.
                            EventBus.getDefault()
                                .post(ServiceBean(addPath, path, "local", 0))
                        }
                    }
                }
            }
        }

        arguments?.let {
        }
    }

    /**
     * Unregistration happens only here while onStart registers, so events still arrive while the
     * fragment is stopped. The isRegistered guard keeps the call harmless when the fragment was
     * never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Puts focus on the aList toolbar item's action view when it has one; a plain menu item has no
     * action view, so nothing happens.
     */
    override fun onResume() {
        super.onResume()
        val aListItem = binding.topAppBar.menu.findItem(R.id.aList)
        if (aListItem != null) {
            val actionView = aListItem.actionView
            actionView?.requestFocus()
        }
    }

    /**
     * EventBus throws when the same subscriber registers twice, and onStart runs again on every
     * return to the foreground, so registration is guarded.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("HardwareIds")
    fun addLibrary(item: MenuItem) {
        activity?.let {
            if (MyApplication.getInstance().tmdbKey.isEmpty())
                Toast.makeText(requireContext(), "未获取相关API，无法刮削影视数据", Toast.LENGTH_SHORT).show()
            when (item.itemId) {
                R.id.freshen_google -> {
                    val spUtil = SpUtil.getInstance()
                    val settingBoolean = spUtil.getSettingBoolean(
                        requireContext(),
                        getString(R.string.hidden_switch),
                        false
                    )
                    // flagH is checked before the hidden switch; either one missing stops the
                    // upload or restore menu from appearing.
                    if (!MyApplication.getInstance().flagH) {
                        showToast(getString(R.string.sub_function_hint))
                        // return@let leaves the whole handler, not just this branch.
                        return@let
                    }
                    if (!settingBoolean) {
                        view?.let { view ->
                            // 生成一个 Snackbar 对象，并设置提示文本和显示时间
                            val snackbar = Snackbar.make(
                                view,
                                getString(R.string.sub_function_link_hint),
                                2000
                            )
                            // 给 Snackbar 添加一个按钮，并设置按钮的文本和点击事件
                            snackbar.setAction(getString(R.string.ok)) {
                                // 处理按钮点击事件
                                go(SettingView::class.java, getString(R.string.setting))
                            }
                            // 显示 Snackbar
                            snackbar.show()
                        }
                        // Without the setting enabled, the snackbar offers a jump to SettingView
                        // and the menu stays hidden.
                        return@let
                    }
                    val arrayList = PopupMenu(
                        requireActivity(), binding.topAppBar, GravityCompat.END,
                        R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu
                    )
                    val m = arrayList.menu
                    m.add(getString(R.string.sync_library))
                    m.add(getString(R.string.get_account))
                    arrayList.setOnMenuItemClickListener { m1 ->
                        when (m1.title) {
                            getString(R.string.sync_library) -> {
                                syncLibrary()
                            }

                            getString(R.string.get_account) -> {
                                getVideoSource()
                            }
                        }
                        true
                    }
                    arrayList.show()
                }

                R.id.aList -> {
                    // A null argument opens the dialog empty for a new source, instead of
                    // prefilled as for copy or edit.
                    VideoSourceConfigDialog(handlerAList, it).aListDialog(null)
                }

                R.id.webDav -> {
                    VideoSourceConfigDialog(handlerWebDav, it).webdavDialog(null)
                }

                R.id.sMB -> {
                    VideoSourceConfigDialog(handlerSmb, it).smbDialog(null)
                }

                R.id.wichTV -> {
                    getFoldPathIntent()
                }

                R.id.emby -> {
                    VideoSourceConfigDialog(handlerWebDav, it).embyDialog(
                        null,
                        it.packageManager.getPackageInfo(it.packageName, 0).versionName
                            ?: "AfuseKt",
                        getString(R.string.app_name),
                        Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
                    )
                }

                R.id.jellyfin -> {
                    VideoSourceConfigDialog(handlerWebDav, it).jellyfinDialog(null)
                }

                R.id.moreAdd -> {
                    Toast.makeText(it, "developer", Toast.LENGTH_SHORT).show()
                }

                R.id.oneDrive -> {
                    // Requests the user profile plus read-only file scopes. On success, the access
                    // token, account id and authority are handed to FileBrowser with an empty
                    // starting path.
                    val scope = arrayOf(
                        "User.Read",
                        "Files.Read",
                        "Files.Read.All"
                    )
                    alertDialog?.show()
                    MyApplication.getInstance().msalApp?.acquireToken(
                        it,
                        scope,
                        object :
                            AuthenticationCallback {
                            override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                                if (authenticationResult != null) {
                                    Log.d("accessToken", "acquired")
                                    alertDialog?.dismiss()
                                    val intent = Intent(it, FileBrowser::class.java)
                                    intent.putExtra("type", "onedrive")
                                    intent.putExtra("accessToken", authenticationResult.accessToken)
                                    intent.putExtra("path", "")
                                    intent.putExtra(
                                        "accountId",
                                        authenticationResult.account.id
                                    )
                                    intent.putExtra(
                                        "authority",
                                        authenticationResult.account.authority
                                    )
                                    startActivity(intent)
                                }
                            }

                            override fun onError(exception: MsalException?) {
                                exception?.printStackTrace()
                                Toast.makeText(requireContext(), "", Toast.LENGTH_LONG).show()
                            }

                            override fun onCancel() {
                            }
                        }
                    )
                }

                R.id.ali -> {
                    // startOAuth is not a suspend function; the launch only defers it into the
                    // lifecycle scope.
                    lifecycleScope.launch {
                        startOAuth()
                    }
                }

            }
        }
    }

    /**
     * Pads the app bar by the top system-bar inset and returns CONSUMED, so child views receive no
     * further insets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetsVideoSourceList = binding.appBarLayout
            insetsVideoSourceList.setPadding(0,systemBars.top,0,0)
            WindowInsetsCompat.CONSUMED
        }

    }
}
