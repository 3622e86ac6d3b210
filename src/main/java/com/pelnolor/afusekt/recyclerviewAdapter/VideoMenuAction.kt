/*
 * Dispatches a video item's context-menu label to one action: opening a scrape-source dialog,
 * querying the media server for missing episodes, starting a download, or toggling the favorite or
 * played flag of the item at position. Labels are matched against localized strings each time it
 * is invoked, so an unmatched label does nothing. Network actions run on new IO scopes and switch
 * to Main for any UI. The flag toggles edit the adapter's list directly on the calling thread and
 * then resubmit it.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.MediaServiceMissBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoMenuAction(
    private val context: Context,
    private val adapter: VideoListAdapterDiff,
    private val item: EmbyMovieItem,
    private val source: VideoSource,
    private val position: Int,
    private val keyword: String
) : (String) -> Unit {
    /**
     * The when subjects are resolved strings, so the first branch whose localized label equals
     * menu is taken.
     */
    override fun invoke(menu: String) {
        when (menu) {
            context.getString(R.string.do_scrape_single) -> {
                // Nothing is shown when the adapter has no activity attached.
                adapter.activity?.let {
                    val builder = MaterialAlertDialogBuilder(it)
                        .setTitle(context.getString(R.string.select_scrape_source))
                        .setMessage(context.getString(R.string.single_scrape_tip))
                        .setPositiveButton(
                            context.getString(R.string.got_it),
                            SourceDialogClickListener(
                                source,
                                item,
                                adapter,
                                position,
                                context
                            )
                        )
                        .setNegativeButton(
                            context.getString(R.string.cancel),
                            DialogButtonListener(24)
                        )
                    val dialog = builder.create()
                    dialog.show()
                }
            }

            context.getString(R.string.search_missing_episodes) -> { //查找缺失剧集
                // The empty exception handler swallows any network or parse failure, so in that
                // case the user sees neither the toast nor the sheet.
                CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
                    val url = Api.missingEpisodesUrl(
                        source.path,
                        keyword,
                        item.Id,
                        source.token,
                        source.sourceType
                    )
                    val response = OkHttpUtilForVideoDetail.executeGetWithToken(
                        url,
                        source.sourceType,
                        source.token
                    )
                    // Reads the whole body as one string before Gson maps it onto
                    // MediaServiceMissBean.
                    val jsonStr = response.body.string()
                    val bean = Gson().fromJson(jsonStr, MediaServiceMissBean::class.java)
                    val totalRecordCount = bean.TotalRecordCount
                    // A count of zero ends the coroutine after a short toast; any other count
                    // opens the sheet on Main instead.
                    if (totalRecordCount == 0) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "Not Found", Toast.LENGTH_SHORT).show()
                        }
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        showMissingEpisodesSheet(context, bean, adapter, item)
                    }
                }
            }

            context.getString(R.string.start_download) -> {
                // This scope has no exception handler, unlike the missing-episodes branch.
                CoroutineScope(Dispatchers.IO).launch {
                    val serviceType = source.sourceType
                    val varGuid = item.Id
                    val service_token = source.token
                    MediaServiceRequestTool.playDownloadUrl(
                        serviceType,
                        varGuid,
                        source.path,
                        keyword,
                        service_token,
                        "",
                        null
                    ) { url, container, name ->
                        val imageTag = item.ImageTags
                        // A poster URL is built only when the item has a Primary image tag;
                        // otherwise null is passed as the image.
                        val primary = imageTag.Primary
                        var imgUrl: String? = null
                        if (primary != null) {
                            imgUrl = Api.posterImageUrl(source.path, primary, item.Id, "emby")
                        }
                        // The file name joins the item name and the container from the callback.
                        // For example, Name "Ep1" with container "mkv" gives "Ep1.mkv".
                        SystemTool.startDownload(
                            context,
                            "${item.Name}.${container}",
                            item.Name,
                            serviceType,
                            url,
                            varGuid,
                            source.sourceType,
                            item.Type,
                            imgUrl,
                            ""
                        )
                    }
                }
            }

            // Both labels share this branch. IsFavorite becomes whether the label was
            // cancel_watched_tag, so remove_favorite sets it false and cancel_watched_tag sets it
            // true.
            context.getString(R.string.remove_favorite),
            context.getString(R.string.cancel_watched_tag) -> {
                val listUser = adapter.currentList.toMutableList()
                // Nothing changes when the menu's own item has no UserData.
                if (item.UserData != null) {
                    for ((index2, value) in listUser.withIndex()) {
                        val before = listUser[index2]
                        if (before is EmbyMovieItem) {
                            val eItem = before
                            if (eItem.UserData != null) {
                                // Only the element at position is changed, and only if it is an
                                // EmbyMovieItem with UserData. It is mutated in place, and because
                                // toMutableList copies references, every list copy sees the
                                // change.
                                if (position == index2) {
                                    eItem.UserData?.IsFavorite =
                                        menu == context.getString(R.string.cancel_watched_tag)

                                }
                            }
                        }
                    }
                    // A fresh copy of the list is submitted, and the row at position is redrawn
                    // with payload true once the submit callback runs.
                    adapter.submitList(adapter.currentList.toMutableList()) {
                        adapter.notifyItemChanged(position, true)
                    }
                }
            }

            // Same walk as above, except Played becomes true for set_as_watched and false for
            // set_as_unwatched.
            context.getString(R.string.set_as_watched),
            context.getString(R.string.set_as_unwatched) -> {
                val listUser = adapter.currentList.toMutableList()
                if (item.UserData != null) {
                    for ((index2, value) in listUser.withIndex()) {
                        val before = listUser[index2]
                        if (before is EmbyMovieItem) {
                            val eItem = before
                            if (eItem.UserData != null) {
                                if (position == index2) {
                                    eItem.UserData?.Played =
                                        menu == context.getString(R.string.set_as_watched)

                                }
                            }
                        }
                    }
                    adapter.submitList(adapter.currentList.toMutableList()) {
                        // This branch redraws with payload 1 rather than true.
                        adapter.notifyItemChanged(position, 1)
                    }
                }
            }

        }
    }

}
