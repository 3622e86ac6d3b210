/*
 * Settings screen whose entries each pass an activity class, and mostly a localized title, to the
 * base class's go helper. The click listeners are attached only when the fragment has an activity.
 * The account entry also posts an EventBus message on every focus change, gained or lost, since
 * the listener ignores the focus flag. A window-insets listener pads the app bar below the system
 * bars, and newInstance supplies an empty argument bundle.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.databinding.FragmentSettingBinding
import com.pelnolor.afusekt.mainView.activity.AboutView
import com.pelnolor.afusekt.mainView.activity.AccountView
import com.pelnolor.afusekt.mainView.activity.DownloadTaskView
import com.pelnolor.afusekt.mainView.activity.SettingView

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class SettingFragment :
    BaseFragment<FragmentSettingBinding>(FragmentSettingBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }



    override fun initData() {

        // Read once; if it is null, no click listener is set and every entry stays inert.
        val nowActivity = activity

        if (nowActivity != null) {
            binding.accountSet.setOnClickListener {
                go(AccountView::class.java, nowActivity.resources.getString(R.string.account))
            }
            binding.currency.setOnClickListener {
                go(SettingView::class.java, nowActivity.resources.getString(R.string.general_setting))
            }
            binding.playControl.setOnClickListener {
                // Opens the same activity as the general entry, differing only in the title
                // passed.
                go(SettingView::class.java, nowActivity.resources.getString(R.string.playSetting))
            }
            binding.aboutSet.setOnClickListener {
                go(AboutView::class.java, nowActivity.resources.getString(R.string.about))
            }
            binding.download.setOnClickListener {
                // The only entry that passes no title.
                go(DownloadTaskView::class.java)
            }
        }

        // Focusing the account entry switches the main activity to the settings tab
        binding.accountSet.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            EventBus.getDefault().post(MessageEvent("MainActivitySwitchTab", 2))
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Log.d("fragment", "onResume")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { insetsView, windowInsets ->
            applyWindowInsetsPadding(insetsView, windowInsets)
        }

    }

    /**
     * Top padding takes the system-bar top inset, for example 63 px, giving padding (0, 63, 0, 0)
     * and wiping any other padding. Returning CONSUMED keeps the app bar's children from receiving
     * these insets.
     */
    private fun applyWindowInsetsPadding(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding.appBarLayout.setPadding(0, insets.top, 0, 0)
        return WindowInsetsCompat.CONSUMED
    }

    companion object {

        /**
         * Lets Java callers use SettingFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = SettingFragment().apply {
            arguments = Bundle()
        }
    }
}
