/*
 * Shows the poster display settings screen. initViews restores each switch and the cover size
 * slider from SpUtil before attaching that control's listener, so loading stored values fires no
 * listener. When nothing is stored, the cover and unplayed-status switches start off and the other
 * switches start on. The switches share PosterSettingListener, told apart by ids 0 to 4 in the
 * order they are set up here, and the slider uses SliderChangeListener.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityPosterShowViewBinding
import com.pelnolor.afusekt.tools.SpUtil

class PosterShowView : BaseActivity<ActivityPosterShowViewBinding>(ActivityPosterShowViewBinding::inflate) {
    companion object{
        /**
         * Serves as id 0, passed to the coverShow switch's listener.
         */
        const val DEFAULT_VALUE = 0
    }
    override fun initViews() {
        binding.toolBar.setNavigationOnClickListener(NavigationClickListener(
            this, 7
        ))
        // Every switch follows the same order: read the stored boolean with its default, assign
        // isChecked, then attach the listener.
        binding.coverShow.isChecked=SpUtil.getInstance().getSettingBoolean(
            applicationContext,getString(R.string.showCoverKey),false
        )
        binding.coverShow.setOnCheckedChangeListener(
            PosterSettingListener(
                this, DEFAULT_VALUE
            )
        )
        binding.movieCollection.isChecked=SpUtil.getInstance().getSettingBoolean(
            applicationContext,getString(R.string.showCollectionKey),true
        )
        binding.movieCollection.setOnCheckedChangeListener(
            PosterSettingListener(
                this, 1
            )
        )
        binding.played.isChecked=SpUtil.getInstance().getSettingBoolean(
            applicationContext,getString(R.string.showPlayedKey),true
        )
        binding.played.setOnCheckedChangeListener(
            PosterSettingListener(
                this, 2
            )
        )
        binding.alreadyFinish.isChecked=SpUtil.getInstance().getSettingBoolean(
            applicationContext,getString(R.string.alreadyFinishKey),true
        )
        binding.alreadyFinish.setOnCheckedChangeListener(
            PosterSettingListener(
                this, 3
            )
        )
        // The 120 is passed as the first argument, in the same position the gesture screen uses
        // for its jump value.
        val coverSize=SpUtil.getInstance().getSettingInt(
            120, applicationContext, getString(R.string.coverSizeKey)
        )
        // The slider takes a Float, so the stored Int is converted before it is assigned.
        binding.coverSize.value=coverSize.toFloat()
        // The slider uses id 1, the same number as movieCollection, but on SliderChangeListener
        // rather than PosterSettingListener.
        binding.coverSize.addOnChangeListener(
            SliderChangeListener(
                this, 1
            )
        )
        // Like coverShow, this switch defaults to false when nothing is stored.
        binding.unPlayedStatus.isChecked=SpUtil.getInstance().getSettingBoolean(
            applicationContext,getString(R.string.showPlayedStatusKey),false
        )
        binding.unPlayedStatus.setOnCheckedChangeListener(
            PosterSettingListener(
                this, 4
            )
        )
    }
}
