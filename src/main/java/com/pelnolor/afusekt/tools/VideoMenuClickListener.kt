/*
 * Routes taps on a video's popup menu by comparing the item title with localized strings. Either
 * favorite title starts showVideoControlFavorite, and either list title starts
 * showVideoControlPlayed, each in a main-thread coroutine with the server, user, video and token
 * values. Any other title is passed straight to the callback. The tapped menu item and the
 * callback go with each request; forceRefresh is sent only on the favorite path and context only
 * on the list path.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import com.pelnolor.afusekt.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoMenuClickListener(
    private val context: Context,
    private val callback: (String) -> Unit,
    private val domain: String,
    private val userId: String,
    private val videoId: String,
    private val sourceType: String,
    private val token: String,
    private val forceRefresh: Boolean
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Routing depends on titles matching these string resources exactly, so an item whose
        // title differs falls through to the else branch.
        when (item.title) {
            context.getString(R.string.favorite_set).toString(),
            context.getString(R.string.favorite_un_set).toString() -> {
                CoroutineScope(Dispatchers.Main).launch {
                    MediaServiceRequestTool.showVideoControlFavorite(
                        domain,
                        userId,
                        videoId,
                        sourceType,
                        token,
                        forceRefresh,
                        item,
                        callback
                    )
                }
            }
            context.getString(R.string.add_to_list).toString(),
            context.getString(R.string.remove_form_list).toString() -> {
                CoroutineScope(Dispatchers.Main).launch {
                    MediaServiceRequestTool.showVideoControlPlayed(
                        domain,
                        userId,
                        videoId,
                        sourceType,
                        token,
                        item,
                        context,
                        callback
                    )
                }
            }
            else -> {
                callback(item.title.toString())
            }
        }
        // Returning true marks every menu click as handled, including those passed to the
        // callback.
        return true
    }
}
