/*
 * Opens VideoDetailView for a tapped movie row, always with type "movie". Kind 0 treats the movie
 * as a collection entry and opens the first movie the database returns for its collectionId; any
 * other kind opens the movie's own id. Both branches choose between a shared-element transition
 * and a plain start in the same way.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.mainView.activity.VideoDetailView
import com.pelnolor.afusekt.tools.SpUtil

class MovieClickListener(
    private val holder: VideoListAdapterDiff.ViewHolderVideo,
    private val movie: MovieData,
    private val adapter: VideoListAdapterDiff,
    private val target: RecyclerView.ViewHolder,
    private val kind: Int
) :
    View.OnClickListener {
    override fun onClick(p0: View) {
        when (kind) {
            0 -> {
                // If the collection query returns three movies, videoId is the id of list[0],
                // whichever comes first in the DAO's order; an empty result opens nothing.
                val list = AppDatabase.getDatabase(holder.itemView.context)
                    .getMovieDataDao().getMoviesByCollectionId(movie.collectionId)
                if (list.isNotEmpty()) {
                    val intent =
                        Intent(holder.itemView.context, VideoDetailView::class.java)
                    intent.putExtra("videoId", list[0].id)
                    intent.putExtra("type", "movie")
                    // With no activity on the adapter there is nothing to anchor the scene
                    // transition, so the intent starts plainly.
                    val ac: Activity? = adapter.activity
                    if (ac != null) {
                        val options: ActivityOptions =
                            ActivityOptions.makeSceneTransitionAnimation(
                                ac,
                                p0,
                                "shared_element_end_root"
                            )
                        val spUtil = SpUtil.getInstance()
                        // The animation setting is read from the target holder's context and
                        // defaults to false, while the activity is started from holder's context.
                        // The options bundle is built before this check and is used only when the
                        // setting is on.
                        if (spUtil.getSettingBoolean(
                                target.itemView.context,
                                target.itemView.context.getString(R.string.animationText),
                                false
                            )
                        ) {
                            //加上动画
                            holder.itemView.context.startActivity(
                                intent,
                                options.toBundle()
                            )
                        } else {
                            holder.itemView.context.startActivity(intent)
                        }
                    } else {
                        holder.itemView.context.startActivity(intent)
                    }
                }
            }
            else -> {
                val intent =
                    Intent(holder.itemView.context, VideoDetailView::class.java)
                intent.putExtra("videoId", movie.id)
                intent.putExtra("type", "movie")
                // Same transition rule as the collection branch, here with the movie's own id.
                val ac: Activity? = adapter.activity
                if (ac != null) {
                    val options: ActivityOptions =
                        ActivityOptions.makeSceneTransitionAnimation(
                            ac,
                            p0,
                            "shared_element_end_root"
                        )
                    val spUtil = SpUtil.getInstance()
                    if (spUtil.getSettingBoolean(
                            target.itemView.context,
                            target.itemView.context.getString(R.string.animationText),
                            false
                        )
                    ) {
                        //加上动画
                        holder.itemView.context.startActivity(
                            intent,
                            options.toBundle()
                        )
                    } else {
                        holder.itemView.context.startActivity(intent)
                    }
                } else {
                    holder.itemView.context.startActivity(intent)
                }
            }
        }
    }
}
