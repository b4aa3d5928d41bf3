package com.quatavel.awesomediary.component.simpletabbar

import android.animation.ArgbEvaluator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.WidgetSimpleTabBarTabItemBinding
import com.quatavel.awesomediary.databinding.WidgetSimpleTabListContainerBinding
import com.quatavel.awesomediary.extension.addEndListener
import com.quatavel.awesomediary.util.DeviceDimensionUtil

/**
 * tabList keeps tabs in the same order as the children of layoutItemContainer, so a list index is
 * also a child index. bindingMap and tabMap are keyed by tab id.
 */
class SimpleTabListContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_ANIM_DURATION = 300L
        private const val WIDTH_RATIO = 0.85f
    }

    private val binding = WidgetSimpleTabListContainerBinding
        .inflate(LayoutInflater.from(context), this, true)

    var textStyle: Int = 0

    private val sizeRemoveIcon = DeviceDimensionUtil.convertDpToPixel(18f)

    private var viewWidth = 0f

    private var searchViewWidth = 0f

    private val defaultPadding = DeviceDimensionUtil.convertDpToPixel(16f)

    private val tabList = ArrayList<Tab>()

    private val bindingMap = mutableMapOf<String, WidgetSimpleTabBarTabItemBinding>()

    private val tabMap = HashMap<String, Tab>()

    private val indicatorAnimator: ValueAnimator

    private var highlightColor: Int = ContextCompat.getColor(context, R.color.black)

    private var normalColor: Int = ContextCompat.getColor(context, R.color.grey)

    private var selectedTab: WidgetSimpleTabBarTabItemBinding? = null

    private var listener: SimpleTabBar.Listener? = null

    init {
        val layoutTransition = LayoutTransition().apply {
            // Added tabs appear without animation. Removals still animate, and the neighbouring
            // tabs slide into the gap.
            disableTransitionType(LayoutTransition.APPEARING)
            disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        }

        binding.layoutItemContainer.layoutTransition = layoutTransition

        // A single animator is reused. setFloatValues retargets it from the indicator's current x,
        // so selecting again mid-animation continues from where the indicator is.
        indicatorAnimator = ValueAnimator.ofFloat().apply {
            duration = DEFAULT_ANIM_DURATION
            interpolator = LinearOutSlowInInterpolator()
            addUpdateListener {
                binding.viewIndicator.x = it.animatedValue as Float
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = measuredWidth.toFloat()
        searchViewWidth = viewWidth * WIDTH_RATIO
    }

    fun getRenderedTabList(): ArrayList<Tab> {
        return tabList
    }

    fun getRenderedTabMap(): HashMap<String, Tab> {
        return tabMap
    }

    fun addTabStateChangeListener(listener: SimpleTabBar.Listener) {
        this.listener = listener
    }

    /**
     * Appends the tabs and selects the first one. An empty list leaves nothing selected.
     */
    fun initialize(list: List<Tab>) {
        tabList.addAll(list)
        var selectedBinding: WidgetSimpleTabBarTabItemBinding? = null

        list.forEach { tab ->
            val binding = createTabView(tab.name)
            // createTabView paints in highlightColor; only the first tab is selected below.
            binding.tabTextView.setTextColor(normalColor)
            this.binding.layoutItemContainer.addView(binding.root)

            if (selectedBinding == null) selectedBinding = binding

            bindingMap[tab.id] = binding
            tabMap[tab.id] = tab
        }

        selectedTab = selectedBinding
        selectedTab?.run {
            selectTab(this)
        }
    }

    fun addTab(tab: Tab) {
        // A tab whose id is already present is ignored.
        tabList.firstOrNull { it.id == tab.id }?.run { return }

        val binding = createTabView(tab.name)
        this.binding.layoutItemContainer.addView(binding.root)
        tabList.add(tab)
        bindingMap[tab.id] = binding
        tabMap[tab.id] = tab

        // createTabView paints the text in highlightColor. Added tabs start unselected, so they
        // are reset to normalColor.
        binding.tabTextView.setTextColor(normalColor)
    }

    fun batchAddTab(list: List<Tab>) {
        list.forEach { tab -> addTab(tab) }
    }

    fun updateTab(tab: Tab) {
        val binding = bindingMap[tab.id] ?: return
        // Skips the text assignment when the name has not changed.
        if (binding.tabTextView.text.toString() == tab.name) return

        binding.tabTextView.text = tab.name
    }

    fun deleteTab(tab: Tab) {
        deleteTabById(tab.id)
    }

    fun deleteTabById(id: String) {
        val binding = bindingMap[id] ?: return

        if (selectedTab == binding) {
            // The first tab other than the deleted one, if any is left.
            val firstTab = tabList.firstOrNull { it.id != id }
            selectedTab = firstTab?.let { bindingMap[it.id] }
            selectedTab?.run {
                selectTab(this)
            }
        }

        bindingMap.remove(id)
        tabMap.remove(id)
        tabList.firstOrNull { it.id == id }?.run {
            tabList.remove(this)
        }

        this.binding.layoutItemContainer.removeView(binding.root)
    }

    fun changeSelectedTab(index: Int) {
        // Out-of-range indexes are ignored. This path does not call onTabSelected; only user
        // clicks do.
        if (index >= tabList.size || index < 0) return

        val id = tabList[index].id

        bindingMap[id]?.run {
            changeSelectedTab(this)
        }
    }

    private fun createTabView(text: String): WidgetSimpleTabBarTabItemBinding {
        val binding = WidgetSimpleTabBarTabItemBinding
            .inflate(LayoutInflater.from(context), null, false)

        binding.tabTextView.text = text
        binding.tabTextView.setTextColor(highlightColor)

        // The listener is told first, with the child index and text, and the selection changes
        // afterwards. Clicking the tab that is already selected does nothing.
        binding.root.setOnClickListener { view ->
            Log.d("TabDebug", "Tab clicked")

            if (binding != selectedTab) {
                listener?.run {
                    val index = this@SimpleTabListContainer.binding.layoutItemContainer
                        .indexOfChild(binding.root)

                    val text = binding.tabTextView.text
                    onTabSelected(index, text)
                }

                changeSelectedTab(binding)
            }
        }

        // The text view gets the same handler because its own click listener consumes taps that
        // would otherwise reach root.
        binding.tabTextView.setOnClickListener { view ->
            if (binding != selectedTab) {
                listener?.run {
                    val index = this@SimpleTabListContainer.binding.layoutItemContainer
                        .indexOfChild(binding.root)

                    val text = binding.tabTextView.text
                    onTabSelected(index, text)
                }

                changeSelectedTab(binding)
            }
        }

        return binding
    }

    private fun widthWithoutCurrentSearch(): Int {
        if (binding.layoutItemContainer.childCount <= 1) return 0

        var sum = 0
        for (i in 0 until binding.layoutItemContainer.childCount - 1) {
            sum += binding.layoutItemContainer.getChildAt(i).measuredWidth
        }

        return sum
    }

    private fun removeTab(viewItemBinding: WidgetSimpleTabBarTabItemBinding) {
        val deletedIndex = binding.layoutItemContainer.indexOfChild(viewItemBinding.root)
        val itemCount = binding.layoutItemContainer.childCount

        if (itemCount == 1) {
            binding.viewIndicator.visibility = View.INVISIBLE
            binding.layoutItemContainer.removeView(viewItemBinding.root)
        } else {
            if (deletedIndex == itemCount - 1) {
                val nextBinding = tabList[deletedIndex - 1].let { tab ->
                    bindingMap[tab.id]!!
                }

                selectTab(nextBinding)

                binding.layoutItemContainer.removeView(viewItemBinding.root)

                selectedTab = nextBinding
            } else {
                val nextBinding = tabList[deletedIndex + 1].let { tab ->
                    bindingMap[tab.id]!!
                }

                selectTab(nextBinding)

                binding.layoutItemContainer.removeView(viewItemBinding.root)

                selectedTab = nextBinding
            }
        }

        listener?.run {
            onTabRemoved(deletedIndex)
        }
    }

    private fun selectTab(viewItemBinding: WidgetSimpleTabBarTabItemBinding) {
        val start = binding.viewIndicator.x
        val end = viewItemBinding.root.x
        indicatorAnimator.setFloatValues(start, end)
        indicatorAnimator.start()

        binding.viewIndicator.visibility = View.VISIBLE

        ObjectAnimator.ofObject(
            viewItemBinding.tabTextView,
            "textColor",
            ArgbEvaluator(),
            normalColor,
            highlightColor
        ).apply {
            duration = DEFAULT_ANIM_DURATION
        }.apply {
            start()
            addEndListener { }
        }

        // Scroll to selected tab
        binding.horizontalScrollView.run {
            val viewLocation = IntArray(2)
            viewItemBinding.root.getLocationInWindow(viewLocation)
            val viewStart = viewLocation[0]

            // A tab that starts past half the window width pulls the scroll view forward.
            val trigger = DeviceDimensionUtil.windowWidth / 2

            val maxScroll = scrollRange - width
            val currentScroll = scrollX
            val targetScroll = when {
                // Example: viewStart 700, trigger 540 and scrollX 100 give a target of 260. The
                // target is capped at currentScroll + maxScroll.
                viewStart > trigger -> (currentScroll + viewStart - trigger).let {
                    if (it > maxScroll) currentScroll + maxScroll else it
                }
                // The tab sits left of the midpoint while the view is scrolled. Walk back from it
                // to the first child whose window x is at or left of 0, and scroll so that child
                // lines up with the edge. Example: x -120 with scrollX 300 gives 180.
                currentScroll > 0 -> {
                    val index = binding.layoutItemContainer.indexOfChild(viewItemBinding.root)

                    // Nearest child at or before the selected one that starts off the left edge
                    val scrollDistance = (index downTo 0).run {
                        var target = 0

                        for (childIndex in this) {
                            val child = binding.layoutItemContainer.getChildAt(childIndex)
                            val location = IntArray(2)
                            child.getLocationInWindow(location)
                            val x = location[0]

                            if (x <= 0) {
                                target = x
                                break
                            }
                        }
                        target
                    }

                    (currentScroll + scrollDistance).run {
                        // A distance of 0 means no child was found off the left edge, so the view
                        // scrolls back to the start. Negative results are clamped to 0.
                        if (this < 0 || scrollDistance == 0) 0
                        else this
                    }
                }
                else -> currentScroll
            }

            // The scroll is animated only when the position actually changes.
            if (currentScroll != targetScroll) {
                ValueAnimator.ofInt(currentScroll, targetScroll).apply {
                    duration = DEFAULT_ANIM_DURATION
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.horizontalScrollView.scrollX = it.animatedValue as Int
                    }
                }.start()
            }
        }
    }

    private fun deselectTab(viewItemBinding: WidgetSimpleTabBarTabItemBinding) {
        // Hides the indicator. When this runs from changeSelectedTab, selectTab shows it again
        // right away.
        binding.viewIndicator.visibility = View.INVISIBLE

        ObjectAnimator.ofObject(
            viewItemBinding.tabTextView,
            "textColor",
            ArgbEvaluator(),
            highlightColor,
            normalColor
        ).apply {
            duration = DEFAULT_ANIM_DURATION
        }.apply {
            start()
        }
    }

    /**
     * The old tab is deselected before selectedTab is reassigned, so its text fades back to
     * normalColor. Passing null only clears the selection.
     */
    private fun changeSelectedTab(newSelectedTabItem: WidgetSimpleTabBarTabItemBinding?) {
        selectedTab?.run {
            deselectTab(this)
        }

        selectedTab = newSelectedTabItem

        selectedTab?.run {
            selectTab(this)
        }
    }

}
