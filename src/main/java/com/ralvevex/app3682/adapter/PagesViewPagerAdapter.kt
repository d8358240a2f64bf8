/*
 * Backs a ViewPager with fragments and optional tab items kept in two parallel lists, which
 * addFragment fills together so that one index gives both a page and its title.
 */
package com.ralvevex.app3682.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ralvevex.app3682.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabsItems: MutableList<TabsItem?> = mutableListOf()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The title is null when the tab item added with that page was null.
     */
    override fun getPageTitle(position: Int): String? = tabsItems[position]?.name

    override fun getCount(): Int = fragments.size

    /**
     * Returning POSITION_NONE for every object makes the pager recreate all pages on
     * notifyDataSetChanged instead of keeping existing fragments.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
