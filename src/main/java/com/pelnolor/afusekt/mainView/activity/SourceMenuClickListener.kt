/*
 * Serves two menus, told apart by kind. For kind 0, target is an ActorQueryView and payload its
 * TmdbPersonBean, and the msg item shows the actor's biography in a dialog. For any other kind,
 * target is a list of VideoSource and payload a MediaSettingView. The clicked title is then
 * matched to a source, its id (or the auto_select string) is saved as defaultSource, and the
 * config upload and initTab event follow.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.TmdbPersonBean
import com.pelnolor.afusekt.databinding.ActivityActorQueryViewBinding
import com.pelnolor.afusekt.databinding.ActivityMediaSettingViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.OrderUserTools
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.greenrobot.eventbus.EventBus

class SourceMenuClickListener(
    val target: Any,
    val kind: Int,
    val payload: Any
) : Toolbar.OnMenuItemClickListener,
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        if (kind == 0) {
            // Only the msg item does anything here, but true is returned for every item, so all
            // clicks count as handled.
            if (item.itemId == R.id.msg) {
                val view = target as ActorQueryView
                val builder = MaterialAlertDialogBuilder(
                    view as Context
                )
                    .setTitle(view.actorName)
                    .setMessage((payload as TmdbPersonBean).getBiography())
                    .setIcon(
                        (view.binding as ActivityActorQueryViewBinding?)!!
                            .topAppBar
                            .menu
                            .findItem(R.id.msg)
                            .icon
                    )
                    .setCancelable(false)
                // The dialog is not cancelable, so this neutral button is the only way to close
                // it.
                builder.setNeutralButton(
                    view.getString(R.string.know),
                    DialogButtonListener(9)
                )
                builder.create().show()
            }
            true
        } else {
            // Each list element is cast to VideoSource inside the filter, so a null or different
            // element would throw.
            val sources = target as MutableList<Any?>
            val view = payload as MediaSettingView
            val index =
                sources
                    .stream()
                    .filter { source: Any? ->
                        val videoSource = source as VideoSource
                        // A source is identified by its backup label when one is set and by its
                        // name otherwise. A source named "A" with backup "B" matches a title of
                        // "B" but not "A".
                        val sourceName =
                            if (videoSource.backup.length == 0) {
                                videoSource.name
                            } else {
                                videoSource.backup
                            }
                        sourceName == item.title
                    }
                    .findFirst()
                    .orElse(null)
            // findFirst yields null when nothing matches, and indexOf(null) then gives -1, which
            // leads to the auto-select branch.
            val selectedIndex = sources.indexOf(index)
            if (selectedIndex == -1) {
                // When no source matches, the auto_select string itself is stored as defaultSource
                // in place of an id.
                SpUtil.putSettingString(
                    view.applicationContext,
                    view.getString(R.string.defaultSource),
                    view.getString(R.string.auto_select)
                )
                (view.binding as ActivityMediaSettingViewBinding?)!!
                    .mediaValue.text = view.getString(R.string.auto_select)
            } else {
                // The first matching source's id is stored, while the label shows the menu title
                // rather than the id.
                SpUtil.putSettingString(
                    view.applicationContext,
                    view.getString(R.string.defaultSource),
                    (sources[selectedIndex] as VideoSource).id
                )
                (view.binding as ActivityMediaSettingViewBinding?)!!
                    .mediaValue.text = item.title
            }
            // The upload and the initTab event run in both branches, after the preference is
            // written.
            OrderUserTools.uploadConfig(view.applicationContext)
            EventBus.getDefault().post(MessageEvent("initTab", 0, ""))
            true
        }
}
