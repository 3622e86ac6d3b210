package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri

/**
 * Notifies the item click listener and adds the subtitle URI as an external subtitle.
 */
fun SubtitleAdapterExo.applySmbSubtitle(uriString: String) {
    // The listener is notified before the subtitle is attached.
    this.itemClickListener?.onItemClick(true)
    val subtitleUri = Uri.parse(uriString)
    this.playView.addExternalSubtitle(subtitleUri)
}
