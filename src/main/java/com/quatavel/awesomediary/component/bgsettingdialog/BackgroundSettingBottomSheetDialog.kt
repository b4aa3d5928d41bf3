/*
 * Shows a bottom sheet where the user picks a diary background, either a preset solid colour or an
 * image loaded from the repository, and sets side padding with a slider. The host calls initialize
 * with the current settings; it turns the stored padding into a slider position and chooses which
 * resource is checked. onCreateDialog then builds the slider, list and tab bar from that state, so
 * initialize must run before the dialog is created for its values to show. Picks and slider moves
 * go out through Listener. The tab bar and the image loader both refill the shared
 * displayedResources list, which the adapter reads.
 */
package com.quatavel.awesomediary.component.bgsettingdialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryBackgroundSetting
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment
import com.quatavel.awesomediary.component.fixedtabbar.FixedTabBar
import com.quatavel.awesomediary.databinding.WidgetEditorBackgroundSettingDialogBinding
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.HashUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackgroundSettingBottomSheetDialog(
    private val listener: Listener? = null
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding: WidgetEditorBackgroundSettingDialogBinding
    /**
     * Null until onCreateDialog builds it, so the event handler and the tab callbacks use safe
     * calls.
     */
    private var adapter: BackgroundResourceListAdapter? = null

    private var globalPadding: Float = 0f
    private val pureColorResources = ArrayList<BackgroundResource>()
    private val imageResources = ArrayList<BackgroundResource>()
    /**
     * The adapter keeps this same list instance, so tabs and loading clear and refill it in place
     * and then call notifyDataSetChanged instead of replacing it.
     */
    private val displayedResources = ArrayList<BackgroundResource>()

    /**
     * Passed to the adapter once, when it is built. After that, picks only update this field.
     */
    private var checkedResourceId: String = ""

    /**
     * Each of the twelve presets gets a newly generated id, so ids differ between dialog
     * instances. That is why initialize matches a stored colour by colorValue, not by id. The
     * default check is the first preset, white.
     */
    init {
        arrayOf("#FFFFFF", "#cddafd", "#006d77", "#eae4e9", "#d8e2dc", "#fff1e6", "#fde2e4", "#e2ece9",
            "#A0E7E5", "#83c5be", "#FBE7C6", "#A49393")
            .forEach { colorString ->
                pureColorResources.add(
                    BackgroundResource(
                        id = HashUtil.generateHashTag(),
                        type = DiaryBackgroundType.PURE_COLOR,
                        value = colorString,
                        colorValue = Color.parseColor(colorString)
                    )
                )
            }
        // initialize checked resource id
        checkedResourceId = pureColorResources[0].id
    }

    companion object {
        const val MIN_SLIDER_VALUE = 0f
        /**
         * Slider positions 0 to 33 map linearly to a padding ratio of 0 to 0.33 of the window
         * width.
         */
        const val MAX_SLIDER_VALUE = 33f
        const val PURE_BG = "pure_bg"
        const val IMAGE_BG = "image_bg"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = WidgetEditorBackgroundSettingDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)

        initializeBackgroundResources()

        return dialog
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: UserChangeEvent) {
        adapter?.loadUserInformation()
    }

    override fun getTheme(): Int {
        return R.style.bottomSheetDialogOverrideStyle
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initialize(settings: DiaryBackgroundSetting) {
        // initialize slider
        val paddingV = DeviceDimensionUtil.convertDpToPixel(settings.paddingLeft) / DeviceDimensionUtil.windowWidth / 0.33f * MAX_SLIDER_VALUE
        globalPadding = when {
            paddingV > MAX_SLIDER_VALUE -> MAX_SLIDER_VALUE
            paddingV < MIN_SLIDER_VALUE -> MIN_SLIDER_VALUE
            else -> paddingV
        }

        // initialize checked background resource
        if (settings.type == DiaryBackgroundType.PURE_COLOR) {
            // An empty stored value counts as white, which matches the first preset. If no
            // preset's colour matches, checkedResourceId keeps its earlier value.
            val colorValue = if (settings.value.isEmpty()) {
                Color.WHITE
            } else {
                Color.parseColor(settings.value)
            }
            pureColorResources.forEach { pureResource ->
                if (colorValue == pureResource.colorValue) checkedResourceId = pureResource.id
            }
        } else {
            // For image backgrounds the stored value is the resource's uniqueId, the same field
            // used as the id when the image list is built.
            checkedResourceId = settings.value
        }
    }

    private fun initializeBackgroundResources() {
        // initialize background resources list
        displayedResources.clear()
        displayedResources.addAll(pureColorResources)

        // initialize slider
        binding.paddingSlider.valueFrom = MIN_SLIDER_VALUE
        binding.paddingSlider.valueTo = MAX_SLIDER_VALUE
        // The slider must not get a value outside valueFrom to valueTo. The clamping in initialize
        // keeps globalPadding inside that range.
        binding.paddingSlider.value = globalPadding

        adapter = BackgroundResourceListAdapter(
            checkedResourceId = checkedResourceId,
            backgroundResources = displayedResources,
            listener = { resource ->
                checkedResourceId = resource.id
                listener?.onBackgroundPicked(resource)
            }
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // This reverses the mapping in initialize. Slider value 10 gives 10 / 33 × 0.33 = 0.1 of
        // the window width.
        binding.paddingSlider.addOnChangeListener { _, value, _ ->
            listener?.onPaddingChange(value / MAX_SLIDER_VALUE * 0.33f)
        }

        // initialize tab bar
        binding.tabBar.registerTabListener(object: FixedTabBar.Listener{
            override fun onTabSelect(key: String) {
                // Any key other than the two tab constants leaves the list unchanged.
                when (key) {
                    PURE_BG -> {
                        displayedResources.clear()
                        displayedResources.addAll(pureColorResources)
                        adapter?.notifyDataSetChanged()
                    }
                    IMAGE_BG -> {
                        displayedResources.clear()
                        displayedResources.addAll(imageResources)
                        adapter?.notifyDataSetChanged()
                    }
                    else -> return
                }
            }
        })

        // load image background resources, highest role id first
        launchLifecycleCoroutines {
            // Image resources have no fixed colour. They keep roleId only so that the list can be
            // sorted by it, highest first.
            val imageBgResources = SystemResourceRepository.getListByType(1)
                .map { systemResource ->
                    BackgroundResource(
                        id = systemResource.uniqueId,
                        type = DiaryBackgroundType.IMAGE,
                        value = systemResource.config,
                        roleId = systemResource.roleId
                    )
                }
                .sortedByDescending { it.roleId }

            imageResources.clear()
            imageResources.addAll(imageBgResources)
            // Only the image tab shows an empty list: it was chosen before the load ended.
            if (displayedResources.isEmpty()) displayedResources.addAll(imageResources)

            // This also refreshes the pure colour tab. There the list is not empty, so its
            // contents stay as they are.
            adapter?.notifyDataSetChanged()
        }
    }

    interface Listener {
        fun onBackgroundPicked(backgroundResource: BackgroundResource)
        fun onPaddingChange(ratio: Float)
    }
}
