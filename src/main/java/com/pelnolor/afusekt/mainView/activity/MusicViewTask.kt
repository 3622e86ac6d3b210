/*
 * Runnable whose kind picks the job: 0 refreshes the music adapter, 1 installs the finished
 * controller, and others refresh a MediaServiceLibrary.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.media3.session.MediaController

import com.pelnolor.afusekt.recyclerviewAdapter.MediaServiceLibrary

class MusicViewTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() = when (kind) {
        0 -> (target as MediaServiceMusicView).mediaMusicAdapter.notifyDataSetChanged()
        1 -> {
            val view = target as MediaServiceMusicView
            // get() blocks until the controller future completes and rethrows its failure.
            val c = view.controllerFuture.get() as MediaController
            view.mediaController = c
            c.addListener(view)
        }
        else -> (target as MediaServiceLibrary).notifyDataSetChanged()
    }
}
