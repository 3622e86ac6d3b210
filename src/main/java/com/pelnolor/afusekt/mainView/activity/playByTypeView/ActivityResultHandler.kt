/*
 * Handles the result of a file pick made to load an external subtitle, and `kind` decides how the
 * host activity is treated: 0 means PlayViewExo2, and any other value means PlayViewMpv. Each
 * branch needs RESULT_OK and a non-null data Uri. It then resolves a filesystem path through
 * ContentUriUtil and checks the extension with NameTools. If both pass, it stores an entry under
 * "字幕-local" plus the item id and hands the subtitle to that player. Any exception thrown along
 * that path is printed and shown as a toast.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.tools.ContentUriUtil
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SpUtil

/**
 * The activity is cast according to `kind` outside any try block, so a `kind` that does not match
 * the real activity type throws ClassCastException out of the callback.
 */
class ActivityResultHandler(private val Activity: BaseActivity<*>,
                            private val kind :Int
):ActivityResultCallback<ActivityResult>{
    override fun onActivityResult(result: ActivityResult) {
        val activity = Activity
        when (kind) {
            0 -> {
                val activity = activity as PlayViewExo2
                // A null result Intent ends the handler silently, even when the result code is
                // RESULT_OK.
                result.data?.let { data ->
                    if (result.resultCode == android.app.Activity.RESULT_OK) {
                        val selectedFileUri: Uri? = data.data
                        if (selectedFileUri != null) {
                            val selectedFilePath = selectedFileUri?.let {
                                ContentUriUtil.getFilePathFromUri(
                                    activity,
                                    it
                                )
                            }
                            // If ContentUriUtil cannot turn the Uri into a path, nothing is stored
                            // and no message is shown.
                            if (selectedFilePath != null) {
                                try {
                                    Log.d("字幕path", selectedFilePath)
                                    if(NameTools.isSubtitleExtension(NameTools.getFileExtension(selectedFilePath))){
                                        // This branch stores the resolved file path, while the mpv
                                        // branch below stores the Uri string under the same key
                                        // pattern.
                                        SpUtil.getInstance().putVideoString(
                                            activity.applicationContext,
                                            "字幕" + "-local" + activity.itemId,
                                            selectedFilePath
                                        )
                                        // The player gets the original content Uri, not the
                                        // resolved path.
                                        activity.addExternalSubtitle(selectedFileUri)
                                    }else{
                                        // Only this branch tells the user about a non-subtitle
                                        // file; the mpv branch ignores such picks silently.
                                        Toast.makeText(
                                            activity.applicationContext, "No Sub", Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Toast.makeText(
                                        activity.applicationContext,
                                        "无法获取您所选择的文件",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
                return
            }

            else -> {
                val activity = activity as PlayViewMpv
                result.data?.let { data ->
                    if (result.resultCode == android.app.Activity.RESULT_OK) {

                        val selectedFileUri: Uri? = data.data
                        selectedFileUri?.let { uri ->
                            try {
                                val path = ContentUriUtil.getFilePathFromUri(activity, uri)
                                if (path != null) {
                                    if(NameTools.isSubtitleExtension(NameTools.getFileExtension(path))){
                                        SpUtil.getInstance().putVideoString(
                                            activity.applicationContext,
                                            "字幕" + "-local" + activity.itemId,
                                            uri.toString()
                                        )
                                        // The preference has already been written at this point,
                                        // so if resolveUriPath returns null it stays saved even
                                        // though no subtitle is attached.
                                        val realPath = activity.resolveUriPath(uri)
                                        realPath?.let { activity.binding.player.setSubFile(it) }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(
                                    activity.applicationContext,
                                    "无法获取您所选择的文件",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
