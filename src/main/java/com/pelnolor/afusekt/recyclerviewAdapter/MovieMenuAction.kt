/*
 * Maps a popup-menu title to an action on one MovieData by comparing it with localized strings.
 * Two titles set the watched flag through VideoDateBaseTool, one opens MovieInfoEditView with the
 * movie id under the "msg" extra, and one asks for confirmation in a dialog. A title matching none
 * of the four does nothing.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.mainView.activity.MovieInfoEditView
import com.pelnolor.afusekt.tools.VideoDateBaseTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Purpose of [MovieMenuAction] is to handle user behavior of [MovieData].
 */
internal class MovieMenuAction(private val context: Context, private val movie: MovieData) : (String) -> Unit {
    /**
     * Implementing (String) -> Unit lets this object be used wherever a title-based menu action
     * function is expected.
     */
    override fun invoke(title: String) {
        if (title == context.getString(R.string.mark_as_unwatched)) {
            VideoDateBaseTool.setMovieSeeStatus(movie, context, false)
        } else if (title == context.getString(R.string.mark_as_watched)) {
            VideoDateBaseTool.setMovieSeeStatus(movie, context, true)
        } else if (title == context.getString(R.string.edit_movie)) {
            val intent = Intent(context, MovieInfoEditView::class.java)
            intent.putExtra("msg", movie.id)
            context.startActivity(intent)
        } else if (title == context.getString(R.string.delete_file)) {
            // Only the positive button acts on the movie, through DialogActionListener with the
            // movie, code 2 and the context; cancel goes to DialogButtonListener with code 27.
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_title_attention))
                .setMessage(context.getString(R.string.dialog_jump_to_existed_message))
                .setNegativeButton(context.getString(R.string.cancel), DialogButtonListener(27))
                .setPositiveButton(
                    context.getString(R.string.ensure),
                    com.pelnolor.afusekt.recyclerviewAdapter.DialogActionListener(movie, 2, context)
                )
                .create()
                .show()
        }
    }
}
