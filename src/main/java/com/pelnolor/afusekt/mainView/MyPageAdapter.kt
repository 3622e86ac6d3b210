package com.pelnolor.afusekt.mainView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPageAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {
    var fragments = arrayListOf<Fragment>()
    override fun createFragment(position: Int): Fragment {
        // Each item must be a Fragment; the cast throws ClassCastException otherwise, and an
        // out-of-range position throws IndexOutOfBoundsException.
        return fragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
