/*
 * Carries out the option chosen from one row's long-press menu. invoke compares the chosen label
 * against string resources to do one of four things: start multi-select, set watched state, open
 * an edit screen, or delete after confirmation. Each instance is built for a single row and calls
 * back into the adapter for actionMode, actionModeCallback, longClickListener and toggleSelection.
 * Matching uses the displayed text, so labels must equal these resources in the current locale,
 * and an unmatched label does nothing.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.mainView.activity.MovieInfoEditView
import com.pelnolor.afusekt.mainView.activity.TvInfoEditView
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.VideoDateBaseTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Implements (String) -> Unit, so an instance can be used wherever that function type is accepted.
 */
class ItemMenuActionHandler(
    private val context: Context,
    private val adapter: AllVideoPagingDataAdapter<*>,
    private val holder: AllVideoPagingDataAdapter.GenericViewHolder,
    private val item: Any,
    private val position: Int
) : (String) -> Unit {

    override fun invoke(selectedItem: String) {
        when (selectedItem) {
            // The mode starts before toggleSelection so that the title update there finds a
            // non-null actionMode and the tapped item becomes the first selection.
            // notifyDataSetChanged rebinds all rows with their selection buttons. The holder's
            // view context must be an AppCompatActivity, or the cast throws.
            context.getString(R.string.multiple_choices) -> {
                // 处理多选情况
                adapter.actionMode =
                    (holder.itemView.context as AppCompatActivity).startSupportActionMode(
                        adapter.actionModeCallback
                    )
                adapter.longClickListener?.onItemClick(false)
                adapter.notifyDataSetChanged()
                adapter.toggleSelection(position, item)
            }

            // Both labels share this branch. The flag passed on is true only when the label equals
            // mark_as_watched.
            context.getString(R.string.mark_as_unwatched),
            context.getString(R.string.mark_as_watched) -> {
                // 处理标记观看状态
                when {
                    item is MovieAllData -> VideoDateBaseTool.setMovieSeeStatus(
                        item,
                        context,
                        selectedItem == context.getString(R.string.mark_as_watched)
                    )

                    // Every episode row of the show gets the same see and finish flags, and its
                    // progress is reset to 0 of 0. When marking as unwatched, each episode's play
                    // history is deleted under its NameTools.getTvDataName name. The whole list is
                    // then written back in one updateTv call.
                    item is TvAllData -> {
                        val mark = selectedItem == context.getString(R.string.mark_as_watched)
                        val tvSeasonEpisodeList =
                            AppDatabase.getInstance(context).getTvDataDao().tvListByTvId(item.tvID)
                        tvSeasonEpisodeList.forEach {
                            it.see = mark
                            it.finish = mark
                            it.progress = 0
                            it.progressTotal = 0
                        }
                        if (!mark) {
                            tvSeasonEpisodeList.forEach {
                                VideoDateBaseTool.deletePlayHistory(
                                    context,
                                    NameTools.getTvDataName(it)
                                )
                            }
                        }
                        AppDatabase.getInstance(context).getTvDataDao().updateTv(tvSeasonEpisodeList)
                    }

                    item is MediaSummary -> VideoDateBaseTool.setVideoSeeStatusForAll(
                        item,
                        context,
                        selectedItem == context.getString(R.string.mark_as_watched)
                    )

                    item is MediaSummaryWithVideoSource -> VideoDateBaseTool.setVideoSeeStatusForAll(
                        item,
                        context,
                        selectedItem == context.getString(R.string.mark_as_watched)
                    )
                }
            }

            // Movie and TV items pass their id under the extra "msg". The two summary types choose
            // the TV or movie editor by isTv. Any other type yields null, and no activity starts.
            context.getString(R.string.media_info) -> {
                // 处理媒体信息编辑
                val intent: Intent? = when (val selectedItem1 = item) {
                    is MovieAllData -> Intent(
                        context,
                        MovieInfoEditView::class.java
                    ).also {
                        it.putExtra("msg", selectedItem1.id)
                    }

                    is TvAllData -> Intent(
                        context,
                        TvInfoEditView::class.java
                    ).also {
                        it.putExtra("msg", selectedItem1.id)
                    }

                    is MediaSummary -> {
                        if (selectedItem1.isTv) {
                            Intent(context, TvInfoEditView::class.java).apply {
                                putExtra("msg", selectedItem1.id)
                            }
                        } else {
                            Intent(context, MovieInfoEditView::class.java).apply {
                                putExtra("msg", selectedItem1.id)
                            }
                        }
                    }

                    is MediaSummaryWithVideoSource -> {
                        if (selectedItem1.isTv) {
                            Intent(context, TvInfoEditView::class.java).apply {
                                putExtra("msg", selectedItem1.id)
                            }
                        } else {
                            Intent(context, MovieInfoEditView::class.java).apply {
                                putExtra("msg", selectedItem1.id)
                            }
                        }
                    }

                    else -> null
                }
                intent?.let { context.startActivity(it) }
            }

            // Nothing is deleted until the positive button is pressed, and cancel only dismisses
            // the dialog. Types without a branch below are left untouched even after confirmation.
            context.getString(R.string.delete_source) -> {
                // 处理删除操作
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.dialog_design_title)).setMessage(
                        context.getString(
                            R.string.dialog_design_body
                        )
                    )
                    .setNegativeButton(context.getString(R.string.dialog_design_cancel)) { d, _ -> d.dismiss() }
                    .setPositiveButton(context.getString(R.string.dialog_design_ok)) { d, _ ->
                        when (item) {
                            is MovieAllData -> {
                                VideoDateBaseTool.deleteMovie(item, context)
                            }

                            is TvAllData -> {
                                VideoDateBaseTool.deleteTv(item, context)
                            }

                            is MediaSummary -> {
                                VideoDateBaseTool.deleteVideoForAll(context, item)
                            }

                            is MediaSummaryWithVideoSource -> {
                                // This deleteVideoForAll call takes the item first and the context
                                // second, the reverse of the MediaSummary call above.
                                VideoDateBaseTool.deleteVideoForAll(item, context)
                            }
                        }
                        d.dismiss()
                    }
                    .create().show()
            }
        }
    }


}
