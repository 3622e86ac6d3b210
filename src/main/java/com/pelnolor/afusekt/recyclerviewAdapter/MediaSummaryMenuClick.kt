/*
 * Routes a menu title chosen for a media summary to an action. It can set the see status for all
 * of the item's videos to true or false, open the TV or movie info editor with the item's id, or
 * ask for confirmation before removal. Titles are matched against string resources, so a title
 * that matches none does nothing.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.mainView.activity.MovieInfoEditView
import com.pelnolor.afusekt.mainView.activity.TvInfoEditView
import com.pelnolor.afusekt.tools.VideoDateBaseTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MediaSummaryMenuClick(private val context: Context, private val item: MediaSummary) : (String) -> Unit {

    override fun invoke(title: String) {
        if (title == context.getString(R.string.known)) {
            VideoDateBaseTool.setVideoSeeStatusForAll(item, context, true)
        } else if (title == context.getString(R.string.unknown)) {
            VideoDateBaseTool.setVideoSeeStatusForAll(item, context, false)
        }else if (title == context.getString(R.string.nfo_edit)){
            // isTv alone decides which editor opens; both get the item id under "msg".
            val intent = if(item.isTv)
                Intent(context,TvInfoEditView::class.java)
            else
                Intent(context,MovieInfoEditView::class.java)
            intent.putExtra("msg",item.id)
            context.startActivity(intent)
        }else if (title == context.getString(R.string.remove)){
            // Removal runs only through DialogActionListener on the positive button, built with
            // the item and 1; the negative button uses DialogButtonListener(25).
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.are_you_sure))
                .setMessage(context.getString(R.string.remove_media_from_backstage_info))
                .setNegativeButton(context.getString(R.string.no), DialogButtonListener(25))
                .setPositiveButton(context.getString(R.string.yes),DialogActionListener(item,1,context)).create().show()
        }
    }
}
