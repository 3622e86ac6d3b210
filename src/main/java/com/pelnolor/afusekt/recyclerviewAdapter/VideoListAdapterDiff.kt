/*
 * Renders a mixed list of media entries in a RecyclerView, choosing a layout and binding routine
 * from each item's runtime class. Local movies, TV shows and collections, Emby items, local play
 * history, Emby history and folders each get their own branch in onBindViewHolder. Card sizes are
 * worked out on the first bind of each kind and cached in the adapter's fields for later binds.
 * Emby movie rows need videoSource to be set before they bind. playFromHistory resolves a history
 * entry back to its stored record and source, then starts an in-app player or hands a URL to an
 * external chooser. Two popup-menu helpers return the clicked item's title to a callback.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyHistoryItem
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import kotlin.math.roundToInt

/**
 * The diff callback is cast without a check to ItemCallback<Any?>, so the caller must pass one
 * that can compare every item class this adapter shows. activity may be null: it then falls back
 * to the given context as the popup anchor, and a null activity also turns off collection grouping
 * for movies.
 */
class VideoListAdapterDiff(
    val activity: Activity?,
    diffCallback: DiffUtil.ItemCallback<*>,
) :
    ListAdapter<Any?, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<Any?>) {
    /**
     * View type constants. Local movie, TV and collection items use the literal 0, which has no
     * named field here.
     */
    private val historyViewType: Int = 1
    private val embyMovieViewType: Int = 2
    private val embyHistoryViewType: Int = 3
    private val folderViewType: Int = 4
    /**
     * A value of 0 means the size is not computed yet. The first bind of the matching row kind
     * fills the width and height, and later binds reuse them without asking for screen or spacing
     * metrics again.
     */
    var cachedPosterWidth: Int = 0
    var cachedPosterHeight: Int = 0
    var cachedFolderWidth: Int = 0
    var cachedFolderHeight: Int = 0
    var cachedHistoryWidth: Int = 0
    var cachedHistoryHeight: Int = 0
    /**
     * Emby movie rows are bound only while this is non-null, because its path is the server base
     * for their poster URLs.
     */
    var videoSource: VideoSource? = null

    /**
     * Left uninitialized until a caller assigns it. playFromHistory checks isInitialized before
     * calling it, so the adapter also works without a listener.
     */
    lateinit var itemClickListener: OnItemClickBoolListener

    /**
     * Shared by local history rows and Emby history rows; both inflate history_video_course_v2.
     */
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val posterImage: ImageView = view.findViewById(R.id.poster)
        val titleText: TextView = view.findViewById(R.id.title)
        val moreButton: ImageView = view.findViewById(R.id.menu_button)
        val progressBar: LinearProgressIndicator = view.findViewById(R.id.item_progress_bar)
        val cardView: MaterialCardView = view.findViewById(R.id.card)
    }

    /**
     * Holds folder rows; typeIcon shows which server kind the folder comes from.
     */
    class EmbySourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val posterImage: ImageView = view.findViewById(R.id.item_image)
        val titleText: TextView = view.findViewById(R.id.item_title)
        val typeIcon: ImageView = view.findViewById(R.id.item_img)
        val cardView: MaterialCardView = view.findViewById(R.id.card)
    }

    companion object {
        /**
         * Looks up the local database row that a history entry refers to. Type "tv" searches the
         * TV table by history key and type "movie" searches the movie table. Any other type, or a
         * key with no matching row, returns null. For "movie" the TV lookup is skipped and
         * foundTvData stays null; the movie result then replaces it.
         */
        fun findLocalId(dataByHistory: PlayHistoryData, context: Context): Int? {
            val isTv = dataByHistory.type == "tv"
            val findId = dataByHistory.id
            val foundTvData = if (isTv)
                AppDatabase.getDatabase(context).getTvDataDao().findByHistoryKey(findId)
            else null
            var findLocalId = foundTvData?.id
            if (dataByHistory.type == "movie") {
                val foundMovieData =
                    AppDatabase.getDatabase(context).getMovieDataDao().findByHistoryKey(findId)
                findLocalId = foundMovieData?.id
            }
            return findLocalId
        }
    }

    /**
     * Resolves the history entry's TV or movie record by the local id, then loads its video source
     * by the record's sourceId. A missing record makes the !! throw. A missing source removes the
     * history entry instead of playing. Otherwise playback goes to an in-app player or to the
     * external chooser, depending on the user's setting.
     */
    fun playFromHistory(context: Context, id: Int, sourceType: String, historyData: PlayHistoryData) {
        val type = historyData.type
        // For a type other than "tv" or "movie", source stays null, so the code falls into the
        // branch below that deletes the history entry.
        var source: VideoSource? = if (type == "tv") {
            val tvData = AppDatabase.getDatabase(context).getTvDataDao().findTvById(id)
            AppDatabase.getDatabase(context).getVideoSourceDao()
                .findSourceByName(tvData!!.sourceId)
        } else {
            null
        }
        if (type == "movie") {
            val movieData = AppDatabase.getDatabase(context).getMovieDataDao().findMovieById(id)
            source = AppDatabase.getDatabase(context).getVideoSourceDao()
                .findSourceByName(movieData!!.sourceId)
        }
        // Shows the long toast, deletes the history row, then calls the listener with false so the
        // caller can refresh. It returns before any player is started.
        if (source == null) {
            Toast.makeText(
                context,
                "\u8be5\u5f71\u7247\u76f8\u5173\u5f71\u89c6\u5e93\u5df2\u88ab\u5220\u9664",
                Toast.LENGTH_LONG
            ).show()
            AppDatabase.getDatabase(context).getPlayHistoryDao().deleteHistory(historyData)
            if (::itemClickListener.isInitialized) itemClickListener.onItemClick(false)
            return
        }
        // In-app player: SMB sources always open in the VLC activity. Other sources use the player
        // name stored with the history entry, and anything other than "VLC" or "EXO" opens the MPV
        // activity.
        if (!SystemTool.useExternalPlayer(context)) {
            val intent = if (sourceType == "SMB") {
                Intent(context, PlayViewVlc::class.java)
            } else {
                when (historyData.player) {
                    "VLC" -> Intent(context, PlayViewVlc::class.java)
                    "EXO" -> Intent(context, PlayViewExo2::class.java)
                    else -> Intent(context, PlayViewMpv::class.java)
                }
            }
            intent.putExtra("type", type)
            intent.putExtra("sourceType", sourceType)
            intent.putExtra("id", id)
            intent.putExtra("name", historyData.videoName)
            // The stored file path travels under the "msg" key; the backdrop goes as a w342 image
            // URL.
            intent.putExtra("msg", historyData.path)
            intent.putExtra(
                "backgroundUrl",
                Api.tmdbImageUrl(context, historyData.backdropPath, "w342")
            )
            context.startActivity(intent)
        } else {
            if (source.sourceType == "SMB") {
                val host = source.id.split("*")[0]
                SystemTool.openVideoChooser(
                    context,
                    "smb://" + NameTools.encodeForUrl(source.account) + ":" + NameTools.encodeForUrl(source.pass) + "@" + host + historyData.path,
                    false
                )
                return
            }
            if (source.sourceType == "webdav") {
                val scheme = source.path.split("://")[0]
                val address = source.path.split("://")[1]
                val account = NameTools.encodeForUrl(source.account)
                val pass = NameTools.encodeForUrl(source.pass)
                val relativePath = historyData.path.replace(source.path, "")
                // credentials are placed into the url for the external player
                SystemTool.openVideoChooser(
                    context,
                    "$scheme://$account:$pass@$address$relativePath",
                    false
                )
                return
            }
            // Other source types pass the stored path to the chooser unchanged.
            SystemTool.openVideoChooser(context, historyData.path, false)
        }
    }


    /**
     * MovieData, TvData and MediaSummary share type 0. Every class not matched here falls to
     * historyViewType, so onBindViewHolder treats such an item as PlayHistoryData and casts it.
     */
    override fun getItemViewType(position: Int): Int {
        return when {

            getItem(position) is MovieData || getItem(position) is TvData || getItem(position) is MediaSummary -> 0
            getItem(position) is EmbyMovieItem -> embyMovieViewType
            getItem(position) is EmbyHistoryItem -> embyHistoryViewType
            getItem(position) is FolderItem -> folderViewType
            else -> historyViewType
        }
    }

    /**
     * Each block below checks the view type again on its own. Only one block matches a given
     * position, and each block casts the holder to the class that onCreateViewHolder made for that
     * type.
     */
    @SuppressLint("NotifyDataSetChanged", "CheckResult", "SetTextI18n", "SuspiciousIndentation")
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(recyclerholder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val holder = recyclerholder as ViewHolderVideo
            // Poster width is the screen width divided by spanCount + 1, and the height is 1.54
            // times that. For example, width 1080 with spanCount 5 gives 180 × 277, since 180 ×
            // 1.54 = 277.2 is truncated.
            if (cachedPosterWidth == 0) {
                cachedPosterWidth =
                    MyApplication.getInstance().screenWidth / (MyApplication.getInstance().spanCount + 1)
                cachedPosterHeight = (cachedPosterWidth * 1.54).toInt()
            }
            // New LayoutParams are set on every bind, so a recycled card always gets the cached
            // size, whatever it held before.
            holder.cardView.layoutParams = LinearLayout.LayoutParams(
                cachedPosterWidth,
                cachedPosterHeight
            )
            val isCollection = getItem(position) is MediaSummary
            val isMovie = getItem(position) is MovieData
            val isTV = getItem(position) is TvData

            val posterImage = holder.posterImage
            val finishedMark = holder.finishedMark
            val unseenMark = holder.unseenMark
            val yearText = holder.yearText
            val titleText = holder.titleText
            val ratingText = holder.ratingText
            // Collection summaries show rating, marks, title and poster like a movie, and get
            // their own click mode (0) and long-click mode (4).
            if (isCollection) {
                val collectionDetails = getItem(position) as MediaSummary
                if (MyApplication.getInstance().showRating) {
                    ratingText.text =
                        String.format("%.1f", collectionDetails.voteAverage)
                    ratingText.visibility = VISIBLE
                } else {
                    ratingText.visibility = GONE
                }
                // When a mark setting is off, this code leaves that mark's visibility as it
                // already was.
                if (MyApplication.getInstance().showPlayedMark) unseenMark.visibility =
                    if (collectionDetails.see) GONE else VISIBLE
                if (MyApplication.getInstance().showFinishedMark) finishedMark.visibility =
                    if (collectionDetails.finish) VISIBLE else GONE
                titleText.text = collectionDetails.videoName
                // Only dates longer than four characters are cut to their first four, so
                // "2021-05-01" shows "2021". A value of exactly four characters leaves the year
                // text as it was.
                if (collectionDetails.videoYear.length > 4) {
                    val movieYear = collectionDetails.videoYear.substring(0, 4)
                    yearText.text = movieYear
                }
                if (collectionDetails.videoName.isEmpty()) titleText.text = collectionDetails.fileName
                GlideUtils.loadImage(
                    holder.itemView.context,
                    Api.tmdbImageUrl(holder.itemView.context,collectionDetails.posterPath, "w342"),
                    posterImage,
                )

                holder.itemView.setOnClickListener(
                    OnItemClick(
                        holder, collectionDetails, this, recyclerholder, 0
                    )
                )

                holder.itemView.setOnLongClickListener(
                    VideoLongClickListener(
                        holder, this,collectionDetails, 4
                    )
                )

            }
            // By Kotlin precedence, the three && equalities group together, then || with the
            // parenthesized part. A movie is therefore drawn as itself when it is its own
            // collection, when the application's enabled flag is false, or when activity is null.
            // Otherwise the else branch draws its collection.
            if (isMovie) {
                val movieData = getItem(position) as MovieData
                // a movie that belongs to a collection is shown as the collection when grouping is enabled
                if (movieData.videoId == movieData.collectionId && movieData.videoName == movieData.collectionName && movieData.posterPath == movieData.collectionPosterPath || (!MyApplication.getInstance().enabled || activity == null)) {
                    if (MyApplication.getInstance().showRating) {
                        ratingText.text =
                            String.format("%.1f", movieData.voteAverage)
                        ratingText.visibility = VISIBLE
                    } else {
                        ratingText.visibility = GONE
                    }
                    yearText.visibility = VISIBLE
                    if (movieData.releaseDate.length > 4) {
                        val movieYear = movieData.releaseDate.substring(0, 4)
                        yearText.text = movieYear
                    }
                    if (MyApplication.getInstance().showPlayedMark) unseenMark.visibility =
                        if (movieData.see) GONE else VISIBLE
                    if (MyApplication.getInstance().showFinishedMark) finishedMark.visibility =
                        if (movieData.finish) VISIBLE else GONE
                    titleText.text = movieData.videoName
                    if (movieData.videoName.isEmpty()) titleText.text = movieData.fileName
                    if (movieData.posterPath.isNotEmpty()) GlideUtils.loadImage(
                        holder.itemView.context,
                        Api.tmdbImageUrl(holder.itemView.context,movieData.posterPath, "w342"),
                        posterImage,
                    )
                    else posterImage.setImageDrawable(null)

                    holder.itemView.setOnClickListener(
                        MovieClickListener(
                            holder, movieData, this, recyclerholder, 1
                        )
                    )

                    holder.itemView.setOnLongClickListener(
                        VideoLongClickListener(
                            holder, this,movieData, 0
                        )
                    )

                } else {
                    // The collection view falls back to the file name when the collection name is
                    // empty. It hides all marks and the year and rating, and uses click mode 0
                    // instead of 1.
                    titleText.text =
                        movieData.collectionName.ifEmpty { movieData.fileName }
                    unseenMark.visibility = GONE
                    yearText.visibility = GONE
                    ratingText.visibility = GONE
                    finishedMark.visibility = GONE
                    // With an empty collection poster path, the poster view keeps whatever image
                    // it had before.
                    if (movieData.collectionPosterPath.isNotEmpty()) GlideUtils.loadImage(
                        holder.itemView.context,
                        Api.tmdbImageUrl(holder.itemView.context,movieData.collectionPosterPath, "w342"),
                        posterImage,
                    )
                    holder.itemView.setOnClickListener(
                        MovieClickListener(
                            holder,movieData, this, recyclerholder, 0
                        )
                    )
                    // Clears any long-click handler a recycled holder may still have, so
                    // collection tiles do not respond to long presses.
                    holder.itemView.setOnLongClickListener(null)

                }
            }
            // TV shows get no click branching. The unseen mark is hidden when the show is seen or
            // finished, so a finished show never shows both marks.
            if (isTV) {
                val tvData = getItem(position) as TvData

                if (tvData.firstAirDate.length > 4) {
                    val movieYear = tvData.firstAirDate.substring(0, 4)
                    yearText.text = movieYear
                }
                if (MyApplication.getInstance().showRating) {
                    ratingText.text =
                        String.format("%.1f", tvData.voteAverage)
                    ratingText.visibility = VISIBLE
                } else {
                    ratingText.visibility = GONE
                }

                if (MyApplication.getInstance().showPlayedMark) unseenMark.visibility =
                    if (tvData.see || tvData.finish) GONE else VISIBLE
                if (MyApplication.getInstance().showFinishedMark) finishedMark.visibility =
                    if (tvData.finish) VISIBLE else GONE
                titleText.text = tvData.tvName
                if (tvData.tvName.isEmpty()) titleText.text = tvData.fileName
                if (tvData.posterPath.isNotEmpty()) GlideUtils.loadImage(
                    holder.itemView.context,
                    Api.tmdbImageUrl(holder.itemView.context,tvData.posterPath, "w342"),
                    posterImage,
                )
                else posterImage.setImageDrawable(null)

                holder.itemView.setOnClickListener(
                    OnItemClick(
                        holder,tvData, this, recyclerholder, 1
                    )
                )

                holder.itemView.setOnLongClickListener(
                    VideoLongClickListener(
                        holder, this,tvData, 1
                    )
                )

            }

        }
        // When videoSource is null, an Emby movie row is left unbound and shows whatever the
        // recycled holder last had.
        if (getItemViewType(position) == embyMovieViewType && videoSource != null) {
            val holder = recyclerholder as ViewHolderVideo
            if (cachedPosterWidth == 0) {
                cachedPosterWidth =
                    MyApplication.getInstance().screenWidth / (MyApplication.getInstance().spanCount + 1)
                cachedPosterHeight = (cachedPosterWidth * 1.54).toInt()
            }
            holder.cardView.layoutParams = LinearLayout.LayoutParams(
                cachedPosterWidth,
                cachedPosterHeight
            )
            val embyMovieItem = getItem(position) as EmbyMovieItem
            if (MyApplication.getInstance().showRating) {
                holder.ratingText.text = String.format(
                    "%.1f", embyMovieItem.CommunityRating
                )
                holder.ratingText.visibility = VISIBLE
            } else {
                holder.ratingText.visibility = GONE
            }
            if (embyMovieItem.UserData != null) {
                // The unplayed badge is used only for "Series" items while the setting is on. A
                // count above 0 shows it with the integer count, and a null count hides it. A
                // count of 0 matches neither check, so the badge keeps its previous visibility.
                if ((MyApplication.getInstance().showUnplayedCount) && (embyMovieItem.Type == "Series")) {
                    val count =
                        embyMovieItem.UserData.UnplayedItemCount
                    if (count != null) {
                        if (count.toInt() > 0) {
                            holder.unplayedCard.visibility = VISIBLE
                            val countText: String = count.toInt().toString()
                            holder.unplayedCountText.text = countText
                        }
                    }
                    if (embyMovieItem.UserData.UnplayedItemCount == null) {
                        holder.unplayedCard.visibility = GONE
                    }
                }
                if (MyApplication.getInstance().showFinishedMark) holder.finishedMark.visibility =
                    if (embyMovieItem.UserData.Played == true) VISIBLE else GONE
            }
            // A null Primary tag is replaced with an empty string on the item itself, so the !! in
            // the URL call below cannot throw.
            if (embyMovieItem.ImageTags.Primary == null) {
                embyMovieItem.ImageTags.Primary = ""
            }
            GlideUtils.loadImage(
                recyclerholder.itemView.context,
                Api.posterImageUrl(
                    videoSource!!.path,
                    embyMovieItem.ImageTags.Primary!!,
                    embyMovieItem.Id,
                    "emby",
                ),
                holder.posterImage,
            )
            holder.titleText.text = embyMovieItem.Name
            // For example, an "Ended" show with ProductionYear "2015" and EndDate "2019-06-01"
            // shows "2015-2019". An end year that equals the start year shows just "2015".
            // "Continuing" appends the localized continuing string after a dash. Any other status,
            // or a missing EndDate, shows only ProductionYear.
            val yearShow = when (embyMovieItem.Status) {
                "Ended" -> if (embyMovieItem.EndDate.isNullOrEmpty()) {
                    embyMovieItem.ProductionYear
                } else {
                    if (embyMovieItem.ProductionYear == embyMovieItem.EndDate.substring(
                            0,
                            4
                        )
                    ) embyMovieItem.ProductionYear else embyMovieItem.ProductionYear + "-" + embyMovieItem.EndDate.substring(
                        0,
                        4
                    )
                }

                "Continuing" -> embyMovieItem.ProductionYear + "-" + recyclerholder.itemView.context.getString(
                    R.string.continuing
                )

                else -> embyMovieItem.ProductionYear
            }
            holder.yearText.text = yearShow
            holder.itemView.setOnClickListener(
                OnItemClick(embyMovieItem, holder,this, recyclerholder)
            )
            // The long-click handler gets the adapter position as it was at bind time.
            holder.itemView.setOnLongClickListener(
                VideoLongClickListener2(position,1,holder,this, embyMovieItem)
            )
        }
        // History cards are twice the spacing size wide, with a height of width / 1.62. For
        // example, spacing 300 gives 600 × 370.
        if (getItemViewType(position) == historyViewType) {
            val holder = recyclerholder as HistoryViewHolder
            if (cachedHistoryWidth == 0) {
                cachedHistoryWidth = PixelUtils.getSpacingSize(holder.itemView.context) * 2
                cachedHistoryHeight = (cachedHistoryWidth / 1.62).toInt()
            }
            holder.cardView.layoutParams = LinearLayout.LayoutParams(
                cachedHistoryWidth,
                cachedHistoryHeight
            )
            val historyData = getItem(position) as PlayHistoryData
            GlideUtils.loadImage(
                holder.itemView.context,
                Api.tmdbImageUrl(holder.itemView.context,historyData.backdropPath,"w780"),
                holder.posterImage,
            )
            holder.titleText.text = historyData.videoName

            holder.moreButton.setOnClickListener(
                DispatchClickListener(historyData,holder, this,1)
            )

            holder.itemView.setOnClickListener(
                OnItemClick(
                    this,historyData,holder,recyclerholder,
                )
            )
            holder.itemView.setOnLongClickListener(
                VideoLongClickListener(
                    holder, this,historyData, 2
                )
            )
            // A progress of 0 hides the bar. Otherwise the bar's maximum is the stored total and
            // it animates to the stored progress.
            if (historyData.progress == 0) {
                holder.progressBar.visibility = GONE
            } else {
                holder.progressBar.visibility = VISIBLE
                holder.progressBar.max = historyData.progressTotal
                holder.progressBar.setProgress(historyData.progress, true)
            }

        }

        // Emby history rows use the same holder and cached size as local history, but build their
        // image from the entry's own domain and sourceType.
        if (getItemViewType(position) == embyHistoryViewType) {
            val holder = recyclerholder as HistoryViewHolder
            val embyHistoryData = getItem(position) as EmbyHistoryItem
            if (cachedHistoryWidth == 0) {
                cachedHistoryWidth = PixelUtils.getSpacingSize(holder.itemView.context) * 2
                cachedHistoryHeight = (cachedHistoryWidth / 1.62).toInt()
            }
            holder.cardView.layoutParams = LinearLayout.LayoutParams(
                cachedHistoryWidth,
                cachedHistoryHeight
            )
            // An empty or null Primary tag becomes "", so the !! calls below never see null.
            if (embyHistoryData.ImageTags.Primary.isNullOrEmpty()) {
                embyHistoryData.ImageTags.Primary = ""
            }
            // Episodes prefer the parent item's first backdrop and fall back to their own primary
            // poster. Other types use their own first backdrop, or the Primary tag when there are
            // no backdrops.
            val imageDomain = if (embyHistoryData.Type == "Episode") {
                if (embyHistoryData.ParentBackdropImageTags != null && embyHistoryData.ParentBackdropImageTags!!.isNotEmpty()) {
                    Api.backdropImageUrl(
                        embyHistoryData.domain,
                        embyHistoryData.ParentBackdropImageTags!![0],
                        embyHistoryData.ParentBackdropItemId,
                        0,
                        embyHistoryData.sourceType,
                    )
                } else {
                    Api.posterImageUrl(
                        embyHistoryData.domain,
                        embyHistoryData.ImageTags.Primary!!,
                        embyHistoryData.Id,
                        embyHistoryData.sourceType,
                    )
                }
            } else {
                Api.backdropImageUrl(
                    embyHistoryData.domain,
                    if (embyHistoryData.BackdropImageTags == null || embyHistoryData.BackdropImageTags!!.isEmpty()) embyHistoryData.ImageTags.Primary!! else embyHistoryData.BackdropImageTags!![0],
                    embyHistoryData.Id,
                    0,
                    embyHistoryData.sourceType,
                )
            }

            GlideUtils.loadImage(
                holder.itemView.context,
                imageDomain,
                holder.posterImage,
            )
            // Episodes are titled series-SxEy-name, built from the parent and index numbers. Other
            // types show only their name.
            holder.titleText.text = if (embyHistoryData.Type == "Episode") {
                embyHistoryData.SeriesName + "-S" + embyHistoryData.ParentIndexNumber + "E" + embyHistoryData.IndexNumber + "-" + embyHistoryData.Name
            } else {
                embyHistoryData.Name
            }
            // Dividing ticks by 10,000 turns them into milliseconds before converting to Int. For
            // example, 72,000,000,000 ticks (two hours) becomes 7,200,000, which fits in an Int.
            if (embyHistoryData.UserData.PlaybackPositionTicks > 0) {
                holder.progressBar.visibility = VISIBLE
                holder.progressBar.max =
                    (embyHistoryData.RunTimeTicks / 10000).toInt()
                holder.progressBar.setProgress(
                    (embyHistoryData.UserData.PlaybackPositionTicks / 10000).toInt(),
                    true
                )
            } else {
                holder.progressBar.visibility = GONE
            }
            // Only the part of sourceId before the first "*" is passed on; an id without "*" is
            // used whole.
            val embySourceId =
                if (embyHistoryData.sourceId.contains("*")) embyHistoryData.sourceId.split(
                    "*"
                )[0] else embyHistoryData.sourceId

            // The more button, the row click and the long click each get their own listener
            // instance. The more button also receives the image URL built above.
            holder.moreButton.setOnClickListener (

                HistoryClickListener(this,holder,embyHistoryData,embySourceId,imageDomain)
            )

            holder.itemView.setOnClickListener(
                HistoryClickListener(holder,embyHistoryData,embySourceId,this,recyclerholder)
            )
            holder.itemView.setOnLongClickListener(
                HistoryLongClickListener(holder,this,position,embyHistoryData,embySourceId)
            )

        }

        // Folder cards are 1.6 times the spacing size wide (rounded), with a height of width /
        // 1.7. For example, spacing 300 gives 480 × 282.
        if (getItemViewType(position) == folderViewType) {
            val holder = recyclerholder as EmbySourceViewHolder
            if (cachedFolderWidth == 0) {
                cachedFolderWidth =
                    (PixelUtils.getSpacingSize(holder.itemView.context) * 1.6).roundToInt()
                cachedFolderHeight = (cachedFolderWidth / 1.7).toInt()
            }
            holder.cardView.layoutParams = LinearLayout.LayoutParams(
                cachedFolderWidth,
                cachedFolderHeight
            )

            val i = getItem(position)
            if (i is FolderItem) {
                val sourceInfo = getItem(position) as FolderItem
                holder.titleText.text = sourceInfo.Name
                if (sourceInfo.ImageTags.Primary.isNullOrEmpty()) {
                    sourceInfo.ImageTags.Primary = ""
                }
                // Loads through Glide directly so a request listener bound to this holder can
                // react to the load result. The URL is always built with type "emby", even for
                // folders whose sourceType is "jellyfin".
                Glide.with(
                    holder.itemView.context
                ).load(
                    Api.posterImageUrl(sourceInfo.domain,sourceInfo.ImageTags.Primary!!,sourceInfo.Id,"emby")
                )
                    .listener(EmbyPosterLoadListener(holder)).into(
                        holder.posterImage
                    )

                val isEmby = sourceInfo.sourceType == "emby"
                val typeIcon = holder.typeIcon

                // Source types other than "emby" and "jellyfin" leave typeIcon showing whatever
                // image it already had.
                when {
                    isEmby -> {
                        typeIcon.setImageResource(R.drawable.emby_colorful)
                    }

                    sourceInfo.sourceType == "jellyfin" -> {
                        typeIcon.setImageResource(R.drawable.jellyfin)
                    }
                }
                holder.itemView.setOnClickListener(
                    OnItemClick(holder,sourceInfo,this,recyclerholder,4)
                )

                holder.itemView.setOnLongClickListener(
                    VideoLongClickListener(sourceInfo,holder, this)

                )

            }
        }


    }


    /**
     * Used for view type 0 and for Emby movies. Its lateinit views are assigned in the apply block
     * of onCreateViewHolder, so building one anywhere else leaves them unset.
     */
    class ViewHolderVideo(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var posterImage: ImageView
        lateinit var titleText: TextView
        lateinit var unseenMark: ImageView

        lateinit var finishedMark: ImageView

        lateinit var cardView: MaterialCardView
        lateinit var yearText: MaterialTextView
        lateinit var ratingText: TextView
        lateinit var unplayedCard: MaterialCardView
        lateinit var unplayedCountText: TextView

    }

    /**
     * Types 0 and embyMovieViewType share the video_v2 layout, and folders use the folder layout.
     * Every other type, including both history kinds, gets the history layout, which matches the
     * casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0, embyMovieViewType -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.video_v2, parent, false)
                ViewHolderVideo(view).apply {
                    posterImage = view.findViewById(R.id.poster_image)
                    titleText = view.findViewById(R.id.title_text)
                    unseenMark = view.findViewById(R.id.unseen_mark)
                    finishedMark = view.findViewById(R.id.finished_mark)
                    cardView = view.findViewById(R.id.pic_card)
                    yearText = view.findViewById(R.id.year_text)
                    ratingText = view.findViewById(R.id.rating_text_view)
                    unplayedCard = view.findViewById(R.id.unplayed_count_card)
                    unplayedCountText = view.findViewById(R.id.unplayed_count_text)
                }
            }

            folderViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.emby_source_video_course, parent, false)
                EmbySourceViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.history_video_course_v2, parent, false)
                HistoryViewHolder(view)
            }
        }
    }


    /**
     * Builds a fixed four-entry menu: delete, clear progress, sort and clear all. Every item has
     * id 0, so the callback gets the clicked item's title text. Callers must compare that title
     * against the same localized strings.
     */
    @SuppressLint("MissingInflatedId")
    fun showDefaultPopupMenu(
        context: Context,
        view: View,
        function: (String) -> Unit
    ) {
        val list = arrayListOf(
            context.getString(R.string.delete), context.getString(R.string.clear_progress),
            context.getString(R.string.sort), context.getString(R.string.clear_all_videos)
        )

        // Anchors to the activity when one was given, otherwise to the passed context.
        val popup = PopupMenu(
            activity ?: context,
            view,
            Gravity.END
        )
        val menu: Menu = popup.menu
        // Icons are set only when the menu is a MenuBuilder, because setOptionalIconsVisible
        // belongs to that class. Any other menu gets text-only items.
        if (menu is MenuBuilder) {
            for (v in list) {
                menu.add(0, 0, 0, v)
            }
            menu.setOptionalIconsVisible(true)

            for (menuItem in menu.visibleItems) {
                when (menuItem.title) {
                    context.getString(R.string.delete) -> {
                        menuItem.setIcon(R.drawable.delete_canvus)
                    }

                    context.getString(R.string.clear_progress) -> {
                        menuItem.setIcon(R.drawable.ic_delete)
                    }

                    context.getString(R.string.sort) -> {
                        menuItem.setIcon(R.drawable.ic_sort)
                    }

                    context.getString(R.string.clear_all_videos) -> {
                        menuItem.setIcon(R.drawable.ic_baseline_check_24)
                        // The clear-all entry is tinted red to set it apart from the other
                        // actions.
                        menuItem.icon?.setTint(Color.RED)
                    }
                }
                // Converts 8dp to pixels; for example, density 2.75 gives 22. The icon is then
                // wrapped in an InsetDrawable with that much padding on the left and right, so it
                // does not sit flush against the text.
                val pixels =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        context.resources.displayMetrics
                    ).toInt()
                menuItem.icon?.let {

                    menuItem.icon = InsetDrawable(menuItem.icon, pixels, 0, pixels, 0)
                }
            }
        } else {
            for (v in list) {
                menu.add(0, 0, 0, v)
            }
        }
        // Returning true tells PopupMenu that the click was handled.
        popup.setOnMenuItemClickListener {
            function.invoke(it.title.toString())
            true
        }
        popup.show()
    }

    /**
     * Same pattern as showDefaultPopupMenu, but with caller-supplied titles. Only delete, clear
     * progress and mark as watched get icons, and any other title shows as plain text.
     */
    @SuppressLint("MissingInflatedId")
    fun showPopupMenu(
        context: Context,
        view: View,
        list: ArrayList<String>,
        function: (String) -> Unit
    ) {

        // Assigned in both branches below before any use, choosing the activity over the context
        // when one exists.
        lateinit var popup: PopupMenu

        if (activity != null) {
            popup = PopupMenu(
                activity,
                view,
                Gravity.END
            )
        } else {
            popup = PopupMenu(
                context,
                view,
                Gravity.END
            )
        }
        val menu: Menu = popup.menu
        if (menu is MenuBuilder) {
            for (v in list) {
                menu.add(0, 0, 0, v)
            }
            menu.setOptionalIconsVisible(true)

            for (menuItem in menu.visibleItems) {
                when (menuItem.title) {
                    context.getString(R.string.delete) -> {
                        menuItem.setIcon(R.drawable.ic_delete)
                    }

                    context.getString(R.string.clear_progress) -> {
                        menuItem.setIcon(R.drawable.delete_canvus)
                    }

                    context.getString(R.string.mark_as_watched) -> {
                        menuItem.setIcon(R.drawable.ic_baseline_check_24)
                    }
                }
                val pixels =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        context.resources.displayMetrics
                    ).toInt()
                menuItem.icon?.let {

                    menuItem.icon = InsetDrawable(menuItem.icon, pixels, 0, pixels, 0)
                }
            }
        } else {
            for (v in list) {
                menu.add(0, 0, 0, v)
            }
        }
        popup.setOnMenuItemClickListener {
            function.invoke(it.title.toString())
            true
        }
        popup.show()
    }
}
