/*
 * Attaches an external subtitle file to the Exo play view: run parses the stored path into a Uri
 * and passes it to adapter.playView.addExternalSubtitle. The when on mode has five branches that
 * all make this same call, so any mode value, including negatives or values above 3, has the same
 * effect.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri

// 选择字幕的 Runnable (Exo)
 class ExoSubtitleRunnable(
    private val adapter: SubtitleAdapterExo,
    private val path: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Uri.parse does not check that the file exists, so a bad path only surfaces
                // inside addExternalSubtitle.
                val subUri = Uri.parse(path)
                adapter.playView.addExternalSubtitle(subUri)
            }
            1 -> {
                val subUri = Uri.parse(path)
                adapter.playView.addExternalSubtitle(subUri)
            }
            2 -> {
                val subUri = Uri.parse(path)
                adapter.playView.addExternalSubtitle(subUri)
            }
            3 -> {
                val subUri = Uri.parse(path)
                adapter.playView.addExternalSubtitle(subUri)
            }
            else ->{
                val subUri = Uri.parse(path)
                adapter.playView.addExternalSubtitle(subUri)
            }
        }
    }
}
