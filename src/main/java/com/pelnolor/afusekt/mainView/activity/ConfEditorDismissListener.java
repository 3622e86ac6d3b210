/*
 * Saves the text of a config editor dialog back to a file when the dialog closes.
 */
package com.pelnolor.afusekt.mainView.activity;

import android.content.DialogInterface;

import com.pelnolor.afusekt.databinding.DialogConfEditorBinding;

import java.io.File;

import kotlin.io.FilesKt;

public final class ConfEditorDismissListener implements DialogInterface.OnDismissListener {

    public final DialogConfEditorBinding binding;
    public final File file;

    public ConfEditorDismissListener(DialogConfEditorBinding dialogConfEditorBinding, File file) {
        this.binding = dialogConfEditorBinding;
        this.file = file;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only forces MpvSettingView to be initialized.
        int marker = MpvSettingView.initMarker;
        // String.valueOf turns a null Editable into the text "null", so only a truly empty field
        // takes the delete branch. Any other text, whitespace included, replaces the whole file as
        // UTF-8.
        String text = String.valueOf(this.binding.editText.getText());
        if (text.equals("")) {
            this.file.delete();
        } else {
            FilesKt.writeText(this.file, text, kotlin.text.Charsets.UTF_8);
        }
    }
}
