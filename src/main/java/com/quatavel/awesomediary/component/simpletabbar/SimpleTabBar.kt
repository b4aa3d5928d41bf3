package com.quatavel.awesomediary.component.simpletabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSimpleTabBarBinding

/**
 * Compound view that inflates the tab bar layout and forwards every tab call to the tab list
 * container inside it.
 */
class SimpleTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface Listener {

        fun onTabSelected(index: Int, text: CharSequence)

        fun onTabRemoved(index: Int)

    }

    private val binding = WidgetSimpleTabBarBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SimpleTabBarAttrs, defStyleAttr, defStyleAttr
        )
        // Reads index 0 of SimpleTabBarAttrs and falls back to 0 when the attribute is not set.
        val textStyleResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()

        binding.tabListContainer.textStyle = textStyleResId
    }

    fun initialize(tabs: List<Tab>) {
        binding.tabListContainer.initialize(tabs)
    }

    fun addTabListener(listener: Listener) {
        binding.tabListContainer.addTabStateChangeListener(listener)
    }

    /**
     * Each call replaces the previous click handler on addBtn, so only the last handler runs.
     */
    fun registerToolBtnClickListener(handler: () -> Unit) {
        binding.addBtn.setOnClickListener { handler() }
    }

    fun addTab(tab: Tab) {
        binding.tabListContainer.addTab(tab)
    }

    fun batchAddTab(list: List<Tab>) {
        binding.tabListContainer.batchAddTab(list)
    }

    fun deleteTab(tab: Tab) {
        binding.tabListContainer.deleteTab(tab)
    }

    fun deleteTabById(id: String) {
        binding.tabListContainer.deleteTabById(id)
    }

    fun updateTab(tab: Tab) {
        binding.tabListContainer.updateTab(tab)
    }

    /**
     * Returns the container's own list, not a copy, so edits to it bypass the tab views.
     */
    fun getRenderedTabList(): ArrayList<Tab> {
        return binding.tabListContainer.getRenderedTabList()
    }

    fun getRenderedTabMap(): HashMap<String, Tab> {
        return binding.tabListContainer.getRenderedTabMap()
    }

    fun selectTab(index: Int) {
        binding.tabListContainer.changeSelectedTab(index)
    }

}
