/*
 * Groups the app's media-server requests in a companion object. It re-authenticates a saved
 * VideoSource and writes the new token back to the database, fetches PlaybackInfo and turns one of
 * its media sources into a playable URL, and builds the Intent that opens a player screen. It also
 * shows a popup of per-video actions and sends favorite, played and hide-from-resume requests.
 * Each request branches on a source-type string, and "emby" adds an /emby path prefix and, in most
 * hand-built URLs, query fields for token and device. Playback runs getPlayBackInfo, then a
 * media-source choice, then either the server's DirectStreamUrl or buildStreamUrl. Except in
 * embyPlayed, request failures are printed and become null, [0, 0] or no result rather than an
 * exception.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyUserInfoBean
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.PlayBackDeviceProfile
import com.pelnolor.afusekt.bean.PlayBackPost
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class MediaServiceRequestTool {
    /**
     * Pairs a menu label with its icon. showVideoControl later finds the icon again by comparing
     * label text, so two entries with the same label would both get the first entry's icon.
     */
    data class valueIcon(val value: String, val icon: Drawable?)


    /**
     * Every function lives in the companion object and no field is kept between calls, so callers
     * use MediaServiceRequestTool.name(...) and each call reads what it needs from MyApplication
     * or its arguments.
     */
    companion object {

    //刷新ej令牌
    suspend fun refreshEJToken(
        videoSource: VideoSource?,
        context: Context,
    ) {
        // A null source returns at once, with no request sent and no database write.
        if(videoSource == null) return
        var path = videoSource.path
        val jfAPI = Api
        val colonCount = path.count { it == ':' }
        var domain  = if (colonCount > 1) {
            path.substring(0, path.indexOf(":",6))
        } else {
            path // 原样返回
        }
        val colonCount2 = path.count { it == ':' }
        var port = if (colonCount2 > 1) {
            path.substring(path.indexOf(":",6) + 1, path.length)
        } else {
            "" // 原样返回
        }
        val username = videoSource.account
        val password = videoSource.pass
        val applicationName = "AfuseKt"

        // One map serves both server types. The "emby" branch sends it as form fields, and the
        // "jellyfin" branch serialises it to JSON.
        val formData = mapOf(
            "Username" to username,
            "Pw" to password,
            "appName" to applicationName
        )
        if(port.isNotEmpty()){
            domain += ":"+port
        }
        // The two branches are separate, case-sensitive if checks. A sourceType other than "emby"
        // or "jellyfin" sends nothing and leaves the stored row as it was.
        if(videoSource.sourceType == "emby") {
            try {
                // The request and the reading of the body both run on the IO dispatcher. Execution
                // then resumes in the caller's context for the Toast and the database update.
                val responseBody = withContext(Dispatchers.IO) {
                    val okHttpUtil = OkHttpUtil.getInstance()
                    val url = jfAPI.authenticateByNameUrl(domain,"emby")
                    okHttpUtil.postForm(
                        url,
                        formData,
                        MyApplication.getInstance().firstString,
                        applicationName,
                        MyApplication.getInstance().secondString.toString()
                    )?.body?.string()
                }
                // A null or empty body skips parsing and the database write, so the source keeps
                // its old token.
                if (responseBody != null && responseBody.isNotEmpty()) {
                    val gson: Gson = GsonBuilder().create()

                    gson.fromJson(
                        responseBody,
                        EmbyUserInfoBean::class.java
                    ).let { bean ->
                        Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()
                        // A fresh row is built rather than copied so that only the token and
                        // path change. The three positional arguments after path are reset to "",
                        // false and false on every refresh.
                        val token = bean.AccessToken
                        val videoSourceRefresh = VideoSource(
                            id = videoSource.id,
                            name = videoSource.name,
                            account = videoSource.account,
                            pass = videoSource.pass,
                            sourceType = videoSource.sourceType,
                            token = token,
                            path = domain,
                            "",
                            false,
                            false,
                            videoSource.show,
                            videoSource.backup,
                            videoSource.sort,
                            videoSource.icon
                        )
                        // The rebuilt row is written with the same id, and its path is set to the
                        // rejoined domain rather than the original path.
                        val db = AppDatabase.getInstance(context)
                        db.getVideoSourceDao().updateSource(videoSourceRefresh)


                    }
                }
            } catch (e: Exception) {
                // Network, parse and database errors all end here. The caller gets no signal, and
                // the stored token is left as it was before the call.
                e.printStackTrace()
            }
        }
        if(videoSource.sourceType == "jellyfin") {
            try {
                val responseBody = withContext(Dispatchers.IO) {
                    val okHttpUtil = OkHttpUtil.getInstance()
                    // Unlike the form branch, the URL builder receives sourceType itself, and the
                    // map goes out as a JSON body without the extra header arguments.
                    val url = jfAPI.authenticateByNameUrl(domain,videoSource.sourceType)
                    val json = Gson().toJson(formData)
                    okHttpUtil.postJson(
                        url,
                        json
                    )?.body?.string()
                }

                GsonBuilder().create().fromJson(
                    responseBody,
                    EmbyUserInfoBean::class.java
                ).let { bean ->
                    Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()
                    val token = bean.AccessToken
                    val videoSourceRefresh = VideoSource(
                        id = videoSource.id,
                        name = videoSource.name,
                        account = videoSource.account,
                        pass = videoSource.pass,
                        sourceType = videoSource.sourceType,
                        token = token,
                        path = domain,
                        "",
                        false,
                        false,
                        videoSource.show,
                        videoSource.backup,
                        videoSource.sort,
                        videoSource.icon
                    )
                    val db = AppDatabase.getInstance(context)
                    db.getVideoSourceDao().updateSource(videoSourceRefresh)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Public entry for a single playable URL. It forwards every argument to embyPlayUrl and
     * returns null when no URL could be built.
     */
    suspend fun playUrl(sourceType:String,videoId: String,domain: String,userId: String,
                                token:String,mediaSourceId:String = "",mediaSourceIndex:Int = 0,
                                bean:EmbyPlayBackInfoBean? = null
    ): String? {
       return embyPlayUrl(
            sourceType,
            videoId,
            domain,
            userId,
            token,
            mediaSourceId,
            mediaSourceIndex,
            bean
        )
    }

    /**
     * mediaSourceIndex is not forwarded, so the index keeps its default of 0. The source is chosen
     * by mediaSourceId or else the first listed one.
     */
    suspend fun playDownloadUrl(sourceType:String,videoId: String,domain: String,userId: String,
                        token:String,mediaSourceId:String = "",bean:EmbyPlayBackInfoBean? = null,callback :(url: String,container:String?,name:String?)->Unit
    ) {
       embyPlayDownloadUrl(
           sourceType,
           videoId,
           domain,
           userId,
           token,
           mediaSourceId,
           bean = bean,
           callback = callback
       )
    }

    //获取播放信息
   suspend fun getPlayBackInfo(
        domain: String,
        userId: String,
        videoId: String,
        token: String,
        requestMediaType: String
    ): EmbyPlayBackInfoBean? {
        // Any failure, whether building the URL, the request or the JSON parse, is printed, and
        // the method returns null.
        try {
            val deviceProfileBean = PlayBackDeviceProfile(
                120000000L,
                100000000L,
                384000L
            )
            // The profile values are wrapped in PlayBackPost and sent as the JSON body of the
            // POST.
            val playBackPost = PlayBackPost(deviceProfileBean)
            val responseBody = withContext(Dispatchers.IO) {
                val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
                val jfAPI = Api
                val secretKey = jfAPI.secretKeyUrl
                val url = if (requestMediaType == "emby") {
                    val deviceName = SystemTool.getDeviceModel()
                    val deviceId = MyApplication.getInstance().secondString
                    val mBuilder = StringBuilder()
                    val applicationName = MyApplication.getInstance().firstString
                    // 复杂的字符串拼接逻辑
                    mBuilder
                        .append(domain)
                        .append("/emby/Items/")
                        .append(videoId)
                        .append("/PlaybackInfo?UserId=")
                        .append(userId)
                        .append("&X-Emby-Token=")
                        .append(token)
                        .append("&AutoOpenLiveStream=false")
                        .append("&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=")
                        .append(deviceName)


                    // The device id (secondString) and client version (firstString) are read fresh
                    // on every call and appended after the device name.
                    mBuilder.append("&X-Emby-Device-Id=")
                        .append(deviceId)
                        .append("&X-Emby-Client-Version=")
                        .append(applicationName)
                        .append("&X-Emby-Language=zh-cn")

                    mBuilder.toString()
                } else {
                    "$domain/Items/$videoId/PlaybackInfo?UserId=$userId&AutoOpenLiveStream=false"
                }
                val jsonParam = Gson().toJson(playBackPost)
                // The response body is read once here, inside the IO block. The raw JSON string is
                // what leaves withContext.
                okHttpUtil.executePostWithMediaType(
                    url = url,
                    body = jsonParam,
                    token = token,
                    requestMediaType = requestMediaType,

                ).body.string()
            }
            // Logs the whole response body under the tag getPlayBackInfo.
            Log.d("getPlayBackInfo", responseBody)
            return GsonBuilder().create().fromJson(
                responseBody,
                EmbyPlayBackInfoBean::class.java
            )

        }catch (e:Exception){
            e.printStackTrace()
        }
       return null
    }

    private suspend fun embyPlayUrl(
        sourceType: String,
        videoId: String,
        domain: String,
        userId: String,
        token: String,
        mediaSourceId: String = "",
        mediaSourceIndex: Int = 0,
        bean: EmbyPlayBackInfoBean? = null
    ): String? {
        try {
            // A bean supplied by the caller skips the network request. It must describe the same
            // videoId, because its MediaSources and PlaySessionId go straight into the URL.
            val playBackInfo: EmbyPlayBackInfoBean? = bean ?: getPlayBackInfo(
                domain,
                userId,
                videoId,
                token,
                sourceType
            )
            if (playBackInfo != null) {
                // Selection rule: a non-empty mediaSourceId wins when an entry has that Id.
                // Otherwise the first entry is used, and the index is not tried. With an empty id,
                // an in-range index picks by position. Example: three sources, id "", index 5
                // gives the first source.
                var mediaSource = playBackInfo.MediaSources.firstOrNull()

                // 根据 mediaSourceId 或 index 查找对应的 mediaSource
                if (mediaSourceId.isNotEmpty()) {
                    mediaSource = playBackInfo.MediaSources.firstOrNull { it.Id == mediaSourceId }
                        ?: mediaSource
                } else if (playBackInfo.MediaSources.size > mediaSourceIndex) {
                    mediaSource = playBackInfo.MediaSources[mediaSourceIndex]
                }


                // An empty MediaSources list leaves mediaSource null, and the method falls through
                // to return null.
                if (mediaSource != null) {
                    // The server's DirectStreamUrl is returned only when it is present and
                    // SupportsDirectStream is true. In every other case buildStreamUrl constructs
                    // the URL from the source's Id, Container and AddApiKeyToDirectStreamUrl.
                    if (mediaSource.DirectStreamUrl != null) {
                        val fUrl =
                            if (sourceType == "emby") domain + "/emby" + mediaSource.DirectStreamUrl
                            else domain + mediaSource.DirectStreamUrl
                        if (!mediaSource.SupportsDirectStream) {
                            return buildStreamUrl(
                                domain,
                                videoId,
                                mediaSource.Id,
                                mediaSource.Container,
                                playBackInfo.PlaySessionId,
                                token,
                                sourceType,
                                mediaSource.AddApiKeyToDirectStreamUrl
                            )
                        } else {
                            return fUrl
                        }
                    } else {
                        return buildStreamUrl(
                            domain,
                            videoId,
                            mediaSource.Id,
                            mediaSource.Container,
                            playBackInfo.PlaySessionId,
                            token,
                            sourceType,
                            mediaSource.AddApiKeyToDirectStreamUrl
                        )
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached when PlaybackInfo is missing, no media source exists, or an exception was caught
        // above.
        return null
    }

    /**
     * Uses the same PlaybackInfo lookup and source choice as embyPlayUrl, but hands URLs, with the
     * source's Container and Name, to the callback instead of returning one.
     */
    private suspend fun embyPlayDownloadUrl(
        sourceType: String,
        videoId: String,
        domain: String,
        userId: String,
        token: String,
        mediaSourceId: String = "",
        mediaSourceIndex: Int = 0,
        bean: EmbyPlayBackInfoBean? = null,
        callback: (url: String, container: String?, name: String?) -> Unit
    ) {
        try {
            // 获取播放信息
            val playBackInfo: EmbyPlayBackInfoBean? = bean ?: getPlayBackInfo(
                domain,
                userId,
                videoId,
                token,
                sourceType
            )
            // With no PlaybackInfo, the callback is never invoked.
            playBackInfo?.let { info ->
                // 查找要使用的媒体源
                var mediaSource = info.MediaSources.firstOrNull()

                // Same id-then-index selection as in embyPlayUrl.
                if (mediaSourceId.isNotEmpty()) {
                    mediaSource = info.MediaSources.firstOrNull { it.Id == mediaSourceId } ?: mediaSource
                } else if (info.MediaSources.size > mediaSourceIndex) {
                    mediaSource = info.MediaSources[mediaSourceIndex]
                }

                // 若媒体源不为空
                mediaSource?.let { source ->
                    if (source.DirectStreamUrl != null) {
                        val fUrl = if (sourceType == "emby")
                            domain + "/emby" + source.DirectStreamUrl
                        else
                            domain + source.DirectStreamUrl
                        if(!source.SupportsDirectStream){
                            val stream = buildStreamUrl(
                                domain,
                                videoId,
                                source.Id,
                                source.Container,
                                info.PlaySessionId,
                                token,
                                sourceType,
                                source.AddApiKeyToDirectStreamUrl
                            )
                            callback(stream, source.Container, source.Name)
                        }
                        callback(fUrl, source.Container, source.Name)
                    }


                    // 获取直连字符流
                    val stream = buildStreamUrl(
                        domain,
                        videoId,
                        source.Id,
                        source.Container,
                        info.PlaySessionId,
                        token,
                        sourceType,
                        source.AddApiKeyToDirectStreamUrl
                    )
                    callback(stream, source.Container, source.Name)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by the callback itself are also caught and printed here.
            e.printStackTrace()
        }
    }

    //创建播放意图
    fun createPlayIntent(domain: String,userId: String,token:String,seriesId:String?,
                         seasonId:String?, video: Any, sourceType: String, videoUrl:String, mediaSourceId: String?, context: Context, l: Long, imdb:String, playerNameFast: String
    ): Intent {
        // The player setting is stored under the text of the player_name string resource and
        // defaults to "MPV" when unset.
        val defaultPlayer = context.getString(R.string.player_name)
        val settingPlayName = SpUtil.getInstance().getSettingStringOrDefault(context, defaultPlayer, "MPV")
        // A non-empty playerNameFast overrides the saved setting for this one launch.
        val realPlayerName:String = playerNameFast.ifEmpty {
            settingPlayName.toString()
        }
        // 定义支持的文件扩展名
        val fileExtensions = NameTools.fileNamePatterns
        // The extension is lower-cased and matched with contains. Any extension containing "iso"
        // opens PlayViewVlc, whatever player was chosen.
        val fileExtension = NameTools.getFileExtension(videoUrl).lowercase()
        var vlcIntent:Intent
        if(fileExtension.contains("iso")) {
            vlcIntent = Intent(context, PlayViewVlc::class.java)
        }else{
            // Names are compared exactly. Only "VLC" and "EXO" are recognised, and every other
            // value, including "MPV", opens PlayViewMpv.
            vlcIntent = if (realPlayerName == "VLC") {
                Intent(context, PlayViewVlc::class.java)
            } else if (realPlayerName == "EXO") {
                Intent(context, PlayViewExo2::class.java)
            } else {
                Intent(context, PlayViewMpv::class.java)
            }
        }
        // Integer division truncates. Example: l = 123,456,789 gives progress 12.
        val newP = l / 10000000L
        vlcIntent.putExtra("domain", domain)
        vlcIntent.putExtra("userId", userId)
        // Extras depend on the runtime type of video. An object of neither type adds no videoId,
        // type, name, runTimeTicks or playCount extras.
        if (video is EmbyVideoDetail) {
            vlcIntent.putExtra("videoId", video.Id)
            vlcIntent.putExtra("type", video.Type)
            vlcIntent.putExtra("name", video.Name)
            vlcIntent.putExtra("runTimeTicks", video.RunTimeTicks)
            vlcIntent.putExtra("playCount", video.UserData.PlayCount)
        }
        // Episode items also carry series and season ids plus ParentIndexNumber and IndexNumber as
        // seasonIndex and episodeIndex.
        if (video is EmbyTvEpBeanItem) {
            vlcIntent.putExtra("videoId", video.Id)
            vlcIntent.putExtra("type", video.Type)
            vlcIntent.putExtra("name", video.Name)
            vlcIntent.putExtra("runTimeTicks", video.RunTimeTicks)
            vlcIntent.putExtra("playCount", video.UserData.PlayCount)
            vlcIntent.putExtra("seriesId", seriesId)
            vlcIntent.putExtra("seasonId", seasonId)
            vlcIntent.putExtra("seasonIndex", video.ParentIndexNumber)
            vlcIntent.putExtra("episodeIndex", video.IndexNumber)
        }
        vlcIntent.putExtra("imdb", imdb)
        vlcIntent.putExtra("progress", newP)
        vlcIntent.putExtra("token", token)
        vlcIntent.putExtra("sourceType", sourceType)

        // The resolved stream URL is passed under the key "msg".
        vlcIntent.putExtra("msg", videoUrl)
        // When mediaSourceId is null or empty the extra is left out entirely, so the player sees
        // it as absent rather than empty.
        if(!(mediaSourceId.isNullOrEmpty())){
            vlcIntent.putExtra("mediaSourceId", mediaSourceId)
        }
        return vlcIntent
    }

    //构造直链
    fun buildStreamUrl(
        domain: String,
        videoId: String,
        mediaSourceId: String?,
        container: String?,
        playSessionId: String?,
        token: String?,
        sourceType: String,
        addApiKeyToDirectStreamUrl: Boolean?
    ): String {


        val streamUrl = if (addApiKeyToDirectStreamUrl == false) {
            val url = if(sourceType == "emby"){
                // The DeviceId is the same secondString value that other requests send as
                // X-Emby-Device-Id. A null container, source id, session id or token is
                // interpolated as the text "null".
                val deviceId = MyApplication.getInstance().secondString
                "$domain/emby/videos/$videoId/original.${container}?DeviceId=$deviceId&MediaSourceId=$mediaSourceId&PlaySessionId=$playSessionId&api_key=$token"
            }else {
                val deviceId = MyApplication.getInstance().secondString
                "$domain/videos/$videoId/original.${container}?DeviceId=$deviceId&MediaSourceId=$mediaSourceId&PlaySessionId=$playSessionId&api_key=$token"
            }
            url
        } else {
            // Use the standard stream URL
            if(sourceType == "emby"){
                // For non-"emby" types the URLs differ only by the missing /emby prefix. All four
                // shapes carry the token as api_key.
                val deviceId = MyApplication.getInstance().secondString
                "$domain/emby/videos/$videoId/stream.${container}?DeviceId=$deviceId&MediaSourceId=$mediaSourceId&PlaySessionId=$playSessionId&Static=true&api_key=$token"
            }else {
                val deviceId = MyApplication.getInstance().secondString
                "$domain/videos/$videoId/stream.${container}?DeviceId=$deviceId&MediaSourceId=$mediaSourceId&PlaySessionId=$playSessionId&Static=true&api_key=$token"
            }
        }



        // 拼接不同的字符串
        return streamUrl
    }



    //从继续播放删除
    fun removeFromResume(domain: String, userId: String, videoId: String, sourceType: String, token: String) =
        removeForResume(domain, userId, videoId, sourceType, token)

    /**
     * Sends the request asynchronously and returns before any response arrives. The caller is
     * never told whether it succeeded.
     */
    fun removeForResume(domain: String, userId: String, videoId: String, sourceType:String,token: String) {
        val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
        val jfAPI = Api
        val secretKey = jfAPI.secretKeyUrl
        // For "emby" the token and client fields travel in the query. Other types send the bare
        // path and rely on the token argument of enqueuePostWithMediaType.
        val urlBuild = if(sourceType == "emby"){
            val deviceName = SystemTool.getDeviceModel()
            val deviceId = MyApplication.getInstance().secondString
            val applicationName = MyApplication.getInstance().firstString
            "$domain/emby/Users/$userId/Items/$videoId/HideFromResume?Hide=true&X-Emby-Token=$token&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=$deviceName&X-Emby-Device-Id=$deviceId&X-Emby-Client-Version=$applicationName"
        }else {
            "$domain/Users/$userId/Items/$videoId/HideFromResume?Hide=true"
        }

        // 异步执行网络请求
        okHttpUtil.enqueuePostWithMediaType(
            url = urlBuild,
            body = "",
            token = token,
            requestMediaType = sourceType,
            callback = object : Callback {
                // Failures are ignored, so a hide request that fails leaves the item in the resume
                // list with no error shown.
                override fun onFailure(call: Call, e: IOException) {
                    // 请求失败的回调
                }

                // Closing the response releases the OkHttp connection. The body is never read.
                override fun onResponse(call: Call, response: Response) {
                    // 请求成功的回调
                    response.close()
                }
            }
        )
    }

    //显示控制列表
        fun showVideoControl(
            domain: String,
            userId: String,
            videoId: String,
            sourceType: String,
            token: String,
            context: Context,
            view: View,
            videoType: String,
            isFavorite: Boolean,
            canDelete: Boolean,
            callback: (value: String) -> Unit
        ) {
            // Create menu items using ValueIcon
            val favoriteText = if (isFavorite) {
                context.getString(R.string.unfavorite)
            } else {
                context.getString(R.string.favorite)
            }
            val favoriteIcon = if (isFavorite) {
                context.getDrawable(R.drawable.ic_star_unfavorite)
            } else {
                context.getDrawable(R.drawable.ic_star_favorite)
            }

            // Menu order is the favorite toggle, mark played and quality, then delete when
            // allowed, then seasons for series.
            val menuItems = mutableListOf(
                valueIcon(
                    value = favoriteText,
                    icon = favoriteIcon
                ),
                valueIcon(
                    value = context.getString(R.string.mark_played),
                    icon = context.getDrawable(R.drawable.ic_subtitle)
                ),
                valueIcon(
                    value = context.getString(R.string.quality),
                    icon = context.getDrawable(R.drawable.ic_quality)
                )
            )

            if (canDelete) {
                val iconDelete = context.getDrawable(R.drawable.ic_delete)
                menuItems.add(valueIcon(
                    value = context.getString(R.string.delete),
                    icon = iconDelete
                ))
            }

            // The seasons entry appears only when videoType is exactly "Series".
            if(videoType=="Series"){
                menuItems.add(valueIcon(
                    value = context.getString(R.string.seasons),
                    icon = context.getDrawable(R.drawable.ic_series),
                    ))
            }
            // Create PopupMenu from AndroidX
            val popupMenu = PopupMenu(context, view)
            val menu = popupMenu.menu

            // MenuBuilder is AppCompat's menu class and is the only one that offers
            // setOptionalIconsVisible. Any other Menu gets text-only items.
            if (menu is MenuBuilder) {
                // It is a MenuBuilder, we can use the extended features

                // First, add the items to be displayed
                menuItems.forEach { item ->
                    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, item.value)
                }

                // Enable showing icons
                menu.setOptionalIconsVisible(true)

                // Loop through the items and set their icons
                for (menuItem in menu.visibleItems) {
                    // Icons are matched back by title, because the items were added with Menu.NONE
                    // as their id.
                    menuItems.find { it.value == menuItem.title }?.let { valueIcon ->
                        menuItem.icon = valueIcon.icon
                        // The delete entry is found by comparing its text with the delete string,
                        // and its icon is tinted red.
                        if(valueIcon.value == context.getString(R.string.delete)){
                            menuItem.icon?.setTint(Color.RED)
                        }
                    }
                    // Set padding between the icon and the title
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        context.resources.displayMetrics
                    ).toInt()
                    // Wraps the icon with 8dp insets on the left and right. Example: at a density
                    // of 2.0 that is 16 px on each side.
                    if (menuItem.icon != null) {
                        menuItem.icon = InsetDrawable(menuItem.icon, padding, 0, padding, 0)
                    }
                }
            } else {
                // If it is a regular Menu, just add the items
                menuItems.forEach { item ->
                    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, item.value)
                }
            }

            // Set the click listener
            popupMenu.setOnMenuItemClickListener(VideoMenuClickListener(context,callback,domain,userId,videoId,sourceType,token,isFavorite))

            // Show the menu
            popupMenu.show()
        }

    //取消或收藏视频
    suspend fun showVideoControlFavorite(
        domain: String,
        userId: String,
        videoId: String,
        requestMediaType: String,
        token: String,
        favorite: Boolean,
        menuItem: MenuItem,
        callback: (value: String) -> Unit
    ) {
        // favorite is the current state, so it is negated. An item that is already a favorite gets
        // a remove request. The callback runs afterwards even if the request failed, because
        // embyFavorite only prints errors.
        embyFavorite(domain, userId, videoId, requestMediaType, token, !favorite)
        callback(menuItem.title.toString())
    }
    suspend fun showVideoControlPlayed(
        domain: String,
        userId: String,
        videoId: String,
        requestMediaType: String,
        token: String,
        menuItem: MenuItem,
        context: Context,
        callback: (value: String) -> Unit,
    ) {
        //标记播放
        embyPlayed(domain, userId, videoId, requestMediaType, token, markPlay = (menuItem.title == context.getString(R.string.mark_played)))
        // markPlay is true only when the clicked title equals the mark_played string. Any other
        // title sends the unmark request.
        callback(menuItem.title.toString())
    }

    /**
     * markFavorite picks the add or remove URL from Api. The response is not inspected, and any
     * exception is printed and swallowed.
     */
    suspend fun embyFavorite(domain: String, userId: String, videoId: String, requestMediaType: String, token: String, markFavorite: Boolean) {

        try {
            // 构建请求URL
            val jfAPI = Api
            val secretKey = jfAPI.secretKeyUrl
            val url = if (markFavorite) {
                jfAPI.favoriteAddUrl(domain, userId, videoId, token, requestMediaType)
            } else {
                jfAPI.favoriteRemoveUrl(domain, userId, videoId, token, requestMediaType)
            }

            // The POST has an empty body and runs on the IO dispatcher. The result is discarded.
            withContext(Dispatchers.IO) {
                val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
                okHttpUtil.executePostWithMediaType(
                    url = url,
                    body = "",
                    token = token,
                    requestMediaType = requestMediaType
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //请求标记是否播放的URL地址
    suspend fun embyPlayed(domain: String, userId: String, videoId: String, requestMediaType: String, token: String, markPlay: Boolean) {
        // 构建请求URL
        val jfAPI = Api
        val secretKey = jfAPI.secretKeyUrl
        // Four URL shapes: mark or unmark, each with an "emby" variant carrying query fields and a
        // bare variant. Unmarking uses the /Delete suffix, still sent as a POST.
        val playedUrl = if (markPlay) {
            if (requestMediaType == "emby"){
                val deviceName = SystemTool.getDeviceModel()
                val deviceId = MyApplication.getInstance().secondString
                val applicationName = MyApplication.getInstance().firstString
                "$domain/emby/Users/$userId/PlayedItems/$videoId?X-Emby-Token=${token}&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=${deviceName}&X-Emby-Device-Id=${deviceId}&X-Emby-Client-Version=${applicationName}"
            }else{
                "$domain/Users/$userId/PlayedItems/$videoId"
            }
        } else {
            if (requestMediaType == "emby"){
                val deviceName = SystemTool.getDeviceModel()
                val deviceId = MyApplication.getInstance().secondString
                val applicationName = MyApplication.getInstance().firstString
                "$domain/emby/Users/$userId/PlayedItems/$videoId/Delete?X-Emby-Token=${token}&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=${deviceName}&X-Emby-Device-Id=${deviceId}&X-Emby-Client-Version=${applicationName}"
            }else{
                "$domain/Users/$userId/PlayedItems/$videoId/Delete"
            }
        }

        // There is no try/catch here, so a network exception propagates to the caller. In
        // showVideoControlPlayed the callback then never runs.
        val embyPlayedData = withContext(Dispatchers.IO) {
            val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
            okHttpUtil.executePostWithMediaType(
                url = playedUrl,
                body = "",
                token=token,
                requestMediaType=requestMediaType
            ).isSuccessful
        }
        // The refresh event is posted only when the response code is 2xx.
        if (embyPlayedData) {
            // 发送 EventBus 事件通知刷新 UI
            EventBus.getDefault().post(MessageEvent("refreshEJ", 8096))
        }
    }
    // 定义一个函数来处理 IntroStart 和 IntroEnd 的值
    suspend fun getIntroStartTimeLong(
        videoId: String,
        domain: String,
        userId: String,
        token: String,
        requestMediaType: String,
        timeType: String = "ms",// 默认为毫秒，可传入"ms"或"s"
        embyVideoDetail: EmbyVideoDetail? = null
    ): ArrayList<Long> {
        // An exception anywhere below, including the unsupported-timeType throw, ends in the catch
        // and yields [0, 0]. Callers never see an exception.
        try {
            // 如果没有提供 embyVideoDetail，则从服务器获取
            val videoDetail = embyVideoDetail ?: run {
                // Runs only when no embyVideoDetail was passed in. It fetches the item JSON on the
                // IO dispatcher and parses it into EmbyVideoDetail.
                val detail = withContext(Dispatchers.IO) {
                    val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
                    val url = Api.itemUrl(domain, userId, videoId, token, requestMediaType)
                    okHttpUtil.executeGetWithToken(url, requestMediaType, token).body.string()
                }
                GsonBuilder().create().fromJson(
                    detail,
                    EmbyVideoDetail::class.java
                )
            }

            // 遍历章节，找到 IntroStart 和 IntroEnd 标记
            var introStartTicks: Long? = null
            var introEndTicks: Long? = null

            // Null Chapters leave both markers null, which gives [0, 0].
            videoDetail.Chapters?.let { chapters ->
                for (chapter in chapters) {
                    // The loop stops once both markers are set. Before that, a repeated IntroStart
                    // overwrites the earlier one, so the last IntroStart seen before the first
                    // IntroEnd is kept.
                    when (chapter.markerType) {
                        "IntroStart" -> introStartTicks = chapter.startPositionTicks
                        "IntroEnd" -> introEndTicks = chapter.startPositionTicks
                    }
                    // 提前退出循环，无需遍历完
                    if (introStartTicks != null && introEndTicks != null) break
                }
            }

            // 如果找不到开始或结束时间标记，返回 [0, 0]
            if (introStartTicks == null || introEndTicks == null) {
                // A result of [0, 0] cannot be told apart from a real intro starting and ending at
                // zero.
                return arrayListOf(0L, 0L)
            }

            // 根据 timeType 确定转换系数
            // 1 tick = 100纳秒，所以 10000 ticks = 1毫秒，10000000 ticks = 1秒
            val conversionFactor = when (timeType) {
                "ms" -> 10000L // 转换为毫秒的系数 (tick = 100纳秒, 10000 ticks = 1毫秒)
                "s" -> 10000000L // 转换为秒的系数 (tick = 100纳秒, 10000000 ticks = 1秒)
                else -> throw IllegalArgumentException("不支持的时间类型: $timeType") // 立即抛出异常，快速失败
            }

            // 计算并返回时间
            val startTime = introStartTicks!! / conversionFactor
            // Example: IntroEnd at 900,000,000 ticks gives 90 with "s" and 90,000 with "ms".
            // Integer division drops any remainder.
            val endTime = introEndTicks!! / conversionFactor




            // 将结果放入 Serializable 列表并返回
            return arrayListOf(startTime, endTime)

        } catch (e: Exception) {
            // 捕获并打印异常
            e.printStackTrace()
        }

        // 默认情况下返回 [0, 0]
        return arrayListOf(0L, 0L)
    }
    }


}
