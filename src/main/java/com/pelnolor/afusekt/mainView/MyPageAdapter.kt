/*
 * Serves ViewPager2 pages from a caller-filled list of prebuilt fragments: the page count is the
 * list size, and page i returns the fragment stored at index i.
 */
package com.pelnolor.afusekt.mainView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPageAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {
    /**
     * An empty list gives zero pages.
     */
    var fragments = arrayListOf<Fragment>()
    override fun createFragment(position: Int): Fragment {
        // An out-of-range position throws IndexOutOfBoundsException.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
