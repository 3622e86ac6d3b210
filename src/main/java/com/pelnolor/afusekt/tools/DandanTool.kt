/*
 * Looks up bullet comments for an anime episode over HTTP and pushes them onto a DanmakuView. The
 * interactive path opens a dialog: an anime search fills a grid and an episode search fills a
 * list, and choosing a list entry passes that Anime and the dialog to the caller's callback. The
 * silent path resolves an episode id with getEpisodeId, then getDanmuContent downloads and parses
 * the comments. During playback updateDanmaku is called with the current second and adds each
 * matching comment once, marking it so repeated calls do not add it again. Requests run on
 * Dispatchers.IO or OkHttp's callback thread, and view changes run on the main thread.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.Anime
import com.pelnolor.afusekt.bean.AnimeVideo
import com.pelnolor.afusekt.bean.DanDanAnimBean
import com.pelnolor.afusekt.bean.DandanVideoList
import com.pelnolor.afusekt.bean.DanmuContent
import com.pelnolor.afusekt.recyclerviewAdapter.DanmuListAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.math.ceil

/**
 * Holds only a companion object with no fields, so every helper is called on the class without an
 * instance.
 */
class DandanTool {
    companion object {


        /**
         * 展示弹幕搜索与选择对话框
         * @param activity BaseActivity
         * @param name      动画名称
         * @param i            需要加载默认弹幕的番剧集数
         * @param type      番剧种类
         * @param danmukuView 弹幕展示视图
         * @param callback  选择弹幕后回调
         */
        fun danmuDialog(activity: BaseActivity<*>, name: String, i: Int, type: String, danmukuView: DanmakuView, callback: (Anime?, AlertDialog) -> Unit) {
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dandan, null)
            //获取视图
            val etSearch = view.findViewById<TextInputLayout>(R.id.etSearch)
            val typeSearch = view.findViewById<TextInputLayout>(R.id.typeSearch)
            val episode = view.findViewById<TextInputLayout>(R.id.episode)
            val rvList = view.findViewById<RecyclerView>(R.id.rvList)
            val rvVideoList = view.findViewById<RecyclerView>(R.id.rvVideoListDescotor)
            val progress = view.findViewById<CircularProgressIndicator>(R.id.progressIndicator)
            //初始化
            etSearch.editText?.setText(name)
            // The episode field only displays i; every search below keeps using the i passed in,
            // not what the user types here.
            episode.editText?.setText(i.toString())
            (typeSearch.editText as? MaterialAutoCompleteTextView)?.setText(type, true)

            // Grid for the anime search results, with 5 columns when MyApplication.instance.flagD
            // is true and 3 otherwise.
            val layoutManager = GridLayoutManager(activity, if (MyApplication.instance.flagD) { 5 } else { 3 })
            //中心的MaterialAlertDialogBuilder
            val dialog = MaterialAlertDialogBuilder(activity).apply {
                // Back presses and touches outside do not close the dialog.
                setCancelable(false)
                setView(view)
                setTitle(activity.getString(R.string.danmu_search))
                setNegativeButton(activity.getString(R.string.btnCancel_text), DialogButtonListener(29))
            }.create().apply {
                show()
                danmukuView.j()
                // Set on the created dialog after show, the listener gets the view, the caller's
                // callback and the dialog itself for when it is dismissed.
                setOnDismissListener(DanmakuDismissListener(danmukuView, callback, this))
            }
            //搜索框添加监听，内容变化后进行搜索
            etSearch.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                }

                override fun afterTextChanged(s: Editable?) {
                    // Empty text, for example after clearing the field, starts no search, so the
                    // previous results stay on screen.
                    if (s != null && s.isNotEmpty()) {
                        val searchKey = s.toString()
                        // Each non-empty edit launches its own request, and a later successful
                        // response replaces the adapter set by an earlier one.
                        getDnamuList(searchKey, dialog, activity, rvList, i, type, progress, callback)
                    }
                }
            })

            // Shown before the first search; getDnamuList hides it on the main thread once a
            // response parses, but not when the request or parsing throws.
            progress.visibility = View.VISIBLE
            getDnamuList(name, dialog, activity, rvList, i, type, progress, callback)

            // Tapping an anime in the grid re-runs the episode search with that anime's title,
            // keeping the original episode number and type.
            val rvItemClick = { item: AnimeVideo ->
                progress.visibility = View.VISIBLE
                getDnamuList(item.animeTitle, dialog, activity, rvList, i, type, progress, callback)
            }
            //网络请求后加载列表的回调
            val success = object : Callback {
                // Network failures are ignored, so the grid just stays empty.
                override fun onFailure(call: Call, e: IOException) {

                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // OkHttp callbacks run off the main thread, which is why the adapter is
                        // installed through runOnUiThread below.
                        val responseBody = response.body?.string()
                        // A null body or malformed JSON ends in the catch block, leaving the grid
                        // unchanged.
                        val record: DandanVideoList = Gson().fromJson(responseBody, DandanVideoList::class.java)
                        if (record.success){
                            activity.runOnUiThread(AdapterSetupTask(rvVideoList, record, rvItemClick))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
            rvVideoList.layoutManager = layoutManager
            // This anime search uses only the initial name; later edits in the search box run the
            // episode search instead.
            OkHttpUtilForVideoDetail.getInstance().enqueueGet(Api.dandanApiBase + "/search/anime?keyword=${name}", success)
        }

        /**
         * 无交互的弹幕搜索
         * @param i         需要加载默认弹幕的番剧集数
         * @param name      动画名称
         * @param type      番剧种类
         */
        suspend fun getDanmuContentDefault(i: Int, name: String, type: String) = getDanmuContent(name, i, type)

        /**
         * Searches episodes for searchKey and lists the matching anime in rvList; picking one
         * calls callback with that anime and the dialog.
         */
        fun getDnamuList(searchKey: String, dialog: AlertDialog, activity: BaseActivity<*>, rvList: RecyclerView, i: Int, type: String, progress: CircularProgressIndicator, callback: (Anime, AlertDialog) -> Unit) {
            // A fresh scope per call, not tied to the dialog or activity, so dismissing the dialog
            // does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val dandanListJSon = withContext(Dispatchers.IO) {
                        // Movies are searched with the literal "movie" in place of an episode
                        // number; for type "tv" and i = 3 the string "3" is passed.
                        val url = Api.dandanSearchEpisodeUrl(searchKey, if (type == "movie") "movie" else i.toString())
                        OkHttpUtilForVideoDetail.getInstance().executeGet(url).body?.string()
                    }
                    // If parsing fails the main-thread block is skipped, so the progress indicator
                    // stays visible.
                    val record = Gson().fromJson(dandanListJSon, DanDanAnimBean::class.java)

                    withContext(Dispatchers.Main) {
                        progress.visibility = View.GONE
                        if (record.success) {
                            val danmuListAdapter = DanmuListAdapter { anime -> callback(anime, dialog) }
                            danmuListAdapter.items = record.animes
                            // A new LinearLayoutManager and adapter are installed on every
                            // successful search.
                            rvList.layoutManager = LinearLayoutManager(activity)
                            rvList.adapter = danmuListAdapter
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 弹幕请求
         * @param animeName 该番剧名称
         * @param episodeId 番剧集数
         */
        suspend fun getDanmuContent(animeName: String, episodeId: Int, episodeType: String, animeId: String = ""): DanmuContent? {
            return try {
                // A non-empty animeId is used directly as the episode id and skips the search;
                // getDanmuContentDefault never passes one.
                val dandanEpid = animeId.ifEmpty {
                    getEpisodeId(animeName, episodeId, episodeType)
                }
                Log.d("danmuContent-dandanEpid", dandanEpid.toString())
                // Covers both a failed lookup (null) and one that found no episodes (empty
                // string).
                if (dandanEpid.isNullOrEmpty()) return null
                // Call OkHttp library to get json return
                val data = withContext(Dispatchers.IO) {
                    // A missing body makes the parsed object null, so reading count below throws
                    // and the catch returns null.
                    OkHttpUtilForVideoDetail.getInstance().executeGet("${Api.dandanApiBase}/comment/${dandanEpid}?withRelated=true").body?.string()
                }

                val danmuContent = Gson().fromJson<DanmuContent>(data, DanmuContent::class.java)
                Log.d("danmuContent", danmuContent.count.toString())
                // An episode without comments returns null just like a failure, so callers only
                // receive content with at least one comment.
                return if (danmuContent.comments.isEmpty()) null else danmuContent
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 获取动画的dandanplayID
         * @param animeName 该动画名称
         * @param episodeId 番剧集数
         */
        suspend fun getEpisodeId(animeName: String, episodeId: Int, episodeType: String): String? {
            // When RoleValue.danDanCanCheck is false no request is made and the result is null.
            if (!RoleValue.danDanCanCheck) return null
            return try {
                val dandanListJSon = withContext(Dispatchers.IO) {
                    val url = Api.dandanSearchEpisodeUrl(animeName, if (episodeType == "movie") "movie" else episodeId.toString())
                    OkHttpUtilForVideoDetail.getInstance().executeGet(url).body?.string()

                }
                val record = Gson().fromJson(dandanListJSon, DanDanAnimBean::class.java)
                if (record.success) {
                    var dandanEpid: String? = null
                    // Prefers the first anime whose type equals episodeType, otherwise falls back
                    // to the first anime in the result.
                    val animeById = record.animes.find {
                        it.type == episodeType
                    }
                    if (animeById != null) {
                        val firstOrNull = animeById.episodes.firstOrNull()
                        // Only the first episode is taken; an anime with no episodes yields an
                        // empty string rather than null.
                        dandanEpid = firstOrNull?.episodeId ?: ""
                    } else {
                        dandanEpid = record.animes.firstOrNull()?.episodes?.firstOrNull()?.episodeId ?: ""
                    }
                    dandanEpid
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 在主线程中更新弹幕内容
         * @param currentPosition  弹幕时间（秒）
         * @param danmuContent     弹幕内容
         * @param danmakuContext   弹幕配置
         * @param danmakuView      弹幕绘制视图
         */
        suspend fun updateDanmaku(currentPosition: Int, danmuContent: DanmuContent?, danmakuContext: DanmakuContext?, danmakuView: DanmakuView, activity: Context) {
            // Without content nothing is drawn.
            if (danmuContent == null) return
            val danmuContentAll = danmuContent.comments
            // The first comma-separated value of p, rounded up, must equal currentPosition; for
            // "12.3,1,255" ceil(12.3) = 13, so it shows at second 13, while "12.0,…" shows at 12.
            val danmuContentShow = danmuContentAll.filter {
                ceil(it.p.split(",")[0].toFloat()).toInt() == currentPosition
            }
            danmuContentShow.forEach {
                // The add flag stops a comment being added twice when the same second is passed
                // again, for example after seeking back.
                if (it.add) return@forEach
                it.add = true
                // The third value of p is used as the colour and the second as the type passed to
                // createDanmaku; a p with fewer than three values throws here.
                val colorInt = it.p.split(",")[2].toInt()
                val danmuType = it.p.split(",")[1].toInt()
                // Each new comment switches to the main thread separately before touching the
                // view.
                withContext(Dispatchers.Main) {

                    danmakuContext?.apply {
                        val danmu = mDanmakuFactory.createDanmaku(danmuType)
                        // Read from the danmu_size setting again for every comment added.
                        val danmuSize = SpUtil.getInstance().getSettingInt(25, activity, "danmu_size")
                        danmu.c = it.m
                        danmu.k = 5
                        danmu.o(danmakuView.currentTime)
                        danmu.j = danmuSize.toFloat()
                        danmu.f = colorInt
                        // Black is chosen for colours with luminance above 0.5 and white
                        // otherwise; yellow 0xFFFF00, with luminance about 0.93, gets black.
                        danmu.i = if (ColorUtils.calculateLuminance(colorInt) > 0.5) Color.BLACK else Color.WHITE
                        danmakuView.addDanmaku(danmu)
                    }
                }
            }
        }
    }


}
