/*
 * Handles clicks for several screens from one listener. The integer action picks the behaviour,
 * and target and data are cast to the types that branch expects. Action 0 checks a text field and
 * posts its secret with the stored token. Action 1 writes a synced bundle into the local database.
 * Actions 2 and 6 build source pop-up menus, and actions 3 and 5 swap an overview text. Action 4
 * and every other value switch an episode list between grid and horizontal layout. The creator
 * must pair each action with matching target and data objects, or the casts throw
 * ClassCastException at click time.
 */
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
 * target is typed as KeyEvent.Callback because activities and views such as TextInputLayout both
 * implement it, so one field holds either. data is whatever the chosen branch casts it to, and may
 * be null only where that cast is nullable, as in action 4.
 */
class ClickActionHandler(
    private val target: KeyEvent.Callback,
    private val data: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // secretAuth 校验
                // Here the roles are reversed compared with the other branches: data carries the
                // activity and target is the input layout.
                val accountView = data as AccountView
                val helper = target as TextInputLayout   // 正确拿到 TextInputLayout
                val editText = helper.editText              // 从 TextInputLayout 取 EditText
                val text = editText?.text.toString()

                // An empty entry only sets the field error, and no request is sent.
                if (text.isEmpty()) {
                    helper.error = accountView.getString(R.string.et_error_tip)
                } else {
                    val secret = helper.editText?.text.toString()
                    val mapBean: MutableMap<String, Any> =
                        HashMap()
                    mapBean["secret"] = secret
                    // SecretAuthCallback receives the activity and the secret, so it can act on
                    // the reply after this method has returned.
                    val token = SpUtil.getInstance().getSettingStringOrDefault(
                        accountView.applicationContext,
                        "token",
                        ""
                    )
                    // The POST is asynchronous, so onClick returns at once and any handling of the
                    // reply happens later in the callback.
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
                // The histories named in the bundle are deleted before any movie or show rows are
                // inserted.
                db.getPlayHistoryDao().deleteHistories(videoDataSyncBean.history)

                // Each synced movie is rebuilt as MovieData. The file name and year are derived
                // again from sourceFiles by NameTools instead of being copied, and overview,
                // collection backdrop and release date are left empty.
                val movieList = mutableListOf<MovieData>()
                for (item in videoDataSyncBean.movies) {
                    movieList.add(
                        MovieData(
                            id = item.id,
                            sourceFiles = item.sourceFiles,
                            fileName = NameTools.extractMovieTitle(item.sourceFiles),
                            sourceType = item.sourceType,
                            sourceId = item.sourceId,
                            videoYear = NameTools.extractYear(item.sourceFiles),
                            videoName = item.videoName,
                            voteAverage = item.voteAverage,
                            videoId = item.videoId,
                            backdropPath = item.backdropPath,
                            collectionId = item.collectionId,
                            collectionName = item.collectionName,
                            collectionPosterPath = item.collectionPosterPath,
                            posterPath = item.posterPath,
                            categories = item.categories,
                            overview = "",
                            path = item.path,
                            date = item.date,
                            show = item.show,
                            see = item.see,
                            collection = item.collection,
                            finish = item.finish,
                            collectionBackdropPath = "",
                            releaseDate = ""
                        )
                    )
                }

                // Shows follow the same pattern. Title, year, season and episode are all parsed
                // from sourceFiles, so these fields follow the file name whatever the synced item
                // carried.
                val tvList = mutableListOf<TvData>()
                for (item in videoDataSyncBean.shows) {
                    tvList.add(
                        TvData(
                            id = item.id,
                            sourceFiles = item.sourceFiles,
                            fileName = NameTools.cleanTvTitle(item.sourceFiles),
                            sourceType = item.sourceType,
                            sourceId = item.sourceId,
                            videoYear = NameTools.extractYear(item.sourceFiles),
                            tvID = item.tvID,
                            tvName = item.tvName,
                            tvSeason = NameTools.parseSeasonNumber(item.sourceFiles),
                            tvEpisode = NameTools.parseEpisodeNumber(item.sourceFiles),
                            genreIds = item.genreIds,
                            posterPath = item.posterPath,
                            backdropPath = item.backdropPath,
                            firstAirDate = item.firstAirDate,
                            voteAverage = item.voteAverage,
                            tvEpisodeName = item.tvEpisodeName,
                            path = item.path,
                            date = item.date,
                            show = item.show,
                            see = item.see,
                            collection = item.collection,
                            progress = item.progress,
                            progressTotal = item.progressTotal,
                            finish = item.finish,
                            overview = "",
                            tvEpisodePosterPath = ""
                        )
                    )
                }

                // Shows are inserted before movies. The success toast and finish run only after
                // both inserts return without throwing.
                db.getTvDataDao().insertTv(tvList)
                db.getMovieDataDao().insertMovie(movieList)
                Toast.makeText(deviceFindView.applicationContext, deviceFindView.getString(R.string.pull_succeed), Toast.LENGTH_SHORT).show()
                deviceFindView.finish()
            }

            2 -> { // 弹出切换源菜单
                val mediaSettingView = target as MediaSettingView
                // Users without a paid role get an explanatory dialog, and the menu is never
                // built.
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
                    // The first entry is the default source, followed by one entry per source
                    // labelled with its backup text or, when that is empty, its name. All entries
                    // share id and order 0, so they keep the order they were added in.
                    menu.add(0, 0, 0, mediaSettingView.getString(R.string.choose_video_source_default))
                    for (item in sourceList) {
                        menu.add(0, 0, 0, item.backup.ifEmpty { item.name })
                    }
                    // Pop-up menus hide item icons unless this MenuBuilder flag is set.
                    menu.setOptionalIconsVisible(true)

                    // Remote icons are cropped with rounded corners and resized to the 24dp icon
                    // size before display.
                    val radius = mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_corner_radius_8dp)
                    val options = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(RoundedCorners(radius))
                        .override(
                            mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_size_24dp),
                            mediaSettingView.resources.getDimensionPixelSize(R.dimen.icon_size_24dp)
                        )

                    // This is an 8dp side margin in pixels, for example 16px at density 2.0, later
                    // applied as left and right insets around each icon.
                    val hMarginPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, mediaSettingView.resources.displayMetrics
                    ).toInt()

                    // Visible item i maps to sourceList[i - 1] because the default entry sits at
                    // index 0. With sources A and B, item 2 shows B. This relies on every added
                    // item being visible, in the order added.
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
                                // The remote icon loads asynchronously. MenuIconTarget is handed
                                // the menu item and the margin to set the icon when loading
                                // completes, possibly after the menu is already shown.
                                Glide.with(mediaSettingView)
                                    .asDrawable()
                                    .load(item.icon)
                                    .apply(options)
                                    .into(MenuIconTarget(mi, hMarginPx))
                            } else {
                                // Without an icon URL, a bundled icon is picked by sourceType. The
                                // match is case-sensitive, and any other type leaves the item
                                // without an icon, which the let below then skips.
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
                // The text toggles. If the episode overview is showing, the series overview from
                // videoDetail replaces it; otherwise the episode overview is shown. When both
                // strings are equal, every click shows the series one.
                if (mediaVideoDetail.binding.overview.text == embyTvEpBeanItem.Overview) {
                    mediaVideoDetail.binding.overview
                        .text = mediaVideoDetail.videoDetail.Overview
                } else {
                    mediaVideoDetail.binding.overview
                        .text = embyTvEpBeanItem.Overview
                }
                // Called after the swap so it works on the new text.
                mediaVideoDetail.setupOverviewExpand()
            }

            4 -> { // 切换网格/横向
                val mediaVideoDetail = target as MediaVideoDetail
                // displayStyle records which layout is active; each click flips it and rebuilds
                // the list to match.
                if (mediaVideoDetail.displayStyle == "Horizontal") {
                    mediaVideoDetail.displayStyle = "Grid"
                    val context = mediaVideoDetail.applicationContext
                    val spanCount = PixelUtils.columnWidth(context, mediaVideoDetail.resources.getDimensionPixelSize(R.dimen.guide_width))
                    // Only the decoration at index 0 is removed, so one existing spacing
                    // decoration is replaced rather than stacked under the grid spacing.
                    if (mediaVideoDetail.binding.episodeList.itemDecorationCount > 0) {
                        mediaVideoDetail.binding.episodeList.removeItemDecorationAt(0)
                    }
                    // These padding values are raw pixels, not dp.
                    mediaVideoDetail.binding.episodeList
                        .setPadding(48, 0, 48, 0)
                    mediaVideoDetail.binding.episodeList
                        .addItemDecoration(GridSpacingItemDecoration( spanCount))

                    mediaVideoDetail.binding.episodeList.layoutManager = GridLayoutManager(context, spanCount)
                } else {
                    mediaVideoDetail.displayStyle = "Horizontal"
                    mediaVideoDetail.binding.episodeList.setPadding(0, 0, 0, 0)
                    // The horizontal branch relies on addSpaceDecoration for its spacing. It then
                    // restores a horizontal LinearLayoutManager and scrolls back to the current
                    // episode.
                    mediaVideoDetail.addSpaceDecoration(mediaVideoDetail.binding.episodeList)
                    mediaVideoDetail.binding.episodeList
                        .layoutManager =
                        LinearLayoutManager(mediaVideoDetail.applicationContext, LinearLayoutManager.HORIZONTAL, false)
                    mediaVideoDetail.binding.episodeList
                        .scrollToPosition(mediaVideoDetail.episodeIndex)
                }
                (data as EmbyEpisodeAdapter?)?.notifyDataSetChanged()
            }

            5 -> { // 剧集简介展开/收起
                val videoDetailView = target as VideoDetailView
                @Suppress("UNCHECKED_CAST")
                val tempTvData: Ref.ObjectRef<TvData> = data as Ref.ObjectRef<TvData>
                // Same toggle as action 3, between the episode overview and the overview of the
                // current TvData.
                if (videoDetailView.binding.overview.text == tempTvData.element.tvEpisodeOverview) {
                    videoDetailView.binding.overview
                        .text = tempTvData.element.overview
                } else {
                    videoDetailView.binding.overview
                        .text = tempTvData.element.tvEpisodeOverview
                }
                videoDetailView.setupExpandButton()
            }

            6 -> { // 电影源菜单
                val videoDetailViews = target as VideoDetailView
                // A framework PopupMenu styled with the Material 3 pop-up style, passed as both
                // style attribute and style resource.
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
                    // One entry per movie file, titled by its sourceFiles, in list order.
                    menu.add(movieData.sourceFiles)
                }
                pop.setOnMenuItemClickListener(VideoSourceMenuListener(videoDetailViews, movieList, 1))
                pop.show()
            }

            else -> { // 默认的 切换列表/网格
                val videoDetailViews = target as VideoDetailView
                // Mirrors action 4, using displayMode and the VideoDetailView fields.
                if (videoDetailViews.displayMode == "Horizontal") {
                    videoDetailViews.displayMode = "Grid"
                    val context = videoDetailViews.applicationContext
                    val columnCount = PixelUtils.columnWidth(context, videoDetailViews.resources.getDimensionPixelSize(R.dimen.guide_width))
                    videoDetailViews.binding.episodeList.setPadding(48, 0, 48, 0)
                    if (videoDetailViews.binding.episodeList.itemDecorationCount > 0) {
                        videoDetailViews.binding.episodeList.removeItemDecorationAt(0)
                    }
                    videoDetailViews.binding.episodeList
                        .addItemDecoration(GridSpacingItemDecoration( columnCount))
                    videoDetailViews.binding.episodeList
                        .layoutManager = GridLayoutManager(context, columnCount)
                } else {
                    videoDetailViews.displayMode = "Horizontal"
                    videoDetailViews.binding.episodeList.setPadding(0, 0, 0, 0)
                    videoDetailViews.run { binding.episodeList.addHorizontalSpacing() }
                    // The horizontal layout manager comes in as data, so the caller supplies and
                    // keeps that instance; any other data type throws here.
                    videoDetailViews.binding.episodeList.layoutManager = data as LinearLayoutManager
                    // Position 0 needs no scroll because a fresh layout starts there.
                    if (videoDetailViews.episodePosition > 0) {
                        videoDetailViews.binding.episodeList.scrollToPosition(videoDetailViews.episodePosition)
                        videoDetailViews.binding.episodeList.adapter?.notifyDataSetChanged()
                    }
                }
                // Both branches end by redrawing the episode adapter so its items rebind for the
                // new layout.
                videoDetailViews.episodeAdapter?.notifyDataSetChanged()
            }
        }
    }
}
