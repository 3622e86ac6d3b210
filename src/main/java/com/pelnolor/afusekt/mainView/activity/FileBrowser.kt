/*
 * Shows the folder listing of a remote source picked by the "type" intent extra (WebDAV, AList,
 * SMB, AliYun drive or OneDrive) in a grid, so the user can pick entries into selectedFiles.
 * initData reads that type's extras, builds a FileSelectAdapter over the type's own list with a
 * type-specific callback, then fills the list from the server or share and notifies the adapter on
 * the UI thread. For WebDAV, handlerWebDav opens a subfolder by starting a new FileBrowser with
 * fresh extras. initViews sets the grid's column count, onConfigurationChanged recomputes it, and
 * the toolbar refresh item runs setOnResume.
 */
package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.AliYunDiskInfo
import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.databinding.ActivityFileBrowserBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jcifs.smb.SmbFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException

/**
 * One picker screen serves every source type. Each adapter built in initData is handed the same
 * selectedFiles list, so entries the user picks end up in that one list whatever the type.
 */
class FileBrowser : BaseActivity<ActivityFileBrowserBinding>(ActivityFileBrowserBinding::inflate) {
    companion object {
        /**
         * Built with the plain constructor the first time instance is read, then reused on later
         * reads.
         */
        val instance by lazy { FileBrowser() }
    }

    //文件列表布局管理
    private var layoutManager: GridLayoutManager? = null

    //阿里云盘
    private val aliYunItems: ArrayList<AliYunDriveListItem> = ArrayList()


    //Webdav
    val webDavUrls: ArrayList<String> = ArrayList()
    //用于传递文件
    val selectedFiles: ArrayList<VideoSource> = ArrayList()

    //Alist
    private val aListItems: ArrayList<Content> = ArrayList()

    //Smb
    val smbItems: ArrayList<String> = ArrayList()

    //Onedrive
    val oneDriveItems: ArrayList<Any> = ArrayList()


    /**
     * Starts as true. onStop launches its emby or jellyfin task only while this is true.
     */
    private var isRefreshEnabled = true

    //Webdav子目录跳转：what为-1时提示路径不存在，否则用消息中的参数打开新的浏览页
    val handlerWebDav = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the Toast and startActivity calls happen on the UI thread
        // whatever thread sent the message.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A sender marks a missing path with what set to -1. Any other value means msg.obj
            // carries the data for the subfolder.
            if (msg.what == -1) {
                Toast.makeText(applicationContext, "路径不存在", Toast.LENGTH_SHORT).show()
                return
            }
            // msg.obj must be a Map with the keys urls, account, password, url and address holding
            // the casted types. A missing key or a wrong type throws, and the catch below reports
            // it as open_failed instead of crashing.
            try {
                @Suppress("UNCHECKED_CAST")
                val map = msg.obj as Map<String, Any>
                @Suppress("UNCHECKED_CAST")
                val urls = map["urls"] as List<String>
                val account = map["account"] as String
                val password = map["password"] as String
                val url = map["url"] as String
                val address = map["address"] as String
                // These extras match what initData's "webdav" branch reads, so the new activity
                // lists the subfolder with the same credentials.
                val intent = Intent(applicationContext, FileBrowser::class.java)
                intent.putExtra("type", "webdav")
                // The url list is passed on as a JSON string; initData parses it back with
                // JSONArray.
                intent.putExtra("href", Gson().toJson(urls))
                intent.putExtra("account", account)
                intent.putExtra("password", password)
                intent.putExtra("url", url)
                intent.putExtra("address", address)
                // Each subfolder opens as a new activity stacked on this one, so Back returns to
                // the parent listing.
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // Covers both a malformed message map and a failure to start the activity.
                Toast.makeText(applicationContext, getString(R.string.open_failed), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Runs once per activity. The "type" extra chooses a single branch, and a type that matches no
     * branch leaves the grid with no adapter.
     */
    override fun initData() {
        //功能选单设置
        binding.topAppBar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                //刷新按钮
                R.id.topAppBar_Refresh -> setOnResume()
            }
            // Returning true marks every menu click as handled, including items other than
            // refresh.
            true
        }

        //判断是哪个文件夹的文件
        when (intent.getStringExtra("type")) {
            //Webdav类型
            "webdav" -> {
                // href holds a JSON array of URLs. For a subfolder, handlerWebDav produces it with
                // Gson from a List<String>.
                val href: String = MiscUtil.getIntentExtra(this, "href") //网站网址列表
                val url: String = MiscUtil.getIntentExtra(this, "url") //网站根网址
                val account: String = MiscUtil.getIntentExtra(this, "account") //账号
                val password: String = MiscUtil.getIntentExtra(this, "password") //密码
                val address: String = MiscUtil.getIntentExtra(this, "address") //相对路径

                // A malformed href makes JSONArray throw here, before any adapter is set.
                val webDavUrlsJson = JSONArray(href) //转换json，获取网址列表

                //获取文件列表
                for (i in 1..webDavUrlsJson.length()) {
                    // An entry that contains a "." or already ends with "/" is kept as it is, and
                    // any other entry gets a "/" appended. For example, "movies" becomes
                    // "movies/", while "a.mkv" and "dir/" stay unchanged.
                    if (webDavUrlsJson.get(i - 1).toString().contains(".") || webDavUrlsJson.get(i - 1).toString().endsWith("/")) webDavUrls.add(
                        webDavUrlsJson.get(i - 1).toString()
                    )
                    else webDavUrls.add(webDavUrlsJson.get(i - 1).toString() + "/")

                }

                //列表适配器
                @Suppress("UNCHECKED_CAST")
                val adapter = FileSelectAdapter(
                    webDavUrls, "webdav", 0, selectedFiles, WebdavAdapterCallback(
                        this,
                        address,
                        url,
                        account,
                        password
                    )
                )

                //App管理目录
                binding.fileFold.adapter = adapter

            }

            //Alist类型
            "alist" -> {
                // The AList branch lists the folder nowPath on the server at address, sending the
                // login token with the request.
                val address: String = MiscUtil.getIntentExtra(this, "address")
                val account: String = MiscUtil.getIntentExtra(this, "account")
                val password: String = MiscUtil.getIntentExtra(this, "password")
                val otpCode: String = MiscUtil.getIntentExtra(this, "otpCode")
                val nowPath: String = MiscUtil.getIntentExtra(this, "nowPath")
                // token is sent with the list request. The other values are passed only to
                // AListFileSelectHandler for use when the user clicks an entry.
                val token: String = MiscUtil.getIntentExtra(this, "token")

                //请求文件列表
                val body = GetAListFileBean(path = nowPath, refresh = false).toJson()

                //列表适配器
                @Suppress("UNCHECKED_CAST")
                val adapter = FileSelectAdapter(
                    aListItems, "alist", 0, selectedFiles, AListFileSelectHandler(
                        this, account, password, address, token, otpCode, nowPath
                    ) as (Any, String, FileSelectAdapter, Int) -> Unit
                )

                //App管理目录
                binding.fileFold.adapter = adapter

                // The callback runs on an OkHttp background thread, so the list change and the
                // adapter notification are posted to the UI thread.
                OkHttpUtil.getInstance().postJsonWithTokenAsync(
                    Api.aListListUrl(address),
                    body,
                    token,
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                        }

                        @SuppressLint("NotifyDataSetChanged")
                        override fun onResponse(call: Call, response: Response) {
                            try {
                                val data = response.body.string()

                                val gson = GsonBuilder().create()
                                val temp = gson.fromJson(data, AListFileBean::class.java)

                                // Only a code of 200 in the response body counts as success. Any
                                // other code shows the server's message in a dialog and leaves the
                                // list untouched.
                                if (temp.code == 200) {
                                    runOnUiThread {
                                        aListItems.clear()
                                        // The list is cleared first, so a folder whose content is
                                        // null ends up showing as empty rather than keeping older
                                        // entries.
                                        temp.data.content?.let { aListItems.addAll(it) }
                                        adapter.notifyDataSetChanged()
                                    }
                                } else {
                                    //失败核心代码
                                    runOnUiThread {
                                        // Dialogs must be built on the UI thread. This is why both
                                        // error paths wrap them in runOnUiThread.
                                        MaterialDialog(this@FileBrowser).show {
                                            title(text = getString(R.string.wrong))
                                            message(text = temp.message)
                                            positiveButton(text = getString(R.string.ok))
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Reached when reading the body or parsing it as AListFileBean
                                // throws. The exception text is shown as the message.
                                runOnUiThread {
                                    MaterialDialog(this@FileBrowser).show {
                                        title(text = getString(R.string.wrong))
                                        message(text = e.toString())
                                        positiveButton(text = getString(R.string.ok))
                                    }
                                }
                            }
                        }
                    })
            }

            //SMB类型
            "SMB" -> {
                // The SMB branch lists the child folders of nowPath on the share at address, using
                // jcifs from an IO coroutine.
                val address: String = MiscUtil.getIntentExtra(this, "address")
                val account: String = MiscUtil.getIntentExtra(this, "account")
                val password: String = MiscUtil.getIntentExtra(this, "password")
                val nowPath: String = MiscUtil.getIntentExtra(this, "nowPath")

                //列表适配器
                val adapter = FileSelectAdapter(
                    smbItems, "SMB", 0, selectedFiles, SmbAdapterCallback(
                        this, account, password, address, nowPath
                    )
                )

                //App管理目录
                binding.fileFold.adapter = adapter

                //获取子目录文件列表
                lifecycleScope.launch(Dispatchers.IO) {
                    val list: ArrayList<SmbFile>
                    try {
                        val filePathPrefix = "smb://$account:$password@$address$nowPath/"
                        val smbFile = SmbFile(filePathPrefix)
                        list = SmbUtil.getSmbChildFolders(smbFile)
                        // 在主线程中更新文件列表
                        withContext(Dispatchers.Main) {
                            //清空列表
                            smbItems.clear()
                            // Names that begin with "$" are left out of the list. The index from
                            // withIndex is not used.
                            for ((index, item) in list.withIndex()) {
                                if (!item.name.startsWith("$")) {
                                    smbItems.add(item.name)
                                }
                            }
                            // Runs inside withContext(Dispatchers.Main), so the list change and
                            // the adapter refresh happen on the UI thread.
                            adapter.notifyDataSetChanged()

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // 如果连接失败，弹出提示
                        withContext(Dispatchers.Main) {
                            // Shown for any failure in building the URL, connecting or listing.
                            // The list keeps whatever it held before.
                            Toast.makeText(applicationContext, "连接失败", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }

            //阿里云盘类型
            "AliYun" -> {
                // The AliYun branch reads the tokens once, and then fileType decides whether to
                // list drives ("drive") or one folder's files ("folder").
                val accessToken = MiscUtil.getIntentExtra(this, "access_token")
                val refreshToken = MiscUtil.getIntentExtra(this, "refresh_token")
                val tokenType = MiscUtil.getIntentExtra(this, "token_type")
                val fileType = MiscUtil.getIntentExtra(this, "fileType")
                // Lists the account's drives. Each AliYunDrive row carries a drive id and a
                // display label.
                if (fileType == "drive") {
                    //请求文件列表
                    val body = ""
                    val aliYunDrives = ArrayList<AliYunDrive>()
                    val adapter = FileSelectAdapter(
                        aliYunDrives,
                        "AliYun",
                        0,
                        selectedFiles,
                        AliYunRootAdapterCallback(this, accessToken, refreshToken, tokenType)
                    )

                    //App管理目录
                    binding.fileFold.adapter = adapter
                    // The Authorization value joins the type and the token with a space, for
                    // example "Bearer abc", and the body is an empty string.
                    OkHttpUtil.getInstance().postJsonWithTokenAsync(

                        url = Api.aliDriveInfoUrl, body = body,
                        token = "$tokenType $accessToken",
                        callback = object : Callback {
                            // A network failure shows the IOException message in a dialog. Nothing
                            // is added to the list.
                            override fun onFailure(call: Call, e: IOException) {

                                runOnUiThread {
                                    MaterialDialog(this@FileBrowser).show {
                                        title(text = getString(R.string.wrong))
                                        message(text = e.message)
                                        positiveButton(text = getString(R.string.ok))
                                    }
                                }
                            }

                            @SuppressLint("NotifyDataSetChanged")
                            override fun onResponse(call: Call, response: Response) {
                                try {
                                    val jsonModel = response.body.string()
                                    val gson = com.google.gson.GsonBuilder().create()
                                    val aliYunDriveInfo = gson.fromJson(
                                        jsonModel, AliYunDiskInfo::class.java
                                    )
                                    // Drives are appended to a list created inside this branch, so
                                    // a refresh that reruns initData starts from a fresh empty
                                    // list.
                                    aliYunDrives.add(
                                        AliYunDrive(
                                            aliYunDriveInfo.default_drive_id,
                                            "默认盘"
                                        )
                                    )
                                    aliYunDrives.add(
                                        AliYunDrive(
                                            aliYunDriveInfo.resource_drive_id,
                                            "仓库盘"
                                        )
                                    )
                                    // The default and resource drives are always added. The backup
                                    // drive is added only when the response has a non-null id, so
                                    // the list has two or three rows.
                                    if (aliYunDriveInfo.backup_drive_id != null) {
                                        aliYunDrives.add(
                                            AliYunDrive(
                                                aliYunDriveInfo.backup_drive_id, "备份盘"
                                            )
                                        )
                                    }

                                    // The adapter notification is posted to the UI thread, and the
                                    // rows above are added on the OkHttp callback thread.
                                    runOnUiThread {
                                        adapter.notifyDataSetChanged()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    runOnUiThread {
                                        MaterialDialog(this@FileBrowser).show {
                                            title(text = getString(R.string.wrong))
                                            message(text = e.toString())
                                            positiveButton(text = getString(R.string.ok))
                                        }
                                    }
                                }
                            }

                        })

                }
                // Lists one page of files under parent_file_id in driveId, starting at marker.
                if (fileType == "folder") {
                    val parent_file_id = MiscUtil.getIntentExtra(this, "parent_file_id")
                    val marker = MiscUtil.getIntentExtra(this, "marker")
                    val driveId = MiscUtil.getIntentExtra(this, "driveId")

                    // The request is AliYunRequestBean serialized with Gson from driveId,
                    // parent_file_id, the number 100 and marker, in that order.
                    val body = Gson().toJson(
                        AliYunRequestBean(
                            driveId, parent_file_id, 100, marker
                        )
                    )

                    //列表适配器
                    @Suppress("UNCHECKED_CAST")
                    val adapter = FileSelectAdapter(
                        aliYunItems,
                        "AliYun",
                        0,
                        selectedFiles,
                        AliYunFolderAdapterCallback(
                            this, accessToken, refreshToken, tokenType
                        )
                    )

                    //App管理目录
                    binding.fileFold.adapter = adapter

                    OkHttpUtil.getInstance().postJsonWithTokenAsync(
                        Api.aliFileListUrl, body, accessToken, object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                            }

                            @SuppressLint("NotifyDataSetChanged")
                            override fun onResponse(call: Call, response: Response) {
                                try {
                                    val data = response.body.string()

                                    val gson = GsonBuilder().create()
                                    val temp = gson.fromJson(data, AliYunDriveList::class.java)

                                    // Each item is stamped with the page's next_marker, so any
                                    // item can supply the cursor for the page that follows.
                                    for (item in temp.items) {
                                        item.marker = temp.next_marker
                                    }
                                    runOnUiThread {
                                        // Items are appended and the list is never cleared, so
                                        // each response in this activity adds to what is already
                                        // shown.
                                        aliYunItems.addAll(temp.items)
                                        adapter.notifyDataSetChanged()
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }
                            }
                        })
                }
            }

            //Onedrive类型
            "onedrive" -> {
                // The OneDrive branch lists path through Microsoft Graph and follows odataNextLink
                // until no pages are left.
                val accessToken = MiscUtil.getIntentExtra(this, "accessToken")
                val path = MiscUtil.getIntentExtra(this, "path")
                val accountId = MiscUtil.getIntentExtra(this, "accountId")
                val authority = MiscUtil.getIntentExtra(this, "authority")
                // lifecycleScope runs on the main thread, so the adapter can be set and notified
                // directly in this coroutine. Only the HTTP call switches threads.
                lifecycleScope.launch {
                    //列表适配器
                    @Suppress("UNCHECKED_CAST")
                    val adapter = FileSelectAdapter(
                        oneDriveItems, "onedrive", 0, selectedFiles, OneDriveSelectCallback(
                            this@FileBrowser, path, accessToken, accountId, authority
                        )
                    )

                    //App管理目录
                    binding.fileFold.adapter = adapter
                    // The children of the folder at path ("" for the drive's root, else a
                    // "/drive/root:/a/b" path), addressed as Api.driveChildrenUrl builds them.
                    val onedriveApi = "https://graph.microsoft.com/v1.0/me" + Api.driveChildrenUrl(path)
                    try {
                    // The blocking request runs on Dispatchers.IO, and the coroutine resumes on
                    // the main thread with the response text.
                    val info = withContext(Dispatchers.IO) {
                        OkHttpUtil.getOneDriveSync(onedriveApi, accessToken)
                    }
                    val gson = GsonBuilder().create()
                    val oneDriveInfo = gson.fromJson(info, OneDriveBean::class.java)
                    // The first page is added and shown before any further page is requested.
                    oneDriveItems.addAll(oneDriveInfo.value)
                    adapter.notifyDataSetChanged()
                    val nextLink = oneDriveInfo.odataNextLink
                    // A null or empty next link means this folder fits on one page, so no further
                    // request is made.
                    if (nextLink != null && nextLink.isNotEmpty()) {
                        oneDriveMoreGet(accessToken, nextLink, adapter)
                    }
                    } catch (e: Exception) {
                        // Rethrowing keeps coroutine cancellation from being shown as an error
                        // dialog. This matters for a lifecycle cancel during the IO call. Any
                        // other exception, including one thrown from oneDriveMoreGet, ends up in
                        // the dialog.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        MaterialDialog(this@FileBrowser).show {
                            title(text = getString(R.string.wrong))
                            message(text = e.toString())
                            positiveButton(text = getString(R.string.ok))
                        }
                    }


                }
            }
        }

    }


    //智能列宽
    override fun initViews() {
        //关闭按钮
        binding.topAppBar.setNavigationOnClickListener {
            // Closes only this listing. Any parent FileBrowser activities below it in the stack
            // stay open.
            this.finish()
        }
        //智能列宽
        val spanCount = PixelUtils.columnWidth(this, resources.getDimensionPixelSize(R.dimen.column_width))
        // The spacing decoration is added first. onConfigurationChanged depends on it sitting at
        // index 0.
        binding.fileFold.addItemDecoration(
            GridSpacingItemDecoration(spanCount)
        )
        // The layout manager is kept in a field so that onConfigurationChanged can change its span
        // count in place.
        layoutManager = GridLayoutManager(this, spanCount)
        binding.fileFold.layoutManager = layoutManager
    }

    //重写对方向改变的支持，重新对相应的内容赋值
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //横竖屏切换时重新计算
        val spanCount = PixelUtils.columnWidth(this, resources.getDimensionPixelSize(R.dimen.column_width))
        // Removes the decoration that initViews added at index 0 and then adds one for the new
        // column count. Without this, the spacing would still match the old number of columns.
        binding.fileFold.removeItemDecorationAt(0)
        // The null-safe call skips the update if initViews has not yet created the layout manager.
        layoutManager?.spanCount = spanCount
        binding.fileFold.addItemDecoration(
            GridSpacingItemDecoration(spanCount)
        )
    }

    //将此活动加入活动列表
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds this activity to the application's list right after the base setup.
        MyApplication.getInstance().list.add(this)
    }

    override fun onStop() {
        super.onStop()
        // Stop tasks are only started for emby and jellyfin types; the file-source types handled
        // in initData do nothing here.
        if (isRefreshEnabled) {
            // The branch is chosen by the same "type" extra that initData uses.
            when (intent.getStringExtra("type")) {
                "emby" -> {
                    // Runs in lifecycleScope, so the task is cancelled if the activity is
                    // destroyed before it finishes.
                    lifecycleScope.launch {
                        fileBrowserOnStopCoroutine1(this@FileBrowser)
                    }
                }

                "jellyfin" -> {
                    lifecycleScope.launch {
                        fileBrowserOnStopCoroutine2(this@FileBrowser)
                    }
                }
            }
        }
    }


    /**
     * The toolbar action: saves the selected folders as sources and closes the picker
     * (FileBrowserStartupJob).
     */
    fun setOnResume() {
        // Runs in lifecycleScope, so the job stops if the activity is destroyed while it is still
        // running.
        lifecycleScope.launch { FileBrowserStartupJob(this@FileBrowser).run() }
    }

    /**
     * Fetches one more OneDrive page from nextLink, appends it to oneDriveItems and refreshes the
     * adapter, then calls itself for the next link. A folder with three pages makes two calls
     * after initData's first request. There is no catch here, so errors reach initData's handler.
     */
    suspend fun oneDriveMoreGet(
        accessToken: String, nextLink: String, adapter: FileSelectAdapter
    ) {
        val info = withContext(Dispatchers.IO) {
            OkHttpUtil.getOneDriveSync(
                nextLink, accessToken
            )
        }
        val gson = GsonBuilder().create()
        val oneDriveInfo = gson.fromJson(info, OneDriveBean::class.java)
        oneDriveItems.addAll(oneDriveInfo.value)
        adapter.notifyDataSetChanged()
        val nextLinkTemp = oneDriveInfo.odataNextLink
        // Recursion stops at the first page whose next link is null or empty. The call depth
        // equals the number of extra pages.
        if (nextLinkTemp != null && nextLinkTemp.isNotEmpty()) {
            oneDriveMoreGet(accessToken, nextLinkTemp, adapter)
        }
    }

    /**
     * One row of the drive list: the drive id from the AliYun response and a display label such as
     * "默认盘".
     */
    data class AliYunDrive(val id: String, val name: String)
}
