/*
 * Declares an empty music player screen that only inflates its layout binding.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityMusicPlayerViewBinding

class MusicPlayerView : BaseActivity<ActivityMusicPlayerViewBinding>(ActivityMusicPlayerViewBinding::inflate)
