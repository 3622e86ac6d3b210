/*
 * Keeps the bottom navigation selection in step with the pager by checking the menu item whose
 * index equals the selected page.
 */
package com.pelnolor.afusekt

import androidx.viewpager2.widget.ViewPager2

class InitTabPageListener(val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.binding.bottomNavigationView.menu.getItem(position).isChecked = true
    }
}
