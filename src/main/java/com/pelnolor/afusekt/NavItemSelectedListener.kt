/*
 * Maps taps on the bottom navigation bar to pages of the activity's view pager, so the pager and
 * the bar stay in step. Home, dashboard and notifications select pages 0, 1 and 2 in both branches
 * of mode, so the mode passed in does not change the result.
 */
package com.pelnolor.afusekt

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

class NavItemSelectedListener(private val activity: MainActivity, private val mode: Int)
    : NavigationBarView.OnItemSelectedListener {
    /**
     * Returning true tells the bar to show the item as selected. Unknown item ids also return true
     * but leave the pager page unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                when (item.itemId) {
                    R.id.navigation_home -> {
                        // setCurrentItem with one argument scrolls to the page with smooth
                        // scrolling.
                        activity.binding.viewPager.setCurrentItem(0)
                        return true
                    }

                    R.id.navigation_dashboard -> {
                        activity.binding.viewPager.setCurrentItem(1)
                        return true
                    }

                    R.id.navigation_notifications -> {
                        activity.binding.viewPager.setCurrentItem(2)
                        return true
                    }

                    else -> return true
                }
            }
            else -> {
                when (item.itemId) {
                    R.id.navigation_home -> {
                        activity.binding.viewPager.setCurrentItem(0)
                        return true
                    }

                    R.id.navigation_dashboard -> {
                        activity.binding.viewPager.setCurrentItem(1)
                        return true
                    }

                    R.id.navigation_notifications -> {
                        activity.binding.viewPager.setCurrentItem(2)
                        return true
                    }

                    else -> return true
                }
            }
        }
    }
}
