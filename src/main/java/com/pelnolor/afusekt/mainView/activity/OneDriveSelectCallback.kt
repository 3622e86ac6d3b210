/*
 * Handles taps on OneDrive rows of the folder picker. NEXT on a folder opens another FileBrowser
 * for that folder, reusing the same token, account and authority. SELECT on a folder adds or
 * removes it in browser.selectedFiles, then updates the title count and that row. SELECT on a file
 * only warns when it is not a video.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools

/**
 * OneDrive rows of the folder picker: NEXT opens a folder in a new FileBrowser, SELECT toggles a
 * folder in browser.selectedFiles by name; path is the folder this list shows.
 */
class OneDriveSelectCallback(
    val browser: FileBrowser,
    val path: String,
    val accessToken: String,
    val accountId: String,
    val authority: String
) : (Any, String, FileSelectAdapter, Int) -> Unit {
    /**
     * p1 is the row's item, p2 the action, p3 the list's adapter and p4 the row position.
     */
    override fun invoke(p1: Any, p2: String, p3: FileSelectAdapter, p4: Int) {
        val item = p1 as OneDriveValue
        if (p2 == "NEXT" && item.folder != null) {
            val intent = Intent(browser.applicationContext, FileBrowser::class.java)
            intent.putExtra("type", "onedrive")
            intent.putExtra("accessToken", accessToken)
            // The child path is the parent's path plus the name, so parent "/A" and name "B" give
            // "/A/B".
            intent.putExtra("path", "${item.parentReference.path}/${item.name}")
            intent.putExtra("accountId", accountId)
            intent.putExtra("authority", authority)
            browser.startActivity(intent)
        }
        if (p2 == "SELECT") {
            if (item.folder != null) {
                val selectedFiles = browser.selectedFiles
                // Matching is by name alone, so same-named folders from different paths count as
                // one selection.
                val selected = selectedFiles.firstOrNull { it.name == item.name }
                if (selected == null) {
                    selectedFiles.add(
                        VideoSource(
                            item.id,
                            item.name,
                            accountId,
                            authority,
                            "onedrive",
                            "",
                            "${item.parentReference.path}/${item.name}",
                            ""
                        )
                    )
                } else {
                    // A second SELECT on the same folder removes it.
                    selectedFiles.remove(selected)
                }
                browser.binding.topAppBar.title = "已选择${selectedFiles.size}项"
                // Only the tapped row is redrawn to show its new selection state.
                p3.notifyItemChanged(p4)
            } else if (!NameTools.isVideoExtension(NameTools.getFileExtension(item.name))) {
                // Video files raise no hint and are not added.
                Toast.makeText(
                    browser.applicationContext,
                    browser.getString(R.string.non_video_resource_hint),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
