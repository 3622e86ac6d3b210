/*
 * Gathers static helpers used across the app: styling for the status bar, navigation bar and
 * toolbar; cache-file reads and writes keyed by an MD5 file name; play-history writes to
 * AppDatabase with an optional upload through TraktTools; background folder resyncs for several
 * remote source types; and download start and restore. Every helper sits in the companion object,
 * so callers use SystemTool.name with no instance. applyToolbarTint calls setStatusBarAppearance,
 * and readLocalCache and updateLocalCache share generateSafeFileName, so one key always maps to
 * one file in cacheDir. showNetworkSpeed keeps the previous traffic sample in two companion fields
 * between calls, and loadAppConfig fills MyApplication fields from saved settings at startup.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.TrafficStats
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.net.toUri
import androidx.core.view.i
import androidx.fragment.app.FragmentActivity
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.AliYunRequestDetailBean
import com.pelnolor.afusekt.bean.SaveLocalDataBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.interfacePack.DiffUtils
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.service.DownloadService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.color.MaterialColors
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The class body is empty apart from its companion object, so nothing here needs an instance.
 */
class SystemTool {
    companion object{
        /**
         * 设置状态栏外观
         * @param isDarkMode True 设置浅色模式
         */
        fun setStatusBarAppearance(isDarkMode: Boolean, window: Window, context: Context) {
            // From Android 11 the window's insets controller handles the icons and the status bar
            // color is left alone. Below that, the assignments replace every systemUiVisibility
            // bit at once, so a flag such as LAYOUT_HIDE_NAVIGATION added earlier by
            // setNavigationBarAppearance is cleared if this runs afterwards. A true argument asks
            // for dark icons on a light bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 及以上版本：使用 WindowInsetsController
                window.insetsController?.let { controller ->
                    if (isDarkMode) {
                        // 浅色模式：将图标设置为深色
                        i.v(controller)
                    } else {
                        // 深色模式：将图标设置为浅色
                        i.x(controller)
                    }
                }
            } else {
                // 其他版本：使用传统的 systemUiVisibility
                if (isDarkMode) {
                    // 浅色模式：将图标设置为深色
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    // 深色模式：将图标设置为浅色
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                // 推荐：同时设置背景色透明
                 window.statusBarColor = context.getColor(R.color.transparent)
            }
        }
        /**
         * 自动调整 Toolbar 内图标颜色
         */
        fun applyToolbarTint(colorBack: Double, topAppBar: MaterialToolbar, window: Window, context: Context) {
            // A colorBack at or above 0.875 is treated as a light background and gets icons in
            // colorOnBackground; anything lower, e.g. 0.5, gets white icons and light status-bar
            // icons. The subtitle item is tinted only when the displaySubtitle setting is on,
            // while the help item and overflow icon are tinted in both branches.
            if (colorBack  >= 0.875) {
                // 浅色模式：设置图标为深色
                topAppBar.setNavigationIconTint(MaterialColors.getColor(topAppBar, R.attr.colorOnBackground))
                if(SpUtil.getInstance().getSettingBoolean(context,  context.getString(R.string.displaySubtitle),false)){
                    topAppBar.menu.findItem(R.id.subtitle).icon?.setTint(MaterialColors.getColor(topAppBar, R.attr.colorOnBackground)) // 深色字体
                }
                topAppBar.menu.findItem(R.id.help).icon?.setTint(MaterialColors.getColor(topAppBar, R.attr.colorOnBackground)) // 深色字体
                topAppBar.overflowIcon?.setTint(MaterialColors.getColor(topAppBar, R.attr.colorOnBackground)) // 深色字体
                // isDark ends up false only when night mode is forced on, or when the mode follows
                // the system and the configuration reports night. In those cases the status bar is
                // left untouched here; otherwise it is switched to dark icons.
                var isDark = false
                when(AppCompatDelegate.getDefaultNightMode()){
                    MODE_NIGHT_FOLLOW_SYSTEM, MODE_NIGHT_UNSPECIFIED -> {
                        // Masking uiMode keeps only the night bits of the current configuration:
                        // UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or UI_MODE_NIGHT_UNDEFINED.
                        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        isDark = when (currentNightMode) {
                            Configuration.UI_MODE_NIGHT_NO -> true // NO 对应浅色模式，为 true
                            Configuration.UI_MODE_NIGHT_YES -> false // YES 对应深色模式，为 false
                            else -> true // 其他未定义情况，默认为 true
                        }
                    }
                    MODE_NIGHT_YES -> { isDark = false } //
                    MODE_NIGHT_NO -> { isDark = true } //
                    else -> {isDark = true}
                }
                if(isDark)
                    setStatusBarAppearance(true, window, context)
            } else {
                topAppBar.setNavigationIconTint((Color.WHITE)) // 白色字体
                if(SpUtil.getInstance().getSettingBoolean(context,  context.getString(R.string.displaySubtitle),false)){
                    topAppBar.menu.findItem(R.id.subtitle).icon?.setTint((Color.WHITE)) // 白色字体
                }
                topAppBar.menu.findItem(R.id.help).icon?.setTint((Color.WHITE)) // 白色字体
                topAppBar.overflowIcon?.setTint((Color.WHITE)) // 白色字体
                // 深色模式：设置图标为白色
                // 状态栏图标颜色设置为浅色
                setStatusBarAppearance(false, window, context)
            }
        }
        /**
         * 设置导航栏外观
         * @param isLightNavBar True 表示导航栏图标为浅色，False 表示导航栏图标为深色。
         */
        fun setNavigationBarAppearance(window: Window, isLightNavBar: Boolean) {

            // Android 10 及以上版本的额外系统栏设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                androidx.media3.exoplayer.source.mediaparser.a_2.p(window)
            }

            // 取消半透明导航栏，由应用绘制系统栏背景
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // navigationBarColor only takes effect when the window draws system bar backgrounds
            // and FLAG_TRANSLUCENT_NAVIGATION is not set, so both flag changes must come before
            // the color assignment.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 设置导航栏颜色为透明
            window.navigationBarColor = Color.TRANSPARENT

            // 启用导航栏布局延伸
            val flags = window.decorView.systemUiVisibility or
                    // The OR keeps whatever visibility bits are already set and adds
                    // LAYOUT_HIDE_NAVIGATION, so content is laid out behind the navigation bar.
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            window.decorView.systemUiVisibility = flags

            // 显示浅色图标（if true）或深色图标（if false）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var visibility = window.decorView.systemUiVisibility
                // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR requests dark icons. A true argument
                // therefore clears it with and/inv, and false sets it; all other bits keep their
                // values.
                visibility = if(isLightNavBar) visibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv() // 需要浅色图标
                    else visibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR   // 需要深色图标
                window.decorView.systemUiVisibility = visibility
            }
        }

        /**
         * 检测系统是否启用了手势导航
         */
        fun isGestureNavigation(context: Context): Boolean {
            // Returns false below Android 10, when the framework resource is absent (getIdentifier
            // returns 0), or when reading it throws. Only a value of exactly 2 counts as gesture
            // mode.
            var result = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    val resourceId: Int = context.resources.getIdentifier(
                        "config_navBarInteractionMode",
                        "integer",
                        "android"
                    )
                    if (resourceId > 0) {
                        val mode = context.resources.getInteger(resourceId)
                        // 2代表手势导航
                        result = (mode == 2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * 自动清除 cacheDir 缓存
         */
        suspend fun clearCache(context: Context) {
            // Runs on the IO dispatcher, so a suspend caller on the main thread is not blocked.
            // Only the children are deleted and cacheDir itself stays. listFiles returns null on
            // an I/O error, in which case nothing is deleted.
            withContext(Dispatchers.IO) {
                try {
                    val cacheDir = context.cacheDir // 获取应用缓存目录
                    if (cacheDir.isDirectory) {
                        cacheDir.listFiles()?.forEach { child ->
                            deleteRecursively(child) // 递归删除子文件或目录
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace() // 捕获并打印异常信息

                }
            }
        }
        // 递归删除文件或目录
        fun deleteRecursively(fileOrDirectory: File) {
            // Children are removed first because File.delete fails on a directory that is not
            // empty. delete reports failure by returning false, which is ignored here, so a partly
            // deleted tree stays without any error.
            if (fileOrDirectory.isDirectory) {
                fileOrDirectory.listFiles()?.forEach { child ->
                    deleteRecursively(child)
                }
            }
            fileOrDirectory.delete() // 删除文件或目录
        }

        /**
         * Marks what was watched as seen and stores the finish flag, then optionally reports a
         * stop event through TraktTools. The database calls run on the calling thread. playRate is
         * a float percentage, e.g. progress 30 of total 120 gives 25.0.
         */
        fun savePlayHistory(data: Any, history: PlayHistoryData, isTrakt: Boolean, context: Context) {
            val database = AppDatabase.getInstance(context)
            val playRate = history.progress * 100f / history.progressTotal // 进度百分比
            if(data is MovieData){
                // With a videoId, every movie row sharing that id gets the same seen and finish
                // values; without one, only the passed object is written.
                if(data.videoId.isNotEmpty()){
                    val list = database.getMovieDataDao().getMoviesByVideoId(data.videoId)
                    list.forEach{
                        it.see = true
                        it.finish = history.finish
                    }
                    database.getMovieDataDao().updateMovie(list)
                }else{
                    data.see = true
                    data.finish = history.finish
                    database.getMovieDataDao().updateMovie(data)
                }
                if(isTrakt){
                    // The movie upload uses action "stop", type "movie", season and episode 0 and
                    // the computed percentage.
                    TraktTools.traktVideoUpload("stop", "movie", data, data.videoId, data.imdbId, data.videoId, 0, 0, playRate, data.videoName, data.videoYear, context)
                }
            }else if(data is TvData){

                // list holds the rows for this season and episode, looked up by tvID when present
                // and otherwise by show name. otherList holds every row of the show, found the
                // same way. filterNotNull is applied only to the name-based queries.
                val list = if (data.tvID.isNotEmpty())database.getTvDataDao().pagedTvByRange(data.tvSeason, data.tvEpisode, data.tvID) else database.getTvDataDao().tvListBySeasonAndChapter(data.tvSeason, data.tvEpisode, data.tvName).filterNotNull()
                val otherList = if(data.tvID.isNotEmpty()){
                    AppDatabase.getInstance(context).getTvDataDao().tvListByTvId(data.tvID)
                }else{
                    AppDatabase.getInstance(context).getTvDataDao().tvListByName(data.tvName).filterNotNull()
                }
                list.forEach{
                    it.progress = history.progress.toLong()
                    it.progressTotal = history.progressTotal.toLong()
                    it.finish = history.finish
                    it.see = true
                }
                // The whole show is rewritten with see = true only when at least one of its rows
                // is still unseen, so no write happens when nothing would change.
                if(otherList.isNotEmpty()){
                    val otherTempList = otherList.filter { !it.see }
                    if (otherTempList.isNotEmpty()){
                        otherList.forEach{
                            it.see = true
                        }
                        database.getTvDataDao().updateTv(otherList)
                    }
                }
                // list is written after otherList, so if the same rows appear in both, the new
                // progress, total and finish values from list are the ones left stored.
                database.getTvDataDao().updateTv(list)
                // A refresh event is posted on the default EventBus only in the TV branch, after
                // both writes.
                EventBus.getDefault().post(MessageEvent( "refresh", 2024))
                if(isTrakt){
                    // The TV upload passes the show's tvID where the movie call passes videoId,
                    // and adds the season, episode and episode name.
                    TraktTools.traktVideoUpload("stop", "tv", data, data.tvID, data.imdbId, data.tvID, data.tvSeason, data.tvEpisode, playRate, data.tvEpisodeName, data.videoYear, context)
                }
            }
        }
        /**
         * 自动判断并将当前文件夹下的数据同步到对应的数据库
         */
        fun getFolderNewData(context: Context, sourceType: String, videoSourceId: String, videoPath: String, videoList: MutableList<Any>){
            // Returns at once. The work runs in a new CoroutineScope on Dispatchers.IO that
            // nothing cancels, and only when both conditions in this check hold.
            if(androidx.datastore.preferences.protobuf.a_2.z() && SpUtil.getInstance().getSettingBoolean(context,  context.getString(R.string.sh007),false) ){
                CoroutineScope(Dispatchers.IO).launch {
                    val database = AppDatabase.getInstance(context)
                    // If no video source matches videoSourceId, the coroutine ends without doing
                    // anything.
                    val videoSub = database.getVideoSourceDao().findSourceByName(videoSourceId) ?: return@launch
                    try {
                        // Each branch refreshes the folder that holds videoPath from the remote
                        // source, then syncs each entry of videoList against the database. An
                        // unknown sourceType does nothing. Any exception, including a failed
                        // network call or a null body, is printed and swallowed by the catch
                        // below.
                        when (sourceType) {
                            "alist" -> {
                                // searchPath is the parent folder: "/movies/a/b.mkv" gives
                                // "/movies/a". A path with no "/" makes lastIndexOf return -1, so
                                // substring(0, -1) throws and the catch absorbs it.
                                val subTemp = videoPath.lastIndexOf("/")
                                val searchPath = videoPath.substring(0, subTemp)
                                AListServiceTools.getAListFile(videoSub, null, searchPath, context)
                                videoList.forEach {
                                    AListServiceTools.syncAListFile(it, videoSub, database)
                                }
                            }
                            "AliYun" -> {
                                // The AliYun flow needs three steps in this order: refresh the
                                // token, look up the file to learn its parent_file_id, then list
                                // that parent with the same token.
                                val searchFileBean = AliYunRequestDetailBean(videoSub.path, videoPath)
                                val searchFileJson = Gson().toJson(searchFileBean)
                                // 先刷新令牌，再查询父级文件的ID
                                val fullToken = AliYunServiceTool.updateAliToken(videoSub, context, false)
                                val searchFileResp = withContext(Dispatchers.IO) {
                                    OkHttpUtilForVideoSync.getInstance().executePost(
                                        Api.aliFileGetUrl,
                                        searchFileJson,
                                        fullToken
                                    ).body!!.string()
                                }
                                val fileDetail = GsonBuilder().create().fromJson(searchFileResp, AliYunFileDetail::class.java)
                                // Empty code and message mean the lookup returned no error, and
                                // only then is the parent folder listed. The per-item sync below
                                // runs either way.
                                if(fileDetail.code.isNullOrEmpty() && fileDetail.message.isNullOrEmpty()){
                                    // 然后使用重构定义的获得阿里所有文件数据的灵活方法获取最新的全都数据
                                    AliYunServiceTool.getAllVideoData(videoSub, fileDetail.parent_file_id, fullToken, "", context)
                                }
                                videoList.forEach {
                                    AliYunServiceTool.syncALiyunFile(it, videoSub, fullToken, database)
                                }
                            }
                            "webdav" -> {
                                val subTemp = videoPath.lastIndexOf("/")
                                val searchPath = videoPath.substring(0, subTemp)
                                WebdavServiceTools.getAllVideoData( context,  videoSub, searchPath)
                                videoList.forEach {
                                    WebdavServiceTools.syncWebdav(it, videoSub, database)
                                }
                            }
                            "onedrive" -> {
                                val subTemp = videoPath.lastIndexOf("/")
                                val searchPath = videoPath.substring(0, subTemp)
                                // The OneDrive token from upDateAliToken is fetched once and
                                // reused for the folder listing and for every item sync.
                                val authenticationToken = OnedriveTools.upDateAliToken(videoSub)
                                OnedriveTools.getAllVideoData( videoSub,  searchPath, authenticationToken, "", context)
                                videoList.forEach {
                                    OnedriveTools.syncOneDriveFile(it, authenticationToken, database)
                                }
                            }
                            "SMB" -> {
                                val subTemp = videoPath.lastIndexOf("/")
                                // SMB keeps the trailing slash: "/share/a/b.mkv" gives
                                // "/share/a/". With no "/", subTemp + 1 is 0 and the path becomes
                                // empty instead of throwing.
                                val searchPath = videoPath.substring(0, subTemp + 1) // 保留末尾的 /
                                Log.d("SMB-path", searchPath)
                                SmbServiceTools.getAllVideoDataSmb( context,  videoSub, searchPath)
                                videoList.forEach {
                                    SmbServiceTools.syncSmbFile(it, videoSub, database)
                                }
                            }
                            else->{return@launch}
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 递归获取一个阿里云目录下的所有数据
         */
        suspend fun getAliDataChild(cloudDriverID: String, parentFileId: String, nextMarker: String?, aliToken: String){
            // Pages through a folder 100 entries at a time, and a null nextMarker starts from the
            // first page as an empty marker. When a response carries a non-empty next_marker, the
            // call waits 500 ms and recurses for the next page before looking at this page's
            // items, so call depth grows by one per page. Each call catches its own errors, so a
            // failure on a later page does not stop the earlier calls.
            try {
                val param = AliYunRequestBean(cloudDriverID, parentFileId, 100, nextMarker ?: "")
                val json = Gson().toJson(param)
                val resp = withContext(Dispatchers.IO) {
                    OkHttpUtilForVideoDetail.getInstance().executePost(
                        Api.aliFileListUrl,
                        json,
                        aliToken
                    ).body!!.string()
                }
                val result =  GsonBuilder().create().fromJson(resp, AliYunDriveList::class.java)
                if(result.next_marker.isNotEmpty()){
                    delay(500)
                    getAliDataChild(cloudDriverID, parentFileId, result.next_marker, aliToken)
                }
                result.items.forEach {
                    if(it.type == "file"){
                        // 文件项暂不处理
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        /**
         * Returns null when no file exists for cacheKey or when reading throws IOException. Only
         * IOException is caught, so a Gson parse error reaches the caller. The file name comes
         * from generateSafeFileName, the same as in updateLocalCache.
         */
        suspend fun readLocalCache(activity: FragmentActivity, cacheKey: String): SaveLocalDataBean? {
            return withContext(Dispatchers.IO) {
                val cacheDir = activity.cacheDir
                val cacheFile = File(cacheDir, cacheKey.generateSafeFileName())
                if (cacheFile.exists()) {
                    try {
                        cacheFile.inputStream().use { input ->
                            // 使用输入流的可用数据大小来设置缓冲区容量
                            val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
                            input.copyTo(outputStream)
                            val json = String(outputStream.toByteArray(), Charsets.UTF_8)  // 按 UTF-8 转换
                            GsonBuilder().create().fromJson(json, SaveLocalDataBean::class.java)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
        }
        /**
         * Writes jsonData to cacheDir under the MD5 name of cacheKey. FileOutputStream truncates
         * an existing file, so the old contents are replaced, not appended to. toByteArray encodes
         * UTF-8, which matches the decoding in readLocalCache. Write errors are printed and
         * dropped, so the caller cannot tell whether the cache was updated.
         */
        suspend fun updateLocalCache(context: Context, cacheKey: String, jsonData: String){
            val fileName = cacheKey.generateSafeFileName()

            withContext(Dispatchers.IO) {
                // 1. 获取应用缓存目录
                val cacheDir = context.cacheDir
                // 2. 创建或打开缓存文件
                val cacheFile = File(cacheDir, fileName)
                try {
                    // 3. 写入新数据
                    FileOutputStream(cacheFile).use { outputStream ->
                        outputStream.write(jsonData.toByteArray())
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // 处理写入错误
                }
            }
        }

        // 获取SHA-256指纹
        fun getSigningCertificateHash(packageManager: PackageManager, packageName: String): String? {
            // GET_SIGNING_CERTIFICATES is passed on every API level. From Android 9 the signers
            // come from signingInfo, and before that from the deprecated signatures array. Only
            // the first signer is hashed. The result is the SHA-256 of the encoded certificate as
            // 32 uppercase hex pairs joined by colons, 95 characters in all. A missing package, no
            // signers or any other exception returns null.
            return try {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.signatures
                }
                if (!signatures.isNullOrEmpty()) {
                    val signature = signatures.first()
                    val certFactory = CertificateFactory.getInstance("X.509")
                    val cert = certFactory.generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
                    val md = MessageDigest.getInstance("SHA-256")
                    val hash = md.digest(cert.encoded)
                    hash.joinToString(":") { "%02X".format(it) }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Joins Build.BRAND and Build.MODEL with a hyphen and keeps any spaces: brand "x" and
         * model "y 1" give "x-y 1".
         */
        fun getDeviceModel(): String {
            val brand = Build.BRAND
            val model = Build.MODEL
            return "$brand-$model"
        }

        // 生成不含连字符的随机 UUID
        fun generateUUID(): String {
            // With the hyphens removed, the result is 32 lowercase hex characters.
            return UUID.randomUUID().toString().replace("-", "")
        }

        /**
         * The scale is the smaller of 512/width and 512/height, so the longer side becomes 512 and
         * the aspect ratio is kept: 2048x1024 scales by 0.25 to 512x256. Smaller images are
         * enlarged the same way, so 256x128 scales by 2 to 512x256. The true argument turns on
         * filtering.
         */
        fun scaleBitmap(originalBitmap: Bitmap): Bitmap {
            val width = originalBitmap.width
            val height = originalBitmap.height

            // 设置目标最大边长为512像素
            val maxSize = 512f

            // 计算缩放比例，保持原始宽高比
            val scale = Math.min(maxSize / width, maxSize / height)

            val matrix = Matrix()
            matrix.postScale(scale, scale)

            return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true)
        }

        fun openVideoChooser(context: Context, uri: String, resetTask: Boolean) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // 设置视频数据源和类型
                    setDataAndType(uri.toUri(), "video/*")
                }

                // 创建选择器Intent
                val chooserIntent = Intent.createChooser(intent, "选择播放器")
                if (resetTask) {
                    chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(chooserIntent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 启动时加载应用配置
         */
        fun loadAppConfig(context: Context) {
            // 恢复文件仍然存在的已下载任务
            val downloadList = SpUtil.getInstance().getDownloadList(context)
            // Only entries whose file still exists become DownloadTask objects again; each is
            // marked with progress 100 and given empty callbacks, and entries whose file is gone
            // are skipped here.
            val restoredTasks = ArrayList<DownloadTask>()
            for (bean in downloadList) {
                if (File(bean.filePath).exists()) {
                    val downloadTask = DownloadTask(
                        bean.id, bean.videoId, bean.videoName, bean.url, bean.sourceFrom, bean.videoWall,
                        bean.sourceId, bean.videoType, File(bean.filePath), "", {}, {}, {}, { e -> }
                    )
                    downloadTask.progress = 100
                    restoredTasks.add(downloadTask)
                }
            }
            val taskLiveData = MyApplication.getInstance().downloadViewModel.downloads
            // The restored tasks are appended to the list the LiveData already holds, and the same
            // list object is posted again so observers are notified. If the LiveData has no value
            // yet, nothing is added and null is posted.
            taskLiveData.value?.addAll(restoredTasks)
            taskLiveData.postValue(taskLiveData.value)
            // Screen metrics are cached on MyApplication at startup. statusBarHeightDp is derived
            // from the pixel value stored just before it, so these two lines must stay in this
            // order.
            MyApplication.getInstance().statusBarHeight = PixelUtils.getStatusBarHeight(context)
            MyApplication.getInstance().statusBarHeightDp = PixelUtils.px2dp(context, MyApplication.getInstance().statusBarHeight)
            MyApplication.getInstance().screenWidth = context.resources.displayMetrics.widthPixels
            // The restart-required flag is reset on each startup. The lines after it copy settings
            // into MyApplication fields, each using the default shown when the key was never
            // saved.
            SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.app_restart_required), false)
            MyApplication.getInstance().blurEnabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.use_blur), false)
            MyApplication.getInstance().autoSkipEnabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.auto_skip_preferenceKey), false)
            MyApplication.getInstance().posterEnabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.poster_show), true)
            MyApplication.getInstance().dynamicColorEnabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.dynamic_color), true)
            MyApplication.getInstance().autoPlayEnabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.play_next_automatically), true)
            MyApplication.getInstance().posterRandom = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.showCoverKey), false)
            MyApplication.getInstance().enabled = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.showCollectionKey), true)
            MyApplication.getInstance().showPlayedMark = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.showPlayedKey), true)
            MyApplication.getInstance().showFinishedMark = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.alreadyFinishKey), true)
            MyApplication.getInstance().showUnplayedCount = SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.showPlayedStatusKey), false)
            // 夜间模式设置
            if (SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.follow_system_mode), true)) {
                // follow_system_mode defaults to true and wins over black_mod. Only when it is off
                // does black_mod choose forced night (YES) or forced day (NO).
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_UNSPECIFIED)
            } else if (SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.black_mod), false)) {
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO)
            }
            // versionName may be null, in which case "AfuseKt" is stored instead.
            MyApplication.getInstance().firstString =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "AfuseKt"
            // ANDROID_ID falls back to "" when null, and an empty value is then replaced by the
            // UUID that getOrCreateAndroidId persists.
            MyApplication.getInstance().secondString = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            val androidId = MyApplication.getInstance().secondString
            if (androidId.isNullOrEmpty()) {
                MyApplication.getInstance().secondString = getOrCreateAndroidId(context)
            }
        }

        // 格式化大小，转换为MB或GB
        fun formatSize(bytes: Long): String {
            // Uses binary units: 1,610,612,736 bytes is 1536 MB, or 1.5 GB, shown as "1.50 GB".
            // Anything under 1 GB is shown in MB, so 524,288 bytes gives "0.50 MB". String.format
            // here uses the default locale, so the decimal separator can be a comma.
            val mb = bytes / (1024.0 * 1024.0) // 转换为MB
            val gb = mb / 1024.0 // 转换为GB
            return if (gb >= 1) {
                String.format("%.2f GB", gb)
            } else {
                String.format("%.2f MB", mb)
            }
        }
        // 获取当前已用流量
        private var lastRxBytes: Long = TrafficStats.getUidRxBytes(Process.myUid())
        /**
         * lastRxBytes and lastSampleTime are set when the companion object is first loaded and
         * then hold the previous sample, so the first showNetworkSpeed call measures traffic since
         * that moment.
         */
        private var lastSampleTime: Long = System.currentTimeMillis()
        /**
         * Meant to be called repeatedly, since each call reports bytes received by this app's uid
         * since the previous call. For example, 2,097,152 bytes over 1000 ms gives 2,097,152 B/s,
         * shown as "2.00 MB/s", and 512,000 bytes over 1000 ms gives "500.00 KB/s". When no time
         * has passed, the difference is treated as if it took 1 ms.
         */
        fun showNetworkSpeed(speedTextView: TextView) {
            val currentRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
            val currentTime = System.currentTimeMillis()

            val rxBytesDiff = currentRxBytes - lastRxBytes
            val timeDiff = currentTime - lastSampleTime

            // 更新最后的采样数据
            lastRxBytes = currentRxBytes
            lastSampleTime = currentTime

            // 计算速度（B/s）
            val speed = if (timeDiff == 0L) rxBytesDiff * 1000 else (rxBytesDiff * 1000) / timeDiff

            // 格式化显示内容
            val speedText = if (speed >= 1024 * 1024) {
                String.format(Locale.getDefault(), "%.2f MB/s", speed / (1024f * 1024f))
            } else {
                String.format(Locale.getDefault(), "%.2f KB/s", speed / 1024f)
            }

            speedTextView.text = speedText
        }
        /**
         * Formats the current time as 24-hour HH:mm, e.g. "09:05", with a new SimpleDateFormat on
         * each call.
         */
        fun showCurrentTime(timeTextView: TextView) {
            val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            timeTextView.text = currentTime
        }

         /**
         * 根据URL读取文件长度
         */
        fun getContentLength(url: String, credential: String): Long {
            // Sends a blocking HEAD request on a fresh OkHttpClient, so it must run off the main
            // thread. Returns -1 for a non-2xx status, a missing or non-numeric Content-Length, or
            // an IOException; a header of "1048576" returns 1048576. A malformed url throws from
            // Request.Builder before the try, so that case is not turned into -1.
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .method("HEAD", null)
                .addHeader("Authorization", credential)
                .addHeader(
                    "user-agent",
                    "AfuseKt/(Linux;Android Release)Player"
                )
                .build()
            try {
                val response = client.newCall(request).execute()
                response.use {
                    if (!response.isSuccessful) {
                        return -1
                    }

                    // 获取 Content-Length 头部
                    val contentLength = response.headers["Content-Length"]
                    return contentLength?.toLongOrNull() ?: -1
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return -1
        }
        /**
         * Returns the 32-character lowercase hex MD5 of the string's UTF-8 bytes. Any cache key,
         * even one with slashes, therefore becomes a flat file name, and equal keys always give
         * the same name.
         */
        fun String.generateSafeFileName(): String {
            val md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(this.toByteArray())
            return digest.joinToString("") {
                String.format("%02x", it) // 转为小写的十六进制
            }
        }
        fun isUseExternalPlayer(context:Context): Boolean{
            // The setting key depends on the language from CategoryDeal.getMethodForAserver: "en"
            // reads the English key, and any other value reads the other key. Both default to
            // false.
            return if (CategoryDeal.getMethodForAserver(context).language == "en") {
                SpUtil.getInstance().getSettingBoolean(context,  "Use a Other player",  false)
            } else {
                SpUtil.getInstance().getSettingBoolean(context,  "使用第三方播放器",  false)
            }
        }
        /**
         * The first call stores a random 36-character UUID under "ANDROID_ID", and later calls
         * return that stored value.
         */
        fun getOrCreateAndroidId(context: Context): String {
            var androidId = SpUtil.getInstance().getSettingStringOrDefault(context,  "ANDROID_ID", "")
            if (androidId.isNullOrEmpty()) {
                androidId = UUID.randomUUID().toString()
                SpUtil.getInstance().putSettingString(context, "ANDROID_ID", androidId)
            }
            return androidId
        }

        /**
         * Files go to cacheDir/download, which is created on first use, and the service receives
         * the File itself as a Serializable extra. videoWall is added only when non-null, and
         * credential only when non-empty. startForegroundService needs Android 8.0 or later, and
         * Android expects the started service to call startForeground soon after.
         */
        fun startDownload(context: Context, fileName: String, videoName: String, sourceName: String, downloadUrl: String, videoId: String, sourceId: String, videoType: String, videoWall: String?, credential: String) {
            // 构建文件对象
            val cacheChild = File(context.cacheDir, "download")
            if (!cacheChild.exists()) {
                cacheChild.mkdirs()
            }
            val outputFile = File(cacheChild, fileName)

            // 启动服务
            val serviceIntent = Intent(context, DownloadService::class.java).apply {
                putExtra("url", downloadUrl)
                putExtra("outputFile", outputFile)
                putExtra("videoId", videoId)
                putExtra("videoName", videoName)
                putExtra("sourceFrom", sourceName)
                putExtra("sourceId", sourceId)
                putExtra("videoType", videoType)
                if(videoWall != null) putExtra("videoWall", videoWall)
                // toInt keeps only the low 32 bits of the millisecond clock, so the id can be
                // negative, and two downloads started in the same millisecond get the same taskId.
                putExtra("taskId", System.currentTimeMillis().toInt()) // 任务ID
                if(credential.isNotEmpty()) putExtra("credential", credential)
            }
            context.startForegroundService(serviceIntent) // 确保服务在前台运行
        }
        // 提取 PlaySessionId 的函数
        // Other names callers use for the functions above
        fun setStatusBarStyle(isDarkMode: Boolean, window: Window, context: Context) = setStatusBarAppearance(isDarkMode, window, context)
        fun useExternalPlayer(context: Context) = isUseExternalPlayer(context)
        fun isPlayByOutside(context: Context) = isUseExternalPlayer(context)
        fun getRemoteFileSize(url: String, credential: String) = getContentLength(url, credential)
        fun generateUuid() = generateUUID()
        fun getDeviceName() = getDeviceModel()
        /**
         * Returns only the decimal form of the Int, so 255 gives "255".
         */
        fun byteTostring(value: Int) = value.toString()
        fun start(context: Context, fileName: String, videoName: String, sourceName: String, downloadUrl: String, videoId: String, sourceId: String, videoType: String, videoWall: String?, credential: String) =
            startDownload(context, fileName, videoName, sourceName, downloadUrl, videoId, sourceId, videoType, videoWall, credential)
        /**
         * Wraps a DiffUtils in the GenericDiffCallback adapter so it can be used wherever a
         * DiffUtil.ItemCallback is needed.
         */
        fun <T : Any> createGenericDiffCallback(diffUtils: DiffUtils<T>) = GenericDiffCallback(diffUtils)

        /**
         * Takes the text after the first "?", or the whole string if there is none. It splits that
         * text on "&" and returns the value of the first pair whose key is exactly PlaySessionId,
         * so ".../v?a=1&PlaySessionId=abc" gives "abc". The value is not URL-decoded, and a pair
         * whose value itself contains "=" splits into three parts and is skipped.
         */
        fun getPlaySessionId(url: String): String {
            // 预处理步骤：截取查询参数部分
            val query = url.substringAfter("?")

            // 遍历参数并检查是否是有效的键值对
            for (param in query.split("&")) {
                val pair = param.split("=")  // 拆分成键值对
                if (pair.size == 2 && pair[0] == "PlaySessionId") {  // 确保有两个部分
                    return pair[1]  // 返回 PlaySessionId 的值
                }
            }
            return "" // 如果没有找到 PlaySessionId，返回空字符串
        }
    }
}
