/*
 * Dispatches the menu title chosen for a long-pressed item to the matching action. Delete first
 * asks for confirmation. Look up and download run as suspend functions on a new IO coroutine
 * scope. Favorite and watched toggles change the activity's item list in place and submit a copy
 * to the adapter. Titles are compared with string resources, so a title that matches none of them
 * does nothing.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 长按菜单选项处理器 */
class ItemActionHandler(
    private val view: AllVideoView,
    private val item: EmbyMovieItem,
    private val source: VideoSource,
    private val position: Int,
    private val adapter: AllVideoAdapterEj,
    private val folderId: String
) : (String) -> Unit {

    override fun invoke(title: String) {
        val viewRef = view
        val itemRef = item
        val adapterRef = adapter
        val posRef = position
        viewRef.run {
            when {
                title == getString(R.string.video_delete) -> {
                    // The delete itself happens only in the positive button listener, after the
                    // user confirms.
                    MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.confirm_to_delete))
                        .setMessage(getString(R.string.cannot_revoke_action))
                        .setPositiveButton(getString(R.string.confirm),
                            DeleteItemListener(source, itemRef, viewRef, posRef, adapterRef))
                        .setNegativeButton(getString(R.string.cancel),
                            DialogButtonListener(11))
                        .create().show()
                }
                title == getString(R.string.look_up) -> {
                    // A fresh scope on the IO dispatcher keeps the network request off the main
                    // thread; the lookup action switches to Main itself for its UI work.
                    CoroutineScope(Dispatchers.IO).launch {
                        embyLookupAction(itemRef, source, viewRef, folderId)
                    }
                }
                title == getString(R.string.download) -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        embyDownloadAction(itemRef, viewRef, source, folderId)
                    }
                }
                title == getString(R.string.set_favorite)
                    || title == getString(R.string.special_del_favorite) -> {
                    // Only the entry at the pressed position is changed, and entries without
                    // UserData are skipped.
                    if (itemRef.UserData != null) {
                        for ((i, embyMovie) in embyItems.withIndex()) {
                            if (embyMovie.UserData != null && posRef == i) {
                                embyMovie.UserData?.IsFavorite = (title == getString(R.string.special_del_favorite))
                            }
                        }
                        // toList makes a new list object for submission; the callback gets the
                        // position and the code 0, while the watched branch passes 1.
                        adapterRef.submitList(embyItems.toList(),
                            UpdateUserDataCallback(adapterRef, posRef, 0))
                    }
                }
                title == getString(R.string.set_watched)
                    || title == getString(R.string.special_unwatched) -> {
                    if (itemRef.UserData != null) {
                        for ((i, embyMovie) in embyItems.withIndex()) {
                            if (embyMovie.UserData != null && posRef == i) {
                                // Played becomes true only for the set_watched title; the
                                // unwatched title stores false.
                                embyMovie.UserData?.Played = (title == getString(R.string.set_watched))
                            }
                        }
                        adapterRef.submitList(embyItems.toList(),
                            UpdateUserDataCallback(adapterRef, posRef, 1))
                    }
                }
            }
        }
    }
}
