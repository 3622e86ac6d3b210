package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.VideoDataSyncBean
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/**
 * Both target and data are cast by action: 0 wants a TextInputLayout and an AccountView, 1 a
 * DeviceFindView and a VideoDataSyncBean, 2 a MediaSettingView and a List of VideoSource, 3 a
 * MediaVideoDetail and an EmbyTvEpBeanItem, 4 a MediaVideoDetail and an optional
 * EmbyEpisodeAdapter, 5 a VideoDetailView and an ObjectRef of TvData, 6 a VideoDetailView and a
 * List of MovieData, and any other value a VideoDetailView and a LinearLayoutManager. A wrong pair
 * throws at the cast.
 */
class ClickActionHandler(
    private val target: KeyEvent.Callback,
    private val data: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // secretAuth 校验
                val accountView = data as AccountView
                val helper = target as TextInputLayout   // 正确拿到 TextInputLayout
                val editText = helper.editText              // 从 TextInputLayout 取 EditText
                // A null EditText gives the string "null" here rather than an empty string, so
                // that case skips the error and goes on to send the request.
                val text = editText?.text.toString()

                if (text.isEmpty()) {
                    helper.error = accountView.getString(R.string.et_error_tip)
                } else {
                    val secret = helper.editText?.text.toString()
                    val mapBean: MutableMap<String, Any> =
                        HashMap()
                    mapBean["secret"] = secret
                    // With no saved token, an empty string is sent as the token.
                    val token = SpUtil.getInstance().getSettingStringOrDefault(
                        accountView.applicationContext,
                        "token",
                        ""
                    )
                    OkHttpUtilForUser.getInstance().postJsonWithTokenAsync(
                        "https://service.example/afuseSecret/secretAuth",
                        Gson().toJson(mapBean),
                        token,
                        SecretAuthCallback(accountView, secret)
                    )
                }
            }

            1 -> { // 合并最新历史
                val deviceFindView = target as DeviceFindView
                val db = AppDatabase.getDatabase(deviceFindView.applicationContext)
                val videoDataSyncBean = data as VideoDataSyncBean
                // The listed histories are deleted before the library rows are inserted, and these
                // database calls run on the click thread.
                db.getPlayHistoryDao().deleteHistories(videoDataSyncBean.history)

                val movieList = mutableListOf<MovieData>()
                for (item in videoDataSyncBean.movies) {
                    movieList.add(
                        MovieData(
                            video_id = item.id,
                            video_sourceFiles = item.sourceFiles,
                            video_name = NameTools.extractMovieTitle(item.sourceFiles),
                            video_type = item.sourceType,
                            video_sourceId = item.sourceId,
                            video_year = NameTools.extractYear(item.sourceFiles),
                            video_tmdbName = item.videoName,
                            video_tmdbRating = item.voteAverage,
                            video_tmdbId = item.videoId,
                            video_tmdbPoster = item.backdropPath,
                            video_tmdbCollectionId = item.collectionId,
                            video_tmdbCollectionName = item.collectionName,
                            video_tmdbCollectionPoster = item.collectionPosterPath,
                            video_tmdbPoster2 = item.posterPath,
                            video_genre = item.categories,
                            video_tmdbOverview = item.backdropPath,
                            video_path = item.path,
                            video_date = item.date,
                            video_show = item.show,
                            video_see = item.see,
                            video_collection = item.collection,
                            video_step = item.finish
                        )
                    )
                }

                val tvList = mutableListOf<TvData>()
                for (item in videoDataSyncBean.shows) {
                    tvList.add(
                        TvData(
                            video_id = item.id,
                            video_sourceFiles = item.sourceFiles,
                            video_name = NameTools.cleanTvTitle(item.sourceFiles),
                            video_type = item.sourceType,
                            video_sourceId = item.sourceId,
                            video_year = NameTools.extractYear(item.sourceFiles),
                            video_show_id = item.tvID,
                            video_show_name = item.tvName,
                            video_season = NameTools.parseSeasonNumber(item.sourceFiles),
                            video_episode = NameTools.parseEpisodeNumber(item.sourceFiles),
                            video_genre_ids = item.genreIds,
                            video_poster_path = item.posterPath,
                            video_backdrop_path = item.backdropPath,
                            first_air_date = item.firstAirDate,
                            vote_average = item.voteAverage,
                            episode_name = item.tvEpisodeName,
                            episode_path = item.path,
                            episode_date = item.date,
                            episode_show = item.show,
                            episode_see = item.see,
                            episode_collection = item.collection,
                            episode_progress = item.progress,
                            episode_progressTotal = item.progressTotal,
                            episode_step = item.finish
                        )
                    )
                }

                // Shows are inserted before movies; the toast and finish only happen if both
                // inserts return without throwing.
                db.getTvDataDao().insertTv(tvList)
                db.getMovieDataDao().insertMovie(movieList)
                Toast.makeText(deviceFindView.applicationContext, deviceFindView.getString(R.string.pull_succeed), Toast.LENGTH_SHORT).show()
                deviceFindView.finish()
            }

            2 -> { // 弹出切换源菜单
                val mediaSettingView = target as MediaSettingView
                // Non-paid roles get a dialog and no menu.
                if (!RoleValue.isPaidRole) {
                    mediaSettingView.showDialog(
                        mediaSettingView.getString(R.string.setting_tip),
                        mediaSettingView.getString(R.string.single_source)
                    )
                    return
                }

                val pop = PopupMenu(mediaSettingView, v, Gravity.BOTTOM)
                val menu = pop.menu
                @Suppress("UNCHECKED_CAST")
                val sourceList: List<VideoSource> = data as List<VideoSource>

                // 菜单为 MenuBuilder 时才添加条目和图标
                if (menu is MenuBuilder) {
                    // Every entry gets item id 0, so the click listener has to tell entries apart
                    // by position or title, not by id.
                    menu.add(0, 0, 0, mediaSettingView.getString(R.string.choose_video_source_default))
                    for (item in sourceList) {
                        // Each source shows its backup label, or its name when the label is empty.
                        menu.add(0, 0, 0, item.backup.ifEmpty { item.name })
                    }
                    // Icons are only added when the menu is a MenuBuilder; otherwise the popup
                    // still shows, with plain entries.
                    menu.setOptionalIconsVisible(true)

                    val radius = mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_corner_radius_8dp)
                    val options = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(RoundedCorners(radius))
                        .override(
                            mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_size_24dp),
                            mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_size_24dp)
                        )

                    val hMarginPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, mediaSettingView.resources.displayMetrics
                    ).toInt()

                    // Visible item 0 is the default entry, and item i maps to sourceList[i - 1];
                    // this only holds while every added entry stays visible and in the order it
                    // was added.
                    for (i in 0 until menu.visibleItems.size) {
                        val mi = menu.visibleItems[i] as MenuItemImpl
                        if (i == 0) {
                            mi.setIcon(R.drawable.ic_monitor)
                            mi.icon?.let { icon ->
                                val inset = InsetDrawable(icon, hMarginPx, 0, hMarginPx, 0)
                                mi.icon = inset
                            }
                        } else {
                            val item = sourceList[i - 1]
                            if (!item.icon.isNullOrEmpty()) {
                                // The remote icon loads asynchronously, so MenuIconTarget sets it
                                // after the popup may already be showing.
                                Glide.with(mediaSettingView)
                                    .asDrawable()
                                    .load(item.icon)
                                    .apply(options)
                                    .into(MenuIconTarget(mi, hMarginPx))
                            } else {
                                // Types other than these three leave the item without an icon, and
                                // the inset below is then skipped.
                                when (item.sourceType) {
                                    "jellyfin" -> mi.setIcon(R.drawable.ic_jellyfin)
                                    "Plex" -> mi.setIcon(R.drawable.ic_plex)
                                    "emby" -> mi.setIcon(R.drawable.ic_emby)
                                }
                                mi.icon?.let { icon ->
                                    val inset = InsetDrawable(icon, hMarginPx, 0, hMarginPx, 0)
                                    mi.icon = inset
                                }
                            }
                        }
                    }
                }

                pop.setOnMenuItemClickListener(SourceMenuClickListener(sourceList, 1, mediaSettingView))
                pop.show()
            }

            3 -> { // 展开/收起剧集简介
                val mediaVideoDetail = target as MediaVideoDetail
                val embyTvEpBeanItem = data as EmbyTvEpBeanItem
                // The overview toggles between the episode text and the series text: if it shows
                // the episode text it switches to the series text, otherwise to the episode text.
                // setupOverviewExpand runs after each change.
                if (mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().overview.text == embyTvEpBeanItem.overview) {
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().overview
                        .text = mediaVideoDetail.videoDetail.overview
                } else {
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().overview
                        .text = embyTvEpBeanItem.overview
                }
                mediaVideoDetail.setupOverviewExpand()
            }

            4 -> { // 切换网格/横向
                val mediaVideoDetail = target as MediaVideoDetail
                if (mediaVideoDetail.displayStyle == "Horizontal") {
                    mediaVideoDetail.displayStyle = "Grid"
                    val context = mediaVideoDetail.applicationContext
                    // The column count comes from the guide_width dimension, and that same count
                    // is used for the spacing decoration and the grid.
                    val spanCount = PixelUtils.columnWidth(context, mediaVideoDetail.resources.getDimensionPixelSize(R.dimen.guide_width))
                    // Only the decoration at index 0 is removed, which assumes a single spacing
                    // decoration; without this the grid and horizontal spacing would pile up.
                    if (mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.itemDecorationCount > 0) {
                        mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.removeItemDecorationAt(0)
                    }
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .setPadding(48, 0, 48, 0)
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .addItemDecoration(GridSpacingItemDecoration( spanCount))

                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.layoutManager = GridLayoutManager(context, spanCount)
                } else {
                    mediaVideoDetail.displayStyle = "Horizontal"
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.setPadding(0, 0, 0, 0)
                    MediaVideoDetail.addSpaceDecoration(mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList)
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .layoutManager =
                        LinearLayoutManager(mediaVideoDetail.applicationContext, LinearLayoutManager.HORIZONTAL, false)
                    mediaVideoDetail.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .scrollToPosition(mediaVideoDetail.episodeIndex)
                }
                (data as EmbyEpisodeAdapter?)?.notifyDataSetChanged()
            }

            5 -> { // 剧集简介展开/收起
                val videoDetailView = target as VideoDetailView
                @Suppress("UNCHECKED_CAST")
                val tempTvData: Ref.ObjectRef<TvData> = data as Ref.ObjectRef<TvData>
                // Same toggle as action 3, between the episode overview and the series overview
                // held in the ref.
                if (videoDetailView.getMViewBinding<ActivityVideoDetailViewBinding>().overview.text == tempTvData.element.tvEpisodeOverview) {
                    videoDetailView.getMViewBinding<ActivityVideoDetailViewBinding>().overview
                        .text = tempTvData.element.overview
                } else {
                    videoDetailView.getMViewBinding<ActivityVideoDetailViewBinding>().overview
                        .text = tempTvData.element.tvEpisodeOverview
                }
                videoDetailView.setupExpandButton()
            }

            6 -> { // 电影源菜单
                val videoDetailViews = target as VideoDetailView
                val pop = android.widget.PopupMenu(
                    videoDetailViews,
                    v,
                    Gravity.BOTTOM,
                    com.google.android.material.R.style.Widget_Material3_PopupMenu,
                    com.google.android.material.R.style.Widget_Material3_PopupMenu
                )
                val menu = pop.menu
                @Suppress("UNCHECKED_CAST")
                val movieList = data as List<MovieData>
                for (movieData in movieList) {
                    // Entries are titled by source file, and VideoSourceMenuListener gets the same
                    // list to map the choice back.
                    menu.add(movieData.sourceFiles)
                }
                pop.setOnMenuItemClickListener(VideoSourceMenuListener(videoDetailViews, movieList, 1))
                pop.show()
            }

            else -> { // 默认的 切换列表/网格
                val videoDetailViews = target as VideoDetailView
                if (videoDetailViews.displayMode == "Horizontal") {
                    videoDetailViews.displayMode = "Grid"
                    val context = videoDetailViews.applicationContext
                    val columnCount = PixelUtils.columnWidth(context, videoDetailViews.resources.getDimensionPixelSize(R.dimen.guide_width))
                    videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.setPadding(48, 0, 48, 0)
                    if (videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.itemDecorationCount > 0) {
                        videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.removeItemDecorationAt(0)
                    }
                    videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .addItemDecoration(GridSpacingItemDecoration( columnCount))
                    videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList
                        .layoutManager = GridLayoutManager(context, columnCount)
                } else {
                    videoDetailViews.displayMode = "Horizontal"
                    videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.setPadding(0, 0, 0, 0)
                    VideoDetailView.addHorizontalSpacing(videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList)
                    // The LinearLayoutManager passed in is reused each time, rather than a new one
                    // being built.
                    videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.layoutManager = data as LinearLayoutManager
                    // Scrolls only for a positive position; position 0 is already the start.
                    if (videoDetailViews.episodePosition > 0) {
                        videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.scrollToPosition(videoDetailViews.episodePosition)
                        videoDetailViews.getMViewBinding<ActivityVideoDetailViewBinding>().episodeList.adapter?.notifyDataSetChanged()
                    }
                }
                // episodeAdapter is refreshed after both branches so items relayout for the new
                // style.
                videoDetailViews.episodeAdapter?.notifyDataSetChanged()
            }
        }
    }
}
