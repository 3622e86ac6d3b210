/*
 * Forwards a click on a subtitle list row to OpenSubtitleTools.searchLanguageAt, launched in a
 * main-thread coroutine. It passes the id array, the imdb value, the season and episode numbers,
 * the adapter to fill and the optional dialog.
 */
package com.pelnolor.afusekt.tools

import android.view.View
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog

import com.pelnolor.afusekt.recyclerviewAdapter.NetSubtitleAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubtitleItemClickListener(
    private val subtitleIds: Array<String>,
    private val imdb: String?,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val adapter: NetSubtitleAdapter,
    private val dialog: AlertDialog?
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The clicked position i is passed along with the whole id array; the row id l and
            // both views are not used.
            OpenSubtitleTools.searchLanguageAt(
                subtitleIds,
                i,
                imdb,
                seasonNumber,
                episodeNumber,
                adapter,
                dialog
            )
        }
    }
}
