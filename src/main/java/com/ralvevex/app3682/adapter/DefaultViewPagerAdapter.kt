/*
 * Feeds a pager from an in-memory list of fragments: addFragment appends pages in order and clear
 * empties the list.
 */
package com.ralvevex.app3682.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.util.ArrayList

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    private val fragmentList: MutableList<Fragment> = ArrayList()

    override fun getItem(position: Int) = fragmentList[position]

    override fun getCount() = fragmentList.size

    fun addFragment(fragment: Fragment) = fragmentList.add(fragment)

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returns no saved state, so this adapter keeps none of its own across recreation.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
