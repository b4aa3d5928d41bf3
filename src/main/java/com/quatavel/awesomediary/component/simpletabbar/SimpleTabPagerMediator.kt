/*
 * Keeps a SimpleTabBar and a ViewPager2 in step in both directions. attach registers a page
 * callback that selects the matching tab and a tab listener that scrolls the pager to the chosen
 * page. Tab index and page position are treated as the same number, so tab i must stand for page
 * i.
 */
package com.quatavel.awesomediary.component.simpletabbar

import android.util.Log

import androidx.viewpager2.widget.ViewPager2

class SimpleTabPagerMediator(
    val simpleTab: SimpleTabBar,
    val viewPager2: ViewPager2
) {

    /**
     * Set by the first attach so that later calls return early instead of registering a second
     * pair of callbacks.
     */
    private var attached = false


    fun attach() {
        if (attached) {
            return
        }
        attached = true

        val pageChangeCallback = SimpleTabOnPageChangeCallback()
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)

        val tabChangeListener = SimpleTabChangeListener()
        simpleTab.addTabListener(tabChangeListener)
    }

    private inner class SimpleTabChangeListener : SimpleTabBar.Listener {

        override fun onTabSelected(index: Int, text: CharSequence) {
            viewPager2.setCurrentItem(index, true)
            Log.d("Quatavel", "Tab selected:$index")
        }

        override fun onTabRemoved(index: Int) {

        }
    }

    private inner class SimpleTabOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            simpleTab.selectTab(position)
            Log.d("Quatavel", "Page Selected:$position")
        }


    }
}
