/*
 * Supplies one pager page per diary category, in the list's order. Each page is a
 * DiariesContainerFragment built from that category's id and the menu option current at the moment
 * the page is created.
 */
package com.quatavel.awesomediary.view.home

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quatavel.awesomediary.bean.DiaryCategory

class ViewPagerAdapter(
    activity: AppCompatActivity,
    private val categories: List<DiaryCategory>,
    private var checkedMenuOption: MenuOption
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = categories.size

    /**
     * The page at position n belongs to categories[n], so the pager's item count and this lookup
     * stay in step.
     */
    override fun createFragment(position: Int): Fragment {
        val category = categories[position]
        return DiariesContainerFragment(category.id, checkedMenuOption)
    }

    /**
     * createFragment reads this field only when it builds a page, so pages built earlier keep the
     * option they were given.
     */
    fun setCheckedMenuOption(checkedMenuOption: MenuOption) {
        this.checkedMenuOption = checkedMenuOption
    }
}
