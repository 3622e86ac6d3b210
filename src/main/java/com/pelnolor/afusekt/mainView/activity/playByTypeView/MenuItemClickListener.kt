/*
 * Handles the player's popup menus, with mode picking which one. Mode 0 matches the tapped title
 * to open the audio track dialog, a same-path subtitle list, a file chooser or the delay dialog.
 * Any other mode reads the title as a speed label, sets the VLC rate and copies it into
 * playbackSpeed. The subtitle dialog pairs with DialogClickListener and DialogDismissListener so
 * playback resumes when it closes.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class MenuItemClickListener(private val vlc: PlayViewVlc, private val mode : Int) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val it = item
        when(mode) {
            0 -> {
                // The branch values come from getString, so matching follows the current locale. A
                // title that matches none of them does nothing and still returns true.
                when (it!!.title) {
                    vlc.getString(R.string.audio) -> {
                        val title=vlc.getString(R.string.audio)
                        vlc.showTrackDialog(title)
                    }
                    vlc.getString(R.string.subtitle) -> {
                        // A null player means the media is still loading, so only a toast is shown
                        // and no dialog opens.
                        if(vlc.mediaPlayer==null){
                            Toast.makeText(vlc,"请稍后，正在加载",Toast.LENGTH_LONG).show()
                        }else{
                            vlc.mediaPlayer?.pause()

                            val dialog = MaterialAlertDialogBuilder(vlc)
                            val inflate = LayoutInflater.from(vlc).inflate(R.layout.subtitle_dialog,null,)
                            val recyclerView = inflate.findViewById<RecyclerView>(R.id.subtitle_dialog_recyclerview)
                            recyclerView.layoutManager = LinearLayoutManager(vlc)

                            val create = dialog.setView(inflate).create()
                            // The adapter and its item listener are attached only for tv or movie
                            // media, or for emby or jellyfin sources. Otherwise the list has no
                            // adapter and shows nothing.
                            if(vlc.mediaType=="tv"){
                                recyclerView.adapter = vlc.subtitleAdapter
                                vlc.subtitleAdapter?.itemClickListener = SubtitleDialogListener(create, vlc)
                            }
                            if(vlc.mediaType=="movie"){
                                recyclerView.adapter = vlc.subtitleAdapter
                                vlc.subtitleAdapter?.itemClickListener = SubtitleDialogListener(create, vlc)
                            }
                            if(vlc.sourceType=="emby" ||vlc.sourceType=="jellyfin"){
                                recyclerView.adapter = vlc.subtitleAdapter
                                vlc.subtitleAdapter?.itemClickListener = SubtitleDialogListener(create, vlc)
                            }
                            // DialogClickListener in mode 2 only dismisses the dialog. The dismiss
                            // listener in mode 1 then restarts the VLC player if it is paused.
                            create.setButton(AlertDialog.BUTTON_POSITIVE, "确定", DialogClickListener(vlc,2))
                            create.setTitle("同路径字幕")
                            create.show()
                            create.setOnDismissListener(DialogDismissListener(vlc,1))

                        }
                    }
                    vlc.getString(R.string.choose_subtitle) -> {
                        // Playback is paused before the chooser opens, and the picked file comes
                        // back through activityLauncher.
                        vlc.mediaPlayer?.pause()
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "*/*"
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // If no app can handle the content request, the launch throws and a short
                        // toast is shown instead.
                        try {
                            vlc.activityLauncher.launch(
                                Intent.createChooser(intent, "请选择文件")
                            )
                        } catch (ex: ActivityNotFoundException) {
                            ex.printStackTrace()
                            Toast.makeText(vlc, "请安装文件管理器", Toast.LENGTH_SHORT).show()
                        }
                    }
                    vlc.getString(R.string.delayed)-> {
                        // The dialog runs in the activity's lifecycle coroutine scope, so the work
                        // is cancelled if the activity is destroyed.
                        vlc.lifecycleScope.launch {
                            vlc.showDelayDialog()
                        }
                    }
                }
                return true
            }

            else -> {
                // The label is set before the rate, so an unmatched title still shows in speedText
                // while the rate stays as it was.
                vlc.binding.control.speedText.text = it!!.title
                when(it.title){
                    "x1"->{
                        vlc.mediaPlayer!!.rate = 1f
                    }
                    "x1.25"->{
                        vlc.mediaPlayer!!.rate = 1.25f
                    }
                    "x1.5"->{
                        vlc.mediaPlayer!!.rate = 1.5f
                    }
                    "x1.75"->{
                        vlc.mediaPlayer!!.rate = 1.75f
                    }
                    "x2"->{
                        vlc.mediaPlayer!!.rate = 2f
                    }
                    "x2.25"->{
                        vlc.mediaPlayer!!.rate = 2.25f
                    }
                    "x2.5"->{
                        vlc.mediaPlayer!!.rate = 2.5f
                    }
                    "x2.75"->{
                        vlc.mediaPlayer!!.rate = 2.75f
                    }
                    "x3"->{
                        vlc.mediaPlayer!!.rate = 3f
                    }
                }
                // The value is read back from the player, not from the title. For example,
                // choosing x1.5 stores 1.5 in playbackSpeed.
                vlc.playbackSpeed = vlc.mediaPlayer!!.rate
                return true
            }
        }
    }
}
