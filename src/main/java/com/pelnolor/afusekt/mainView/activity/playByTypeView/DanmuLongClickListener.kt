/*
 * A long press opens the danmu dialog, with the episode, title and media type chosen by `kind`.
 * For 0, the title shown on screen is used as episode 1 of a movie. For 1, tvData gives the
 * episode and name of a tvseries. Any other kind uses movieData's name. Every branch returns true,
 * so the long press is always consumed.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View

class DanmuLongClickListener (private val kind: Int,
                              private val PlayView: PlayViewExo2
):View.OnLongClickListener{
    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> {
                PlayView.showDanmuDialog(
                    1,
                    PlayView.binding.exoControl.videoName.text.toString(),
                    "movie"
                )
                return true
            }

            1 -> {
                // Throws NullPointerException if tvData has not been set when kind 1 is used.
                PlayView.showDanmuDialog(
                    PlayView.tvData!!.tvEpisode,
                    PlayView.tvData!!.tvName,
                    "tvseries"
                )
                return true
            }

            else -> {
                PlayView.showDanmuDialog(1, PlayView.movieData!!.videoName, "movie")
                return true
            }
        }
    }

}
