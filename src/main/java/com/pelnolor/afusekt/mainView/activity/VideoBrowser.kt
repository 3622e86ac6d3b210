/*
 * Lists one folder level of a remote source, chosen by the "type" intent extra. initData wraps one
 * of the member lists in a FileSelectAdapter with a source-specific click handler and attaches it
 * to the grid. It then starts a listing that fills that same list: an async HTTP callback, an IO
 * coroutine for SMB, or OneDriveLoader. initViews and onConfigurationChanged keep the column count
 * and the spacing decoration in step. handlerWebDav opens a new VideoBrowser for a WebDAV folder
 * from a message.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.components.GlobalClickListener
import com.pelnolor.afusekt.databinding.ActivityVideoBrowserBinding
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class VideoBrowser : BaseActivity<ActivityVideoBrowserBinding>(ActivityVideoBrowserBinding::inflate) {
    private var layoutManager: GridLayoutManager? = null
    /**
     * These lists are handed to FileSelectAdapter by reference, so the callbacks and loaders that
     * add to them only need to notify the adapter for the grid to change.
     */
    val aliYunItems: ArrayList<AliYunDriveListItem> = arrayListOf()
    val webdavPaths: ArrayList<String> = arrayListOf()
    val aListItems: ArrayList<Content> = arrayListOf()
    val smbItems: ArrayList<Any> = arrayListOf()
    val oneDriveItems: ArrayList<Any> = arrayListOf()

    /**
     * A message with what == -1 shows a toast. Any other message must carry a Map whose keys urls,
     * account, password, url, address and sourceId are copied into extras for a new webdav
     * VideoBrowser, with urls sent as a JSON array string under href. A missing key or a wrong
     * value type throws, and the catch turns that into the open-failed toast.
     */
    @Suppress("UNCHECKED_CAST")
    val handlerWebDav: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == -1) {
                Toast.makeText(applicationContext, "路径不存在", Toast.LENGTH_SHORT).show()
            } else {
                try {
                    val fileBeanData = msg.obj as Map<String, Any>
                    val stringList = fileBeanData["urls"] as List<String>
                    val account = fileBeanData["account"] as String
                    val password = fileBeanData["password"] as String
                    val url = fileBeanData["url"] as String
                    val address = fileBeanData["address"] as String
                    val sourceId = fileBeanData["sourceId"] as String
                    val intentForWebDav = Intent(applicationContext, VideoBrowser::class.java)
                    intentForWebDav.putExtra("type", "webdav")
                    intentForWebDav.putExtra("href", Gson().toJson(stringList))
                    intentForWebDav.putExtra("account", account)
                    intentForWebDav.putExtra("password", password)
                    intentForWebDav.putExtra("url", url)
                    intentForWebDav.putExtra("address", address)
                    intentForWebDav.putExtra("sourceId", sourceId)
                    startActivity(intentForWebDav)
                } catch (s: Exception) {
                    s.printStackTrace()
                    Toast.makeText(
                        applicationContext, getString(R.string.msg_open_webdav_failed), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * A type value that matches none of the branches leaves the grid with no adapter.
     */
    override fun initData() {
        val sourceType = intent.getStringExtra("type")
        if (sourceType == "webdav") {
            // The webdav branch requires "href"; a missing value reads as the text "null", which
            // JSONArray below rejects with a JSONException.
            val href = MiscUtil.getIntentExtra(this, "href")!!
            val url = MiscUtil.getIntentExtra(this, "url")
            val account = MiscUtil.getIntentExtra(this, "account")
            val password = MiscUtil.getIntentExtra(this, "password")
            val address = MiscUtil.getIntentExtra(this, "address")
            val sourceId = MiscUtil.getIntentExtra(this, "sourceId")

            val json = JSONArray(href)
            // An entry with no dot and no trailing slash is treated as a folder and gets a slash:
            // "/movies" becomes "/movies/", while "/movies/a.mp4" and "/tv/" are kept as they are.
            // An empty array adds nothing.
            for (i in 1..json.length()) {
                if (!json.get(i - 1).toString().contains(".") && !json.get(i - 1).toString().endsWith("/")) webdavPaths.add(
                    json.get(i - 1).toString() + "/"
                )
                else {
                    webdavPaths.add(json.get(i - 1).toString())
                }
            }
            // With two or more paths the first entry is dropped. A single entry is kept, so the
            // list is not left empty.
            if (webdavPaths.size > 1) {
                webdavPaths.removeAt(0)
            }
            val fileSelectAdapter = FileSelectAdapter(
                webdavPaths, "webdav", 1, ArrayList(),
                WebdavFileClickHandler(this, address, url, account, password, sourceId)
            )
            binding.fileFold.adapter = fileSelectAdapter
        } else if (sourceType == "alist") {
            val address = MiscUtil.getIntentExtra(this, "address")!!
            val account = MiscUtil.getIntentExtra(this, "account")!!
            val password = MiscUtil.getIntentExtra(this, "password")!!
            val otpCode = MiscUtil.getIntentExtra(this, "otpCode")
            val nowPath = MiscUtil.getIntentExtra(this, "nowPath")!!
            val token = MiscUtil.getIntentExtra(this, "token")
            val sourceId = MiscUtil.getIntentExtra(this, "sourceId")

            // The body asks for the listing of nowPath with refresh set to false.
            val bodyStringJson = GetAListFileBean(
                path = nowPath, refresh = false
            ).toJson()

            @Suppress("UNCHECKED_CAST")
            val fileSelectAdapter = FileSelectAdapter(
                aListItems, "alist", 1, ArrayList(),
                AListItemActionHandler(
                    this, account, password,
                    address, token, otpCode, nowPath, sourceId
                ) as (Any, String, FileSelectAdapter, Int) -> Unit
            )
            binding.fileFold.adapter = fileSelectAdapter
            // The adapter is attached before the request is sent, so the callback can notify it
            // once aListItems, the list that adapter wraps, has been filled.
            OkHttpUtil.postJsonWithTokenAsync(
                Api.aListListUrl(address),
                bodyStringJson, token, ChildFolderAListCallback(this, fileSelectAdapter)
            )
        } else if (sourceType == "SMB") {
            val address = MiscUtil.getIntentExtra(this, "address")!!
            val account = MiscUtil.getIntentExtra(this, "account")!!
            val password = MiscUtil.getIntentExtra(this, "password")!!
            val nowPath = MiscUtil.getIntentExtra(this, "nowPath")!!
            val sourceId = MiscUtil.getIntentExtra(this, "sourceId")

            val fileSelectAdapter = FileSelectAdapter(
                smbItems, "SMB", 1, ArrayList(),
                SmbFileSelectCallback(
                    this, account,
                    password, address, nowPath, sourceId
                )
            )
            binding.fileFold.adapter = fileSelectAdapter
            // The SMB listing runs on the IO dispatcher; the adapter is only notified once
            // loadSmbChildFolder returns, back on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                loadSmbChildFolder(nowPath, address, account, password, this@VideoBrowser, fileSelectAdapter)
                withContext(Dispatchers.Main) {
                    fileSelectAdapter.notifyDataSetChanged()
                }
            }
        } else if (sourceType == "AliYun") {
            val accessToken = MiscUtil.getIntentExtra(this, "access_token")
            val refreshToken = MiscUtil.getIntentExtra(this, "refresh_token")
            val tokenType = MiscUtil.getIntentExtra(this, "token_type")
            val fileType = MiscUtil.getIntentExtra(this, "fileType")
            val sourceId = MiscUtil.getIntentExtra(this, "sourceId")

            // "drive" lists drives into a list local to this branch, and "folder" lists the
            // children of parent_file_id into aliYunItems. Any other fileType sets no adapter and
            // sends no request.
            if (fileType == "drive") {
                val items = ArrayList<AliYunDrive>()
                @Suppress("UNCHECKED_CAST")
                val fileSelectAdapter = FileSelectAdapter(
                    items, "AliYun", 1, ArrayList(),
                    AliYunDriveActionHandler(this, accessToken, refreshToken, tokenType, sourceId) as (Any, String, FileSelectAdapter, Int) -> Unit
                )
                binding.fileFold.adapter = fileSelectAdapter
                // Drive info is posted with an empty body. The token value is tokenType and
                // accessToken joined by a single space.
                OkHttpUtil.postJsonWithTokenAsync(
                    Api.aliDriveInfoUrl,
                    "", "$tokenType $accessToken", AliYunDriveInfoCallback(items, this, fileSelectAdapter)
                )
            }
            if (fileType == "folder") {
                val parentFileId = MiscUtil.getIntentExtra(this, "parent_file_id")!!
                val marker = MiscUtil.getIntentExtra(this, "marker")!!
                val driveId = MiscUtil.getIntentExtra(this, "driveId")!!

                val fileSelectAdapter = FileSelectAdapter(
                    aliYunItems, "AliYun", 1, ArrayList(),
                    AliYunFileSelectHandler(this, accessToken, refreshToken, tokenType, sourceId)
                )
                binding.fileFold.adapter = fileSelectAdapter
                // Asks for up to 100 entries under parent_file_id in driveId, starting at marker.
                // Only accessToken is sent as the token, and the callback stamps the returned
                // next_marker onto each item.
                val bodyString =
                    Gson().toJson(AliYunRequestBean(driveId, parentFileId, 100, marker))
                OkHttpUtil.postJsonWithTokenAsync(
                    Api.aliFileListUrl,
                    bodyString, accessToken, ChildFolderAliYunDriveCallback(this, fileSelectAdapter)
                )
            }
        } else if (sourceType == "onedrive") {
            val accessToken = MiscUtil.getIntentExtra(this, "accessToken")!!
            val path = MiscUtil.getIntentExtra(this, "path")!!
            val accountId = MiscUtil.getIntentExtra(this, "accountId")
            // toString turns a null extra into the text "null" rather than passing null on.
            val authority = MiscUtil.getIntentExtra(this, "authority").toString()
            // The loader runs in lifecycleScope on the main dispatcher by default, and it is
            // cancelled when the activity is destroyed.
            this.lifecycleScope.launch {
                OneDriveLoader(
                    this@VideoBrowser, path, accessToken, accountId, authority
                ).run()
            }
        }
    }

    override fun initViews() {
        binding.topAppBar.setNavigationOnClickListener(
            NavigationClickListener(
                this, 8
            )
        )
        val isLargeScreen = MyApplication.getInstance().isLargeScreen
        // On large screens the column count comes from PixelUtils.columnWidth with the long
        // spacing, and otherwise there is one column. The same count is used for the decoration
        // and the layout manager, so spacing and columns match.
        val spanCount: Int = if (isLargeScreen) {
            PixelUtils.columnWidth(this, resources.getDimensionPixelSize(R.dimen.grid_spacing_size_long))
        } else {
            1
        }
        binding.home.setOnClickListener(GlobalClickListener(11))
        binding.fileFold.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount
            )
        )
        layoutManager = GridLayoutManager(this@VideoBrowser, spanCount)
        binding.fileFold.layoutManager = layoutManager
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The count is recomputed with the short spacing dimension, whatever the screen size, so
        // it can differ from the count initViews chose.
        val recyclerViewWidth =
            PixelUtils.columnWidth(this, resources.getDimensionPixelSize(R.dimen.grid_spacing_size_short))
        // This assumes the grid decoration added in initViews sits at index 0. Removing it before
        // adding the new one keeps the spacing from stacking.
        binding.fileFold.removeItemDecorationAt(0)
        layoutManager?.spanCount = recyclerViewWidth
        binding.fileFold.addItemDecoration(GridSpacingItemDecoration(recyclerViewWidth))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getInstance().list.add(this)
    }

    /**
     * Fetches one page on the IO dispatcher, then parses it, appends its value entries to
     * oneDriveItems and notifies the adapter back in the caller's context. For that reason the
     * caller must be on the main thread. It then recurses on odataNextLink until that link is null
     * or empty, adding one nested call per page.
     */
    suspend fun oneDriveMoreGet(authToken: String, url: String, adapter: FileSelectAdapter) {
        val onedrive = withContext(Dispatchers.IO) {
            OkHttpUtil.getOneDriveSync(url, authToken)
        }
        val oneDriveData =
            GsonBuilder().create().fromJson(onedrive, OneDriveBean::class.java)
        oneDriveItems.addAll(oneDriveData.value)
        adapter.notifyDataSetChanged()
        if (!oneDriveData.odataNextLink.isNullOrEmpty()) oneDriveMoreGet(
            authToken, oneDriveData.odataNextLink, adapter
        )
    }

    companion object {
        /**
         * Created by calling the constructor directly on first access, so it is a separate object
         * from any VideoBrowser the system starts through an intent.
         */
        val instance: VideoBrowser by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoBrowser() }
    }

    /**
     * Element type of the drive-mode list, which AliYunDriveInfoCallback fills.
     */
    data class AliYunDrive(val id: String, val name: String)
}
