/*
 * Screen that loads stored playback settings into switches and labels and hooks each control to a
 * listener object given this activity and an integer index. Switch indexes run from 0 to 3:
 * chapter, category, codec and progress. Click index 0 goes on the progress title and index 1 on
 * the lines row. Database reads in the coroutine run on Dispatchers.IO, and their results update
 * views back on the activity's main-thread scope.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityMediaSettingViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaSettingView : BaseActivity<ActivityMediaSettingViewBinding>(ActivityMediaSettingViewBinding::inflate){
    companion object{
        const val defaultIndex: Int = 0
    }

    // A tip with one confirm button that only closes it (ClickActionHandler action 2 for
    // non-paid roles).
    fun showDialog(title: String, message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun initData() {
        // The progress switch is enabled here only for that role; otherwise it keeps the enabled
        // state set by the layout.
        if (RoleValue.isNotMenber){
            binding.automaticallyObtainProgressSwitch.isEnabled = true
        }
        // Category and chapter default to on, while codec and progress default to off when nothing
        // is stored.
        binding.mediaCategoryStatus.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,getString(R.string.media_category_set_key),true)
        binding.chapterSwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,getString(R.string.media_chapter_set_key),true)
        // Each checked state is set before its listener is attached, so restoring saved values
        // does not trigger the listeners.
        binding.chapterSwitch.setOnCheckedChangeListener(MediaSettingSwitchListener(this,defaultIndex))
        binding.mediaCategoryStatus.setOnCheckedChangeListener(MediaSettingSwitchListener(this,1))
        binding.automaticallyObtainProgressTitle.setOnClickListener(MediaSettingClickListener(this, defaultIndex))
        binding.playCodec.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,getString(R.string.media_play_codec_key),false)
        binding.playCodec.setOnCheckedChangeListener(MediaSettingSwitchListener(this, 2))
        binding.automaticallyObtainProgressSwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,getString(R.string.automatically_obtain_progress_key),false)
        binding.automaticallyObtainProgressSwitch.setOnCheckedChangeListener(MediaSettingSwitchListener(this,3))
        lifecycleScope.launch {
            binding.mediaLines.setOnClickListener(
                MediaSettingClickListener(
                    this@MediaSettingView,
                    1
                )
            )
            // The value -1 means no stored choice, and the label then shows the auto text; a
            // stored 2 shows the category text followed by "2".
            val linesType = SpUtil.getInstance().getSettingInt(-1,applicationContext,getString(R.string.lines_choice_type_key))
            binding.mediaLinesValue.text = "${getString(R.string.lines_choice_category)}${if (linesType == -1) getString(R.string.auto) else linesType }"
            // Until this read finishes, the source row has no click handler set by this code, so
            // taps on it do nothing.
            val sourceList = withContext(Dispatchers.IO){
                AppDatabase.getInstance(applicationContext).getVideoSourceDao().sourceIds()
            }
            binding.mediaSelect.setOnClickListener(ClickActionHandler(this@MediaSettingView,sourceList,2))
            val videoSource: VideoSource? =  withContext(Dispatchers.IO){
                // The lookup uses the stored source name, or the default name if none is stored.
                AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(
                    SpUtil.getInstance().getSettingStringOrDefault(applicationContext,getString(R.string.playback_source_name_key),getString(R.string.default_playback_source_name))
                )
            }
            videoSource?.let {
                // A non-empty backup is shown in place of the name, so a backup of "" falls back
                // to the name.
                binding.mediaValue.text = if (it.backup.isNotEmpty()) it.backup else  it.name
            } ?: run {
                // If no matching row is found, the stored or default name itself is shown.
                binding.mediaValue.text = SpUtil.getInstance().getSettingStringOrDefault(applicationContext,getString(R.string.playback_source_name_key),getString(R.string.default_playback_source_name))
            }
        }
    }
}
