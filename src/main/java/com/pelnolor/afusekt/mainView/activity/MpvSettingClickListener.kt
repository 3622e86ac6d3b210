/*
 * Handles clicks on the mpv settings screen: mode 0 closes the screen, and any other mode opens a
 * dialog for editing mpv.conf in the app's private files directory. The file's current text is
 * loaded into the dialog's editor after show(), and the work done on dismissal is handed to
 * ConfEditorDismissListener along with the binding and the file.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.LayoutInflater
import android.view.View

import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.DialogConfEditorBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.File

class MpvSettingClickListener(private val settingView: MpvSettingView,private val mode: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            0->{
                settingView.finish()
            }
            else->{
                val dialogBinding = DialogConfEditorBinding.inflate(LayoutInflater.from(settingView))
                val confFile = File("${settingView.filesDir.path}/mpv.conf")
                // Creating an empty file first keeps the read below from failing with a missing
                // file on first use.
                if (!confFile.exists()) {
                    confFile.createNewFile()
                }
                MaterialAlertDialogBuilder(settingView).setView(dialogBinding.root)
                    .setTitle("MPV Config")
                    .setMessage(settingView.getString(R.string.mpv_config_hint)).setPositiveButton(settingView.getString(R.string.text_view_confirm), DialogButtonListener(17)).setIcon(R.drawable.mpv_icon)
                    .create().apply {
                        show()
                        dialogBinding.editText.setText(confFile.bufferedReader().use { it.readText() })
                        // The listener is attached to the dialog itself, so it runs on any
                        // dismissal, whether through the confirm button or otherwise.
                        setOnDismissListener(ConfEditorDismissListener(dialogBinding,confFile))
                    }

            }
        }
    }
}
