/*
 * Routes toolbar and popup menu clicks for several detail screens. The private primary constructor
 * stores five untyped slots, and onMenuItemClick casts them back in a way that depends on kind.
 * Kind 0 serves MediaVideoDetail, kind 1 serves VideoDetailView for movies, kind 2 serves
 * VideoDetailView for TV episodes, and any other kind treats the slots as a version picker. Player
 * menus, favourites, downloads and episode saves run in the screen's lifecycleScope, while toolbar
 * icons change at once. Each kind branch ends by returning true, so a click that gets that far is
 * reported as handled.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.TraktTools
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Menu item click listener shared by the video detail screens and [EJActivity];
 * [kind] selects which screen's handling applies.
 */
class MenuItemDispatcher private constructor(
    val kind: Int,
    val owner: Any,
    val extra: Any?,
    val list: Any?,
    val callback: Any?
) : Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * The caller's extra, list and callback go into the slots of the same names. For kind 0 they
     * hold the playback info, the online-type string and the parent id. For kind 1 they hold the
     * movie list, the shown movie and the current movie. For kind 2 they hold the episode holder,
     * the episode list and a TvData.
     */
    constructor(
        activity: BaseActivity<*>,
        extra: Any?,
        list: Any?,
        callback: Any?,
        kind: Int
    ) : this(kind, activity, extra, list, callback)

    /**
     * Fixes kind to 3 and shifts the arguments: the version titles go into owner, the activity
     * into extra, the sources into list and the lambda into callback. The else branch reads them
     * back in that order.
     */
    constructor(
        videoSourceSelectedVersion: ArrayList<String?>,
        activity: EJActivity,
        videoSources: List<VideoSource>,
        selectChange: (String) -> Unit
    ) : this(3, videoSourceSelectedVersion, activity, videoSources, selectChange)

    /**
     * Generic casts such as List<MovieData> cannot be checked at run time, so a wrong slot type
     * only fails where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (kind) {
            0 -> {
                val view = owner as MediaVideoDetail
                val parentId = callback as String
                val playbackInfo = extra as EmbyPlayBackInfoBean?
                when (item!!.itemId) {
                    R.id.menu_play -> {
                        val onlineType = list as String
                        view.lifecycleScope.launch {
                            // A null playback info throws inside the coroutine, not at the click.
                            showPlayerMenu(view, playbackInfo!!, onlineType, parentId)
                        }
                    }
                    R.id.menu_watched -> {
                        view.lifecycleScope.launch {
                            setPlayedFromMenu(view, item)
                        }
                    }
                    R.id.menu_refresh -> {
                        // Unlike the other branches of this kind, this call is made directly on
                        // the click and not launched in a coroutine.
                        MediaServiceRequestTool.removeFromResume(
                            view.domain, view.userId, view.videoDetail.Id,
                            view.clientId, view.token
                        )
                    }
                    R.id.menu_local_mark -> {
                        val isFav = view.videoDetail.UserData.IsFavorite
                        // The icon is picked from the favourite state before the click, and that
                        // old value is what setFavoriteFromMenu receives. Example: IsFavorite true
                        // shows heart_plus and passes true.
                        val iconRes = if (isFav) R.drawable.heart_plus else R.drawable.heart_minus
                        view.binding.topAppBar.menu.findItem(R.id.menu_local_mark)
                            .setIcon(view.resources.getDrawable(iconRes, view.theme))
                        view.lifecycleScope.launch {
                            setFavoriteFromMenu(view, isFav)
                        }
                    }
                }
                // The check is by title, outside the id switch, so it fires for any item titled
                // with R.string.operate, including entries from other menus.
                if (item.title == view.getString(R.string.operate)) {
                    view.lifecycleScope.launch {
                        DownloadLauncher(view, parentId, playbackInfo!!).run()
                    }
                }
                return true
            }
            1 -> {
                val view = owner as VideoDetailView
                val movieList = extra as List<MovieData>
                val movie = list as MovieData
                when (item!!.itemId) {
                    R.id.menu_edit_info -> {
                        val intent2Info = Intent(view.applicationContext, MovieInfoEditView::class.java)
                        // Takes the first version whose sourceFiles equals the version label. If
                        // none matches, the edit screen still opens, but without the "msg" extra.
                        val editMovie = movieList.filter {
                            it.sourceFiles == view.binding.selectVersion.text
                        }.getOrNull(0)
                        val editId = editMovie?.id
                        if (editId != null) {
                            intent2Info.putExtra("msg", editId)
                        }
                        view.activityLauncher.launch(intent2Info)
                    }
                    R.id.menu_play -> {
                        view.showPlayerMenu(movie)
                    }
                    R.id.menu_refresh -> {
                        view.showConfirmDialog(movie)
                    }
                    R.id.menu_local_mark -> {
                        // The icon and the collection flag flip together, and the whole row is then
                        // written back, so the stored value always follows the icon shown.
                        if (!movie.collection) {
                            val new_heart = R.drawable.heart_minus
                            view.binding.topAppBar.menu
                                .findItem(R.id.menu_local_mark)
                                .setIcon(view.resources.getDrawable(new_heart, view.theme))
                            movie.collection = true
                        } else {
                            val new_heart = R.drawable.heart_plus
                            view.binding.topAppBar.menu
                                .findItem(R.id.menu_local_mark)
                                .setIcon(view.resources.getDrawable(new_heart, view.theme))
                            movie.collection = false
                        }
                        AppDatabase.getInstance(view.applicationContext).getMovieDataDao().updateMovie(movie)
                    }
                    R.id.menu_watched -> {
                        // Every version in the list is updated. The flag is true only when the
                        // title is R.string.teach2, so three versions give three calls with the
                        // same flag.
                        for (i in movieList) {
                            view.updateWatchStatus(i, "movie", i.sourceFiles, item.title == view.getString(R.string.teach2))
                        }
                        // Trakt is only contacted when the first version has an imdbId. A
                        // cancel_mark title deletes its history with season and episode 0. Any
                        // other title, not just teach2, uploads a "stop" at 100 percent.
                        val imdbId = movieList.getOrNull(0)?.imdbId ?: ""
                        if (imdbId.isNotEmpty()) {
                            if (item.title == view.getString(R.string.cancel_mark)) {
                                movieList.getOrNull(0)?.let {
                                    TraktTools.traktHistoryDelete(it.imdbId, "movie", 0, 0,
                                        view.applicationContext)
                                }
                            } else {
                                movieList.getOrNull(0)?.let {
                                    TraktTools.traktVideoUpload("stop", "movie", it, it.traktId,
                                        imdbId, it.videoId, 0, 0, 100f, it.videoName,
                                        it.videoYear, view.applicationContext)
                                }
                            }
                        }
                    }
                }
                if (item.title == view.getString(R.string.operate)) {
                    // The callback slot is cast only when this branch runs, so a wrong type goes
                    // unnoticed until then.
                    val currentMovie = callback as MovieData
                    view.lifecycleScope.launch {
                        MovieDealPlayer(view, movie, currentMovie).run()
                    }
                }
                return true
            }
            2 -> {
                val view = owner as VideoDetailView
                // The episode is read through the holder's element at click time. This picks up
                // whichever episode the holder has then, not the one held when the dispatcher was
                // built.
                val tvEpisode = extra as Ref.ObjectRef<TvData>
                // A null item skips every case here but still throws at the item!! on the title
                // check below.
                when (item?.itemId) {
                    R.id.menu_edit_info -> {
                        val intent2Info = Intent(view.applicationContext, TvInfoEditView::class.java)
                        intent2Info.putExtra("msg", tvEpisode.element.id)
                        view.activityLauncher.launch(intent2Info)
                    }
                    R.id.menu_refresh -> {
                        val tvData = tvEpisode.element
                        val builder = MaterialAlertDialogBuilder(view)
                        builder.setTitle(view.resources.getString(R.string.warning1))
                        builder.setMessage(view.resources.getString(R.string.warning2))
                        builder.setNegativeButton(
                            view.resources.getString(R.string.cancel),
                            DialogButtonListener(19)
                        )
                        // Only the affirm button passes the episode on, as a kind 2 delete. Cancel
                        // hands off to a separate listener.
                        builder.setPositiveButton(view.resources.getString(R.string.affirm),
                            DeleteConfirmListener(view, 2, tvData))
                        builder.create().show()
                    }
                    R.id.menu_play -> {
                        val tvData = tvEpisode.element
                        // The platform PopupMenu is used here, anchored at the end of the top app
                        // bar with the custom style for both its attribute and its resource.
                        val popupMenu = android.widget.PopupMenu(view,
                            view.binding.topAppBar,
                            android.view.Gravity.END, R.style.Style_Custom_PopUpMenu, R.style.Style_Custom_PopUpMenu)

                        // SMB sources offer only VLC. Other sources list MPV, VLC and EXO in that
                        // order.
                        if (tvData.sourceType == "SMB") {
                            popupMenu.menu.add("VLC")
                        } else {
                            popupMenu.menu.add("MPV")
                            popupMenu.menu.add("VLC")
                            popupMenu.menu.add("EXO")
                        }
                        popupMenu.setOnMenuItemClickListener(
                            VersionMenuClickListener(view, 1))
                        popupMenu.show()
                    }
                    R.id.menu_local_mark -> {
                        if (!tvEpisode.element.collection) {
                            val new_heart = R.drawable.heart_minus
                            view.binding.topAppBar.menu
                                .findItem(R.id.menu_local_mark)
                                .setIcon(view.resources.getDrawable(new_heart, view.theme))
                            // The collection flag is changed in place on the shared episode
                            // before it is passed on to be saved.
                            tvEpisode.element.collection = true
                        } else {
                            val new_heart = R.drawable.heart_plus
                            view.binding.topAppBar.menu
                                .findItem(R.id.menu_local_mark)
                                .setIcon(view.resources.getDrawable(new_heart, view.theme))
                            tvEpisode.element.collection = false
                        }
                        view.lifecycleScope.launch {
                            // Gets the element after its collection flag was flipped above.
                            launchSameTvUpdate(view, tvEpisode.element)
                        }
                    }
                    R.id.menu_watched -> {
                        // The list slot is cast only in this branch.
                        val tvList = list as List<TvData>
                        for (i in tvList) {
                            view.updateWatchStatus(i, "tv", i.sourceFiles,
                                item?.title == view.getString(R.string.teach2))
                        }
                        val imdbId = tvList.getOrNull(0)?.imdbId ?: ""
                        if (imdbId.isNotEmpty()) {
                            if (item?.title == view.getString(R.string.cancel_mark)) {
                                tvList.getOrNull(0)?.let {
                                    // The delete uses the season and episode of the first list
                                    // entry. The upload below mixes values: the trakt id and tvID
                                    // come from the first entry, while season, episode, name and
                                    // year come from the shared episode.
                                    TraktTools.traktHistoryDelete(imdbId, "tv", it.tvSeason,
                                        it.tvEpisode, view.applicationContext)
                                }
                            } else {
                                tvList.getOrNull(0)?.let {
                                    TraktTools.traktVideoUpload("stop", "tv", it, it.traktId,
                                        imdbId, it.tvID, tvEpisode.element.tvSeason,
                                        tvEpisode.element.tvEpisode, 100f,
                                        tvEpisode.element.tvEpisodeName,
                                        tvEpisode.element.videoYear, view.applicationContext)
                                }
                            }
                        }
                    }
                }
                if (item!!.title == view.getString(R.string.operate)) {
                    val tvItem = callback as TvData
                    view.lifecycleScope.launch {
                        // Receives both the callback TvData and the current shared episode.
                        startEpisodeDownload(view, tvItem, tvEpisode.element)
                    }
                }
                return true
            }
            else -> {
                val videoSourceSelectedVersion = owner as ArrayList<String?>
                val activity = extra as EJActivity
                val videoSources = list as List<VideoSource>
                val selectChange = callback as (String) -> Unit
                // Positions in the title list must line up with the sources list. A title that is
                // not found gives index -1, and the lookup then throws IndexOutOfBoundsException.
                videoSourceSelectedVersion.indexOf(item!!.title).let { index ->
                    activity.videoSourceId = videoSources[index].id
                    // The activity's videoSourceId is set before the callback runs, so the
                    // callback already sees the new id.
                    selectChange.invoke(videoSources[index].id)
                }
                return true
            }
        }
    }
}
