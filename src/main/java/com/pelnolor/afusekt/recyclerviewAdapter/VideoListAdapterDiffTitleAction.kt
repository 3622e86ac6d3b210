/*
 * Turns a chosen menu title into an action on one TV show by comparing it with localized strings.
 * One title passes false and another passes true to VideoDateBaseTool.setTvSeeStatus. A third
 * opens TvInfoEditView with the show's id. A fourth shows a collection dialog. A title that
 * matches none of the four strings does nothing.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.TvInfoEditView
import com.pelnolor.afusekt.tools.VideoDateBaseTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Lambda

/**
 * Implementing Function1<String, Unit> lets an instance be passed wherever a (String) -> Unit
 * callback is expected; the arity 1 given to Lambda matches that single parameter.
 */
internal class VideoListAdapterDiffTitleAction(private val context: Context, private val data: TvData) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(title: String) {
        // Each branch string is resolved on every call, so matching follows the current locale.
        // Branches are tried in order, so if two resources resolve to the same text only the
        // earlier one runs.
        when(title) {
            context.getString(R.string.media_info_dialog_tv_has_see)-> VideoDateBaseTool.setTvSeeStatus(data,context,false)
            context.getString(R.string.RelatedVideosInTheTvInfo)-> VideoDateBaseTool.setTvSeeStatus(data,context,true)
            context.getString(R.string.TvEdit) -> {
                val intent = Intent(context,TvInfoEditView::class.java)
                // The edit screen receives the show id under the "msg" extra key.
                intent.putExtra("msg",data.id)
                context.startActivity(intent)
            }
            context.getString(R.string.AddToFavorites) -> {
                val builder = MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.ChooseACollection))
                // 设置对话框消息
                builder.setMessage(context.getString(R.string.ToCreateANewCollection))
                builder.setNegativeButton(context.getString(R.string.Cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setPositiveButton(context.getString(R.string.GoToCreate)) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.create().show()
            }
        }
    }
}
