/*
 * Handles a tap on a list item by choosing a screen from the item's Type and IsFolder flag.
 * Container items open a new AllVideoView scoped to that item, while playable items open
 * MediaVideoDetail with the source's connection details. Any other type, and any container-type
 * item whose IsFolder is false, does nothing.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.liveData.VideoSource

internal class AllVideoItemClick(
    private val view: AllVideoView,
    private val source: VideoSource,
) : (EmbyMovieItem) -> Unit {

    override fun invoke(selected: EmbyMovieItem) {
        val index = selected.Type
        val sourceType = source.sourceType
        val sourceId = source.id

        // Only items that are folders and whose Type is one of the five container kinds get here.
        // The list shows the item's children, with an empty includeItemTypes and the item's Name
        // as msg.
        if (selected.IsFolder && (selected.Type == "Folder" || index == "BoxSet" || index == "Playlist" || index == "MusicArtist" || index == "MusicAlbum")) {
            Intent(view, AllVideoView::class.java).also {
                it.putExtra("parentId", selected.Id)
                it.putExtra("videoSourceId", sourceId)
                it.putExtra("includeItemTypes", "")
                it.putExtra("msg2", sourceType)
                it.putExtra("msg", selected.Name)
                view.startActivity(it)
            }
        }

        // This check is separate from the folder branch, but the two sets of types do not overlap,
        // so at most one screen starts.
        if (index == "Movie" || index == "Series" || index == "Audio") {
            val intent = Intent(view, MediaVideoDetail::class.java).apply {
                // The user id is the part of the source id before the first "*"
                val userId = if ("*" in sourceId) {
                    // For example, "u1*home" gives "u1" and "u1*a*b" also gives "u1".
                    sourceId.split("*")[0]
                } else {
                    sourceId
                }
                putExtra(
                    "type", sourceType
                )
                putExtra(
                    "parentId", selected.Id
                )
                putExtra(
                    "videoType", selected.Type
                )
                putExtra(
                    "sourceId", sourceId
                )
                putExtra(
                    "userId", userId
                )
                putExtra(
                    "domain", source.path
                )
                putExtra(
                    "token", source.token
                )
            }
            view.startActivity(intent)
        }

    }
}
