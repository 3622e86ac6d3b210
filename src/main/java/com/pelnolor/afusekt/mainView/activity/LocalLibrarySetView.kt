/*
 * Builds the local-library settings screen. It reads three saved booleans through SpUtil to set
 * the starting state of the automatic-scraping, local-library and quick-scan switches. Later
 * switch changes go to LocalSettingCheckListener and clicks go to LocalLibraryClickListener, each
 * told apart by an integer. Each switch is restored before its listener is attached, so applying
 * the saved state does not fire a listener.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.appcompat.widget.SwitchCompat
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityLocalLibrarySetViewBinding
import com.pelnolor.afusekt.tools.SpUtil

class LocalLibrarySetView : BaseActivity<ActivityLocalLibrarySetViewBinding>
    (ActivityLocalLibrarySetViewBinding::inflate) {

    companion object{
        /**
         * Index shared by the navigation button and the automatic-scraping switch; the other
         * controls pass 1 or 2 instead.
         */
        const val DEFAULT_INDEX:Int = 0
    }

    override fun initViews() {
        //绑定导航按钮与tab set
        binding.toolBar.setNavigationOnClickListener(
            LocalLibraryClickListener(this,DEFAULT_INDEX)
        )

        binding.tabSet.setOnClickListener(
            LocalLibraryClickListener(this,1)
        )

        //默认直接是开启状态
        val automaticScraping: SwitchCompat = binding.automaticScraping
        // A missing is_scraping entry falls back to true, so scraping shows as on until turned
        // off; the other two switches fall back to false.
        automaticScraping.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,
            getString(R.string.is_scraping) ,true)
        binding.automaticScraping.setOnCheckedChangeListener(LocalSettingCheckListener(this,DEFAULT_INDEX))

        //满足条件时启用刮削与快速索引开关
        if (androidx.datastore.preferences.protobuf.a_2.z()) {
            // Both switches are enabled only when the check above returns true; otherwise this
            // code leaves their enabled state as it was.
            binding.automaticScraping.isEnabled = true
            binding.quickScanFile.isEnabled = true
        }
        //默认是关闭状态
        val localLibrarySwitch: SwitchCompat = binding.localLibrarySwitch
        localLibrarySwitch.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,
            getString(R.string.local_library) ,false)
        //快速索引文件,默认关闭
        val quickScanFile: SwitchCompat = binding.quickScanFile
        // Quick scan is restored from the show_cover key, not from a key named after the switch.
        quickScanFile.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext,
            getString(R.string.show_cover) ,false)

        binding.localLibrarySwitch.setOnCheckedChangeListener(LocalSettingCheckListener(this, kind = 1))
        binding.quickScanFile.setOnCheckedChangeListener(LocalSettingCheckListener(this, kind = 2))

        // The detail button reuses action 2, the same number the quick-scan switch passes as its
        // kind.
        binding.getDetail.setOnClickListener(LocalLibraryClickListener(this,action = 2))
    }
}
