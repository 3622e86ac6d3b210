/*
 * Binds a mixed list of media and person items to one card layout, choosing a branch by each
 * element's runtime type: MovieData, TvData, MediaSummary, EmbySearchItem, Cast or
 * EmbyPersonBeanItem. Each branch fills title, subtitle, rating and badges, loads a poster through
 * GlideUtils, and sets a click listener that builds a ClickDispatcher from the holder, a per-type
 * code and the item. Rating, new-badge, finished-mark and unplayed-count display follow
 * MyApplication flags read on every bind. setItems swaps the whole list and redraws every row.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.EmbyPersonBeanItem
import com.pelnolor.afusekt.bean.EmbySearchItem
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class VideoListByDetailAdapter<T> :
    RecyclerView.Adapter<VideoListByDetailAdapter.ViewHolder>() {

    /**
     * Elements are untyped; a null or an element of any other type matches no branch, so its
     * recycled row keeps earlier text and badges and only the placeholder is reset.
     */
    private var items: List<Any?> = mutableListOf()

    /**
     * The caller's list reference is stored as is, and notifyDataSetChanged rebinds every visible
     * row without item animations.
     */
    fun setItems(video: List<Any?>) {
        items = video
        notifyDataSetChanged()
    }


    /**
     * Views are looked up once per holder here and cached, so binding never searches the view
     * tree.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_list_by_album, parent, false)
        val holder = ViewHolder(view)
        holder.apply {
            poster = view.findViewById(R.id.ItemPoster)
            title = view.findViewById(R.id.ItemTitle)
            item = view.findViewById(R.id.ItemCard)
            subtitle = view.findViewById(R.id.ItemSubtitle)
            rating = view.findViewById(R.id.mediaRating)
            newBadge = view.findViewById(R.id.newMark)
            playedBadge = view.findViewById(R.id.PlayedBadge)
            placeholder = view.findViewById(R.id.PosterPlaceholder)
            countCard = view.findViewById(R.id.CountCard)
            countText = view.findViewById(R.id.NoneView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The placeholder is reset first because the Cast and person branches switch it to person
        // drawables, which a recycled holder would otherwise keep.
        holder.placeholder.setImageResource(R.drawable.placeholder_video)
        val item = items[position]
        //判断是影视还是剧集
        val isMovie = item is MovieData
        //初始化控件
        val mRating = holder.rating
        val mPoster = holder.poster
        val mTitle = holder.title
        val mSubtitle = holder.subtitle
        val mNewBadge = holder.newBadge
        val mPlayedBadge = holder.playedBadge
        val countCard = holder.countCard
        //影视内容展示
        if (isMovie) {
            item as MovieData
            mTitle.text = item.videoName.ifEmpty { item.fileName }
            if (item.releaseDate.length > 4) {
                // Takes the first four characters, e.g. "2019-05-01" gives "2019"; a date of four
                // characters or fewer leaves the subtitle as it was.
                mSubtitle.text = item.releaseDate.substring(0, 4)
            }
            countCard.visibility = View.GONE
            //评分开关
            if (MyApplication.getInstance().showRating) {
                // String.format uses the default locale and rounds half up, e.g. 7.25 shows as
                // "7.3", or "7,3" where comma is the decimal separator.
                mRating.text = String.format("%.1f", item.voteAverage)
                mRating.visibility = View.VISIBLE
            } else mRating.visibility = View.GONE
            //未读角标开关
            if (MyApplication.getInstance().showPlayedMark) {
                // With showPlayedMark off, the badge visibility is not touched, so it stays as the
                // recycled view had it; when on, the badge shows only while the movie is unseen.
                if (item.see) mNewBadge.visibility = View.GONE
                else mNewBadge.visibility = View.VISIBLE
            }
            //印戳开关
            if (MyApplication.getInstance().showFinishedMark) {
                if (item.finish) {
                    mPlayedBadge.visibility = View.VISIBLE
                } else mPlayedBadge.visibility = View.GONE
            }
            GlideUtils.getInstance().loadImage(
                holder.itemView.context,
                Api.tmdbImageUrl(holder.itemView.context, item.posterPath, "w342"),
                mPoster
            )
            holder.itemView.setOnClickListener {
                // Each branch passes its own code, 15 to 20, with the item so ClickDispatcher can
                // tell the item type apart.
                ClickDispatcher(holder, 15, item).onClick(it)
            }
            mSubtitle.text = item.sourceType
        }
        //剧集内容展示
        if (item is TvData) {
            mTitle.text = item.tvName.ifEmpty { item.fileName }
            countCard.visibility = View.GONE
            if (MyApplication.getInstance().showRating) {
                mRating.text = String.format("%.1f", item.voteAverage)
                mRating.visibility = View.VISIBLE
            } else mRating.visibility = View.GONE
            if (MyApplication.getInstance().showPlayedMark) {
                // Unlike the movie branch, a show counts as not new once it is either seen or
                // finished, e.g. see = false and finish = true hides the badge.
                if (!item.see && !item.finish) {
                    mNewBadge.visibility = View.VISIBLE
                } else mNewBadge.visibility = View.GONE
            }
            if (MyApplication.getInstance().showFinishedMark) {
                if (item.finish) {
                    mPlayedBadge.visibility = View.VISIBLE
                } else mPlayedBadge.visibility = View.GONE
            }
            GlideUtils.getInstance().loadImage(
                holder.itemView.context,
                Api.tmdbImageUrl(holder.itemView.context, item.posterPath, "w342"),
                mPoster
            )
            holder.itemView.setOnClickListener {
                ClickDispatcher(holder, 16, item).onClick(it)
            }
            mSubtitle.text = item.sourceType
        }
        //MediaSummary内容展示
        if (item is MediaSummary) {
            mTitle.text = item.videoName.ifEmpty { item.fileName }
            countCard.visibility = View.GONE
            if (MyApplication.getInstance().showRating) {
                mRating.text = String.format("%.1f", item.voteAverage)
                mRating.visibility = View.VISIBLE
            } else mRating.visibility = View.GONE
            if (MyApplication.getInstance().showPlayedMark) {
                if (item.see) mNewBadge.visibility = View.GONE
                else mNewBadge.visibility = View.VISIBLE
            }
            if (MyApplication.getInstance().showFinishedMark) {
                if (item.finish) {
                    mPlayedBadge.visibility = View.VISIBLE
                } else mPlayedBadge.visibility = View.GONE
            }
            GlideUtils.getInstance().loadImage(
                holder.itemView.context,
                Api.tmdbImageUrl(holder.itemView.context, item.posterPath, "w342"),
                mPoster,
            )
            holder.itemView.setOnClickListener {
                ClickDispatcher(holder, 17, item).onClick(it)
            }
            mSubtitle.text = item.sourceType
        }

        // Search results never show the new badge, and their rating comes from CommunityRating
        // rather than voteAverage.
        if (item is EmbySearchItem) {
            countCard.visibility = View.GONE
            mNewBadge.visibility = View.GONE
            if (MyApplication.getInstance().showRating) {
                mRating.text = String.format("%.1f", item.CommunityRating)
                mRating.visibility = View.VISIBLE
            } else mRating.visibility = View.GONE
            // When UserData is null, neither the unplayed count nor the played badge is updated.
            item.UserData?.apply {
                // The unplayed count replaces the rating only for Series with a positive count;
                // otherwise countCard stays hidden.
                if (MyApplication.getInstance().showUnplayedCount && item.Type == "Series") {
                    UnplayedItemCount?.let {
                        if (it > 0){
                            mRating.visibility = View.GONE
                            countCard.visibility = View.VISIBLE
                            holder.countText.text = (it).toString()
                        }
                    }
                }
                if (MyApplication.getInstance().showFinishedMark) {
                    // Comparing with true treats a null Played value as not played.
                    if (Played == true) {
                        mPlayedBadge.visibility = View.VISIBLE
                    } else mPlayedBadge.visibility = View.GONE
                }
            }
            mTitle.text = item.Name
            mSubtitle.text =
                "${item.backup.ifEmpty { item.account }}-${item.sourceType}"
            // A null tag is replaced with "" on the item itself, so the !! below cannot throw and
            // a URL is still built with an empty tag.
            if (item.ImageTags.Primary.isNullOrEmpty()) {
                item.ImageTags.Primary = ""
            }
            GlideUtils.getInstance().loadImage(
                holder.itemView.context,
                Api.posterImageUrl(
                    item.domain,
                    item.ImageTags.Primary!!,
                    item.Id,
                    "emby"
                ), mPoster
            )
            holder.itemView.setOnClickListener {
                ClickDispatcher(holder, 18, item).onClick(it)
            }
        }
        // Cast rows hide every badge and the count card and use a person placeholder.
        if (item is Cast) {
            mTitle.text = item.name
            mSubtitle.text = ""
            holder.placeholder.setImageResource(R.drawable.placeholder_person)
            mRating.visibility = View.GONE
            mNewBadge.visibility = View.GONE
            mPlayedBadge.visibility = View.GONE
            countCard.visibility = View.GONE
            // The poster is cleared before any load so a recycled image never shows when the
            // profile path or its URL is null.
            mPoster.setImageDrawable(null)
            item.profile_path?.let {
                // Loads only when both the path and the built URL are non-null; otherwise the
                // poster stays empty.
                Api.tmdbImageUrl(holder.itemView.context, it, "w342")?.let { posterUrl ->
                    GlideUtils.getInstance().loadImage(
                        holder.itemView.context,
                        posterUrl,
                        mPoster
                    )
                }
            }
            holder.itemView.setOnClickListener {
                ClickDispatcher(holder, 19, item).onClick(it)
            }
        }
        // Emby people load a poster only when the Primary tag is non-null; unlike search items, no
        // empty tag is substituted.
        if (item is EmbyPersonBeanItem) {
            mTitle.text = item.Name
            mSubtitle.text = ""
            holder.placeholder.setImageResource(R.drawable.placeholder_person_emby)
            mRating.visibility = View.GONE
            mNewBadge.visibility = View.GONE
            mPlayedBadge.visibility = View.GONE
            countCard.visibility = View.GONE
            mPoster.setImageDrawable(null)
            item.ImageTags.Primary?.let {
                GlideUtils.getInstance().loadImage(
                    holder.itemView.context,
                    Api.actorPrimaryImageUrl(item.domain, it, item.Id),
                    mPoster
                )
            }
            holder.itemView.setOnClickListener {
                ClickDispatcher(holder, 20, item).onClick(it)
            }
        }
    }

    override fun getItemCount(): Int {

            return items.size

    }


    /**
     * All fields are lateinit and set in onCreateViewHolder; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var poster: ImageView
        lateinit var title: TextView
        lateinit var subtitle: MaterialTextView
        lateinit var rating: TextView
        lateinit var item: MaterialCardView
        lateinit var newBadge:ImageView
        lateinit var playedBadge:ImageView
        lateinit var placeholder: ImageView
        lateinit var countCard: MaterialCardView
        lateinit var countText:TextView
    }
}
