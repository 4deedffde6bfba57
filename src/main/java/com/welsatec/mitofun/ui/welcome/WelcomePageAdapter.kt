/*
 * Supplies a fixed set of three onboarding pages by position. Any other position throws.
 */
package com.welsatec.mitofun.ui.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomePageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        // The count must match the branches in getItem, or paging would hit the exception.
        return 3
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PageA()
            1 -> PageB()
            2 -> PageC()
            else -> throw RuntimeException("invalid position")
        }
    }

}
