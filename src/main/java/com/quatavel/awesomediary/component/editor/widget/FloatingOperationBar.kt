/*
 * Shows a floating toolbar over the diary editor that follows the focused element. A small
 * switcher button appears first, tapping it swaps in the full operation bar, and the close button
 * swaps back. Focus changes arrive through onFocusChange, which computes positions into
 * switcherPosition and operationBarPosition, animates the visible control there and syncs button
 * states with the text at the cursor. Presses and slider moves become Action objects (dialog or
 * delete requests) or Operation objects (formatting changes) for the one registered Listener.
 * Secondary panels replace the main buttons by hiding them, waiting ANIMATION_TIME, then
 * expanding.
 */
package com.quatavel.awesomediary.component.editor.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.bean.Action
import com.quatavel.awesomediary.component.editor.bean.ActionType
import com.quatavel.awesomediary.component.editor.bean.AlignMode
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.bean.OperationType
import com.quatavel.awesomediary.component.editor.util.AnimatorUtils
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.component.editor.util.FocusNotifier
import com.quatavel.awesomediary.component.editor.util.FocusObserver
import com.quatavel.awesomediary.component.editor.util.SpannableUtil
import com.quatavel.awesomediary.databinding.WidgetEditorFloatingOperationBarBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Implements FocusObserver so focus events can be pushed into onFocusChange. The host context must
 * be an Activity, because several methods cast context to Activity to read currentFocus.
 */
class FloatingOperationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FocusObserver {

    companion object {
        /**
         * Used both as the duration of every animator and as the postDelayed delay that chains a
         * hide step to the following show step, so changing it keeps the two in step.
         */
        private const val ANIMATION_TIME = 256L
        /**
         * Range of the line spacing slider, and also the clamp bounds used when presetting the
         * slider from an element's style.
         */
        private const val MIN_LINE_SPACING = 0f
        private const val MAX_LINE_SPACING = 40f
        /**
         * Range of the margin slider in the same units the slider shows; the value is passed
         * through convertDpToPixel only when it is emitted as an Operation.
         */
        private const val MIN_MARGIN_DISTANCE = 0f
        private const val MAX_MARGIN_DISTANCE = 40f

        private const val LOG_TAG = "Editor"

        /**
         * Compares as Double but returns one of the three original Number objects, so callers
         * convert with toFloat afterwards. Argument order is value, max, min. With max 40 and min
         * 0: 55 gives 40, -3 gives 0 and 12.5 comes back unchanged.
         */
        private fun transform2LegalValue(value: Number, max: Number, min: Number): Number {
            return if (value.toDouble() > max.toDouble()) {
                max
            } else if (value.toDouble() < min.toDouble()) {
                min
            } else {
                value
            }
        }
    }

    /**
     * Stored in marginBtn.tag to remember which margin the slider edits. Only TOP and BOTTOM are
     * ever written, and the slider listener treats any tag other than TOP as bottom.
     */
    enum class MarginType {
        TOP, RIGHT, BOTTOM, LEFT
    }

    /**
     * onTriggerAction carries requests the host must handle, such as opening the color, border or
     * divider dialog or deleting the element; onTriggerOperation carries formatting changes with
     * an optional payload. Events are dropped while no listener is registered.
     */
    interface Listener {
        fun onTriggerAction(action: Action)
        fun onTriggerOperation(operation: Operation)
    }

    /**
     * Inflated attached to this view, so every child view exists before the setup calls in init
     * run.
     */
    private val binding: WidgetEditorFloatingOperationBarBinding =
        WidgetEditorFloatingOperationBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sum of the action bar height and the status bar height in pixels. calculateRenderPosition
     * subtracts it from screen y values to get a translation inside this view.
     */
    private val headerHeight =
        this.resources.getDimension(R.dimen.action_bar_height).toInt() + DeviceDimensionUtil.statusBarHeight
    /**
     * Only one listener is held; registerEventListener replaces it.
     */
    private var listener: Listener? = null
    /**
     * These flags mirror what is on screen and are set by the show and hide helpers.
     * isToolbarVisible is cleared only after the collapse delay in hideToolbar.
     */
    private var isSwitcherVisible = false
    private var isToolbarVisible = false
    private var isTextStyleGroupVisible = false
    private var isMarginGroupVisible = false
    private var isLineSpacingSliderVisible = false
    private var editText: AwesomeEditText? = null

    /**
     * True while the text style, margin or line spacing panel has replaced the main buttons;
     * adjustElementFunctionality takes a different path while it is set.
     */
    private var isSecondPanelVisible = false
    /**
     * Minimum left and right inset of the bar, and its vertical offset from the line top when the
     * bar is placed below it.
     */
    private var distance = DeviceDimensionUtil.convertDpToPixel(38f)
    /**
     * Vertical offset of the switcher from the line top, applied upwards or downwards depending on
     * which side has more room.
     */
    private val switcherMinDistance = DeviceDimensionUtil.convertDpToPixel(48f)
    /**
     * These hold [x, y] translation targets. calculateRenderPosition writes them; showSwitcher,
     * showToolbar and move read them. They keep their previous values whenever the calculation
     * returns early.
     */
    private val switcherPosition = FloatArray(2)
    private val operationBarPosition = FloatArray(2)
    /**
     * Tints applied by makeButtonActive and makeButtonDeactivate to show the on or off state of
     * the style buttons.
     */
    private val activeColor = Color.parseColor("#d0cfd0")
    private val deactivateColor = Color.parseColor("#777777")
    /**
     * Stays 0 until the runnable posted by measureOperationBar reads the real width, so positions
     * computed before that treat the bar as zero wide.
     */
    internal var operationBarWidth = 0
    private var textWatcher: TextWatcher? = null
    private var keyListener: OnKeyListener? = null
    private var focusElement: DiaryElement? = null
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by dispatchTouchEvent. They anchor the
     * bar for elements that are not text.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Stays 0 until setKeyboardHeight is called; calculateRenderPosition subtracts it from the
     * window height to find the room below the cursor.
     */
    private var keyboardHeight = 0
    /**
     * Scales the switcher from 0 to 1; hideSwitcher plays the same animator in reverse, so one
     * instance serves both directions.
     */
    private val switcherVisibilityAnimator = ObjectAnimator.ofPropertyValuesHolder(
        binding.switcherIcon,
        AnimatorUtils.scaleX(0f, 1f),
        AnimatorUtils.scaleY(0f, 1f)
    ).apply {
        duration = ANIMATION_TIME
        interpolator = AccelerateDecelerateInterpolator()
    }

    init {
        // The switcher is hidden first and the toolbar shown only after ANIMATION_TIME, so the
        // scale-down finishes before the bar expands near the same spot.
        binding.switcherIcon.setOnClickListener {
            this.hideSwitcher()
            this.postDelayed({
                this.showToolbar()
            }, ANIMATION_TIME)
        }
        // Mirror of the switcher click: the bar collapses first, then the switcher scales back in.
        binding.closeBtn.setOnClickListener {
            this.hideToolbar()
            this.postDelayed({
                this.showSwitcher()
            }, ANIMATION_TIME)
        }
        // These calls only attach listeners and seed tags. Reading the bar width is deferred by
        // measureOperationBar until the first layout pass.
        setupActionDispatcher()
        setupAdjustAlignFunctionality()
        setupMarginResizeFunctionality()
        setupTextStyleFunctionality()
        setupAdjustLineHeightFunctionality()
        measureOperationBar()
    }

    /**
     * focus() reads this before it overwrites focusElement, so it reflects whether an element was
     * focused before the current event.
     */
    private fun isEditMode() = focusElement != null

    private fun setupActionDispatcher() {
        // Reads the text color at the selection start and sends it as the dialog payload. Nothing
        // is sent until onFocusChange has captured an AwesomeEditText.
        binding.fontColorBtn.setOnClickListener {
            editText?.let {
                val textColor = SpannableUtil.getCurrentTextColor(it.text!!, it.selectionStart)
                listener?.onTriggerAction(
                    Action(
                        ActionType.OPEN_COLOR_DIALOG,
                        textColor
                    )
                )
            }
        }
        // The border, delete and edit buttons send their actions with a null payload; the edit
        // button requests the divider dialog.
        binding.borderBtn.setOnClickListener {
            listener?.onTriggerAction(
                Action(
                    ActionType.OPEN_BORDER_DIALOG,
                    null
                )
            )
        }
        binding.deleteBtn.setOnClickListener {
            listener?.onTriggerAction(
                Action(
                    ActionType.DELETE_ELEMENT,
                    null
                )
            )
        }
        binding.editBtn.setOnClickListener {
            listener?.onTriggerAction(
                Action(
                    ActionType.OPEN_DIVIDER_DIALOG,
                    null
                )
            )
        }
    }

    /**
     * The bar is GONE most of the time, so its width cannot be read directly. This lays it out
     * once, far off screen, and stores the width for the centering math in
     * calculateRenderPosition.
     */
    private fun measureOperationBar() {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // Removing the listener makes this run once. The size check skips early layout
                    // passes in which this view still measures zero.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Lay the bar out off-screen once so its width can be read
                    binding.operationBarContainer.visibility = VISIBLE
                    binding.operationBarContainer.translationX = -10000f
                    binding.operationBarContainer.translationY = -20000f

                    // Posting with zero delay defers the read until after the layout pass
                    // triggered by VISIBLE, so operationBar.width holds a measured value. The
                    // container is then hidden and its translation reset.
                    postDelayed(object : Runnable {
                        override fun run() {
                            operationBarWidth = binding.operationBar.width
                            binding.operationBarContainer.visibility = GONE
                            binding.operationBarContainer.translationX = 0f
                            binding.operationBarContainer.translationY = 0f
                        }
                    }, 0)
                }
            }
        })
    }

    private fun setupTextStyleFunctionality() {
        // The Boolean tags hold each style button's toggle state and must be set before any click,
        // because handleStyleBtnClick casts the tag to Boolean.
        binding.boldBtn.tag = false
        binding.italicBtn.tag = false
        binding.strikethroughBtn.tag = false
        binding.underlineBtn.tag = false
        makeButtonDeactivate(binding.boldBtn)
        makeButtonDeactivate(binding.italicBtn)
        makeButtonDeactivate(binding.strikethroughBtn)
        makeButtonDeactivate(binding.underlineBtn)
        // The same button opens and closes the text style panel, depending on
        // isTextStyleGroupVisible.
        binding.textStyleBtn.setOnClickListener {
            if (isTextStyleGroupVisible) {
                hideTextStyleOperationGroup()
            } else {
                showTextStyleOperationGroup()
            }
        }
        binding.boldBtn.setOnClickListener {
            handleStyleBtnClick(
                it as ImageButton,
                OperationType.MAKE_TEXT_BOLD,
                OperationType.CANCEL_TEXT_BOLD
            )
        }
        binding.italicBtn.setOnClickListener {
            handleStyleBtnClick(
                it as ImageButton,
                OperationType.MAKE_TEXT_ITALIC,
                OperationType.CANCEL_TEXT_ITALIC
            )
        }
        binding.strikethroughBtn.setOnClickListener {
            handleStyleBtnClick(
                it as ImageButton,
                OperationType.MAKE_TEXT_STRIKETHROUGH,
                OperationType.CANCEL_TEXT_STRIKETHROUGH
            )
        }
        binding.underlineBtn.setOnClickListener {
            handleStyleBtnClick(
                it as ImageButton,
                OperationType.MAKE_TEXT_UNDERLINE,
                OperationType.CANCEL_TEXT_UNDERLINE
            )
        }
    }

    private fun setupMarginResizeFunctionality() {
        // This button only closes the margin panel; the panel is opened through marginTopBtn or
        // marginBottomBtn.
        binding.marginBtn.setOnClickListener {
            if (isMarginGroupVisible) {
                hideMarginOperationGroup()
                isMarginGroupVisible = false
            }
        }
        binding.marginTopBtn.setOnClickListener {
            // Presets the slider from the focused element's top margin, using 0 when there is no
            // element, clamped into 0..40. The value is written before isMarginGroupVisible turns
            // true, so opening the panel does not emit it. Once the panel is open, switching sides
            // emits the preset for the new side.
            binding.marginSlider.value = transform2LegalValue(
                focusElement?.style?.marginTop ?: MIN_MARGIN_DISTANCE, MAX_MARGIN_DISTANCE, MIN_MARGIN_DISTANCE
            ).toFloat()
            binding.marginBtn.setImageResource(R.drawable.icon_editor_margin_top)
            binding.marginBtn.tag = MarginType.TOP
            if (!isMarginGroupVisible) {
                showMarginOperationGroup()
                isMarginGroupVisible = true
            }
        }
        binding.marginBottomBtn.setOnClickListener {
            binding.marginSlider.value = transform2LegalValue(
                focusElement?.style?.marginBottom ?: MIN_MARGIN_DISTANCE, MAX_MARGIN_DISTANCE, MIN_MARGIN_DISTANCE
            ).toFloat()
            binding.marginBtn.tag = MarginType.BOTTOM
            binding.marginBtn.setImageResource(R.drawable.icon_editor_margin_bottom)
            if (!isMarginGroupVisible) {
                showMarginOperationGroup()
                isMarginGroupVisible = true
            }
        }
        // valueTo is set before valueFrom; both bounds are in place before any value is written to
        // the slider.
        binding.marginSlider.valueTo = MAX_MARGIN_DISTANCE
        binding.marginSlider.valueFrom = MIN_MARGIN_DISTANCE
        // Emits only while the margin panel is open, so presets written while it is closed are not
        // sent. For example, with the tag at TOP and the slider at 12, the listener receives
        // SET_MARGIN_TOP with convertDpToPixel(12f).
        binding.marginSlider.addOnChangeListener { _, value, _ ->
            if (isMarginGroupVisible) {
                val operationType = if (binding.marginBtn.tag == MarginType.TOP) {
                    OperationType.SET_MARGIN_TOP
                } else {
                    OperationType.SET_MARGIN_BOTTOM
                }
                listener?.onTriggerOperation(
                    Operation(
                        operationType,
                        DeviceDimensionUtil.convertDpToPixel(value)
                    )
                )
            }
        }
    }

    private fun setupAdjustAlignFunctionality() {
        // The tag holds the current alignment and starts at LEFT; updateAlignButtonStyle keeps the
        // tag and the icon together.
        binding.alignBtn.tag = AlignMode.LEFT
        // Cycles LEFT to CENTER to RIGHT to LEFT and emits the new mode. For example, a tag of
        // CENTER switches the icon to right and sends ALIGN_RIGHT. A tag matching none of the
        // three leaves the icon unchanged and sends ALIGN_LEFT.
        binding.alignBtn.setOnClickListener {
            var event = OperationType.ALIGN_LEFT
            if (binding.alignBtn.tag == AlignMode.LEFT) {
                updateAlignButtonStyle(AlignMode.CENTER)
                event = OperationType.ALIGN_CENTER
            } else if (binding.alignBtn.tag == AlignMode.CENTER) {
                updateAlignButtonStyle(AlignMode.RIGHT)
                event = OperationType.ALIGN_RIGHT
            } else if (binding.alignBtn.tag == AlignMode.RIGHT) {
                updateAlignButtonStyle(AlignMode.LEFT)
                event = OperationType.ALIGN_LEFT
            }
            listener?.onTriggerOperation(Operation(event, null))
        }
    }

    private fun setupAdjustLineHeightFunctionality() {
        binding.lineSpacingSlider.valueFrom = MIN_LINE_SPACING
        binding.lineSpacingSlider.valueTo = MAX_LINE_SPACING
        binding.lineSpacingBtn.setOnClickListener {
            if (isLineSpacingSliderVisible) {
                hideLineSpacingOperationGroup()
            } else {
                showLineSpacingOperationGroup()
            }
        }
        // Sends the raw slider value as the payload, with no dp conversion unlike the margin
        // slider, and only while the line spacing panel is open.
        binding.lineSpacingSlider.addOnChangeListener { _, value, _ ->
            if (isLineSpacingSliderVisible) {
                val type = OperationType.SET_LINE_SPACING
                listener?.onTriggerOperation(Operation(type, value))
            }
        }
    }

    /**
     * Opens only when both a focused element and a captured editText exist; otherwise the click
     * does nothing.
     */
    private fun showLineSpacingOperationGroup() {
        val element = focusElement
        val currentEditText = this.editText
        if (element != null && currentEditText != null) {
            // The text size comes from the element style, or else from the EditText's pixel size
            // through convertPixelToDip. When no line height is stored, the truncated text size is
            // used.
            val textSize = (element.style.textSize
                ?: DeviceDimensionUtil.convertPixelToDip(currentEditText.textSize))
            val lineHeight = element.style.lineHeight ?: textSize.toInt()
            // Half the extra line height, presumably the spacing above and below the text. For
            // example, a text size of 16 with line height 24 gives (24 - 16) / 2 = 4, which then
            // goes through convertDpToPixel and is clamped into 0..40. A text size of 16.5 with no
            // line height gives (16 - 16.5) / 2 = -0.25, which clamps to 0.
            val distance = (lineHeight - textSize) / 2f
            binding.lineSpacingSlider.value = transform2LegalValue(
                DeviceDimensionUtil.convertDpToPixel(distance),
                MAX_LINE_SPACING,
                MIN_LINE_SPACING
            ).toFloat()
            // The flags are set at once so the slider listener can emit straight away. The main
            // buttons are hidden, and the slider expands only after they finish.
            isSecondPanelVisible = true
            isLineSpacingSliderVisible = true
            AnimatorUtils.hide(binding.textStyleBtn, ANIMATION_TIME)
            AnimatorUtils.hide(binding.fontColorBtn, ANIMATION_TIME)
            AnimatorUtils.hide(binding.borderBtn, ANIMATION_TIME)
            AnimatorUtils.hide(binding.alignBtn, ANIMATION_TIME)
            AnimatorUtils.hide(binding.marginGroupWrapper, ANIMATION_TIME)
            this.postDelayed({
                binding.lineSpacingSliderWrapper.visibility = VISIBLE
                AnimatorUtils.expand(binding.lineSpacingSliderWrapper, ANIMATION_TIME)
            }, ANIMATION_TIME)
        }
    }

    /**
     * Reverses showLineSpacingOperationGroup: the slider collapses, then after ANIMATION_TIME it
     * is set GONE and the main buttons are shown again.
     */
    private fun hideLineSpacingOperationGroup() {
        isSecondPanelVisible = false
        isLineSpacingSliderVisible = false
        AnimatorUtils.collapse(binding.lineSpacingSliderWrapper, ANIMATION_TIME)
        this.postDelayed({
            binding.lineSpacingSliderWrapper.visibility = View.GONE
            AnimatorUtils.show(binding.textStyleBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.fontColorBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.borderBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.alignBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.marginGroupWrapper, ANIMATION_TIME)
        }, ANIMATION_TIME)
    }

    /**
     * The Boolean tag decides both the new tint and which operation is sent. A tag of false tints
     * the button active, stores true and sends type; a tag of true tints it inactive, stores false
     * and sends oppositeType.
     */
    private fun handleStyleBtnClick(
        btn: ImageButton,
        type: OperationType,
        oppositeType: OperationType
    ) {
        val isActive = btn.tag as Boolean
        if (isActive) {
            makeButtonDeactivate(btn)
        } else {
            makeButtonActive(btn)
        }
        btn.tag = !isActive
        listener?.onTriggerOperation(Operation(if (isActive) oppositeType else type, null))
    }

    /**
     * Sets the tag that the align click reads to choose the next mode, and swaps the icon to
     * match.
     */
    private fun updateAlignButtonStyle(mode: AlignMode) {
        binding.alignBtn.tag = mode
        when (mode) {
            AlignMode.LEFT -> {
                binding.alignBtn.setImageResource(R.drawable.icon_editor_text_align_left)
            }
            AlignMode.CENTER -> {
                binding.alignBtn.setImageResource(R.drawable.icon_editor_text_align_center)
            }
            AlignMode.RIGHT -> {
                binding.alignBtn.setImageResource(R.drawable.icon_editor_text_align_right)
            }
            else -> {
            }
        }
    }

    private fun makeButtonActive(btn: ImageButton) {
        btn.setColorFilter(activeColor)
    }

    private fun makeButtonDeactivate(btn: ImageButton) {
        btn.setColorFilter(deactivateColor)
    }

    fun registerEventListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Clearing focusElement means the next focus event takes the path that shows the switcher
     * again. The panel flags are left as they are.
     */
    fun hide() {
        if (isSwitcherVisible) {
            hideSwitcher()
        }
        if (isToolbarVisible) {
            hideToolbar()
        }
        focusElement = null
    }

    /**
     * Order matters. focus() repositions the controls first, then listeners are detached from the
     * previous editText before the textWatcher field is overwritten, so an old watcher cannot keep
     * moving the bar.
     */
    override fun onFocusChange(event: FocusNotifier.FocusChangeEvent) {
        val target = event.element
        focus(target)
        this.editText?.removeOnKeyListener(this.keyListener)
        this.editText?.removeTextChangeListener(this.textWatcher)
        if (target != null) {
            // currentFocus is read after focus() has run. editText is replaced only when the
            // focused view is an AwesomeEditText; otherwise the field keeps its previous
            // reference, with its listeners already removed.
            val currentFocus = (this.context as Activity).currentFocus
            if (currentFocus is AwesomeEditText) {
                this.editText = currentFocus
                this.textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // On each non-empty text change, snapshots the current targets, recomputes
                    // them for the captured target and animates from the old values to the new
                    // ones. The switcher moves if it is visible; otherwise the bar container
                    // moves.
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString()
                        if (text.isNullOrEmpty()) {
                            return
                        }
                        val originalSwitcherX = switcherPosition[0]
                        val originalSwitcherY = switcherPosition[1]
                        val originalOperationBarX = operationBarPosition[0]
                        val originalOperationBarY = operationBarPosition[1]
                        // The element captured when the watcher was created is used, not the
                        // current focusElement.
                        this@FloatingOperationBar.calculateRenderPosition(target)
                        if (isSwitcherVisible) {
                            move(
                                binding.switcherIcon,
                                originalSwitcherX,
                                originalSwitcherY,
                                switcherPosition[0],
                                switcherPosition[1]
                            )
                        } else {
                            move(
                                binding.operationBarContainer,
                                originalOperationBarX,
                                originalOperationBarY,
                                operationBarPosition[0],
                                operationBarPosition[1]
                            )
                        }
                    }
                }
                this.editText?.addTextChangedListener(this.textWatcher)
                // Presets the line spacing slider for the new element with the same formula as
                // showLineSpacingOperationGroup. This happens only when an AwesomeEditText was
                // captured.
                val textSize = (target.style.textSize
                    ?: DeviceDimensionUtil.convertPixelToDip(this@FloatingOperationBar.editText!!.textSize))
                val lineHeight = target.style.lineHeight ?: textSize.toInt()
                val distance = (lineHeight - textSize) / 2f
                binding.lineSpacingSlider.value = transform2LegalValue(
                    DeviceDimensionUtil.convertDpToPixel(distance),
                    MAX_LINE_SPACING,
                    MIN_LINE_SPACING
                ).toFloat()
            }
            // While the margin panel is open, the slider is re-synced to the side the tag selects
            // on the newly focused element.
            if (isMarginGroupVisible) {
                if (binding.marginBtn.tag == MarginType.TOP) {
                    val marginTop = target.style.marginTop
                    binding.marginSlider.value =
                        transform2LegalValue(marginTop, MAX_MARGIN_DISTANCE, MIN_MARGIN_DISTANCE).toFloat()
                } else {
                    val marginBottom = target.style.marginBottom
                    binding.marginSlider.value =
                        transform2LegalValue(marginBottom, MAX_MARGIN_DISTANCE, MIN_MARGIN_DISTANCE).toFloat()
                }
            }
        }
    }

    /**
     * The height is only stored; it takes effect at the next calculateRenderPosition.
     */
    fun setKeyboardHeight(keyboardHeight: Int) {
        this.keyboardHeight = keyboardHeight
    }

    /**
     * Re-reads alignment, styles and color at the cursor for the element already focused; does
     * nothing when none is focused.
     */
    fun refresh() {
        focusElement?.let {
            adjustOperationButtonStateIfNeeded(it)
        }
    }

    /**
     * The old targets are captured before calculateRenderPosition overwrites them, so move can
     * animate from the previous spot to the new one.
     */
    private fun focus(target: DiaryElement?) {
        val originalX = switcherPosition[0]
        val originalY = switcherPosition[1]
        val originalOperationBarX = operationBarPosition[0]
        val originalOperationBarY = operationBarPosition[1]
        if (target != null) {
            calculateRenderPosition(target)
            adjustOperationButtonStateIfNeeded(target)
        }
        // With no element focused before this event, the switcher is shown at the new position.
        // Otherwise a null target hides whatever is visible, and a non-null target moves the
        // visible control.
        if (!isEditMode()) {
            focusElement = target
            showSwitcher()
        } else {
            focusElement = target
            if (target == null) {
                if (isSwitcherVisible) {
                    hideSwitcher()
                }
                if (isToolbarVisible) {
                    hideToolbar()
                }
            } else {
                if (isSwitcherVisible) {
                    move(
                        binding.switcherIcon,
                        originalX,
                        originalY,
                        switcherPosition[0],
                        switcherPosition[1]
                    )
                } else {
                    move(
                        binding.operationBarContainer,
                        originalOperationBarX,
                        originalOperationBarY,
                        operationBarPosition[0],
                        operationBarPosition[1]
                    )
                    // Called only on the bar path, so the bar's buttons are switched to suit the
                    // kind of the newly focused element.
                    adjustElementFunctionality()
                }
            }
        }
    }

    /**
     * Only text elements are handled, and only when the focused view is an EditText; otherwise the
     * button states are left untouched.
     */
    private fun adjustOperationButtonStateIfNeeded(target: DiaryElement) {
        if (!DiaryHelper.isTextElement(target)) {
            return
        }
        val currentFocus = (this.context as Activity).currentFocus
        if (currentFocus is EditText) {
            // The alignment icon is derived from the focused EditText's gravity.
            when (currentFocus.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                Gravity.START -> {
                    updateAlignButtonStyle(AlignMode.LEFT)
                }
                Gravity.CENTER -> {
                    updateAlignButtonStyle(AlignMode.CENTER)
                }
                Gravity.END -> {
                    updateAlignButtonStyle(AlignMode.RIGHT)
                }
            }
            when (currentFocus.gravity) {
                Gravity.START -> updateAlignButtonStyle(AlignMode.LEFT)
                Gravity.CENTER -> updateAlignButtonStyle(AlignMode.CENTER)
                Gravity.END -> updateAlignButtonStyle(AlignMode.RIGHT)
            }
            // The style buttons are tinted from span checks at selectionStart, the same offset
            // calculateRenderPosition uses for the cursor position.
            val start = currentFocus.selectionStart

            val text = currentFocus.text
            val isInBoldSpanRange = SpannableUtil.isInBoldSpanRange(text, start)
            val isInItalicSpanRange = SpannableUtil.isInItalicSpanRange(text, start)
            val isInUnderlineSpanRange = SpannableUtil.isInUnderlineSpanRange(text, start)
            val isInStrikethroughSpanRange = SpannableUtil.isInStrikethroughSpanRange(text, start)
            updateButtonActiveState(binding.boldBtn, isInBoldSpanRange)
            updateButtonActiveState(binding.italicBtn, isInItalicSpanRange)
            updateButtonActiveState(binding.underlineBtn, isInUnderlineSpanRange)
            updateButtonActiveState(binding.strikethroughBtn, isInStrikethroughSpanRange)
            // The font color button is tinted with the color found at the cursor, the same value
            // the color dialog receives as its payload.
            val textColor = SpannableUtil.getCurrentTextColor(text, start)
            binding.fontColorBtn.setColorFilter(textColor)
        }
    }

    private fun updateButtonActiveState(button: ImageButton, isActive: Boolean) {
        if (isActive) {
            makeButtonActive(button)
        } else {
            makeButtonDeactivate(button)
        }
    }

    /**
     * For text elements the anchor is the top of the cursor's line in screen coordinates; for
     * other elements it is the last touch point. If a text element has no focused EditText, the
     * anchor stays at 0, 0.
     */
    private fun calculateRenderPosition(target: DiaryElement) {
        var x = 0
        var y = 0
        if (DiaryHelper.isTextElement(target)) {
            val rect = Rect(0, 0, 0, 0)
            val currentFocus = (this.context as Activity).currentFocus
            if (currentFocus is EditText) {
                // The view's global visible rect gives its screen origin. The cursor's x from
                // getPrimaryHorizontal is added to the left edge, and baseline plus ascent, which
                // is negative, is added to the top edge.
                currentFocus.getGlobalVisibleRect(rect)
                val offset = currentFocus.selectionStart
                val layout = currentFocus.layout
                val line = layout.getLineForOffset(offset)
                val baseline = layout.getLineBaseline(line)
                val ascent = layout.getLineAscent(line)
                x = layout.getPrimaryHorizontal(offset).toInt()
                rect.left += x
                rect.top += baseline + ascent

                x = rect.left
                y = rect.top
            }
        } else {
            x = this.lastTouchX
            y = this.lastTouchY
        }
        // Worked example: y 900, header 200, window height 2000, keyboard 800, status bar 60. Then
        // toolbarSpace = 700, softMenuHeight = 2000 - 800 - 60 = 1140 and spaceAfterKeyboard =
        // 440. Since 700 > 440, the bar goes above the line at 700 minus its measured height.
        val toolbarSpace = y - headerHeight
        val softMenuHeight = (DeviceDimensionUtil.windowHeight - keyboardHeight) - DeviceDimensionUtil.statusBarHeight
        val width = DeviceDimensionUtil.windowWidth
        val spaceAfterKeyboard = softMenuHeight - toolbarSpace
        val switcherIconX = x.toFloat()
        // operationBarWidth / 2 is integer division, so a width of 601 shifts the bar left by 300.
        var positionX = x.toFloat() - operationBarWidth / 2
        val distance = this.distance
        val shadowSize = this.resources.getDimension(R.dimen.activity_sign_common_shadow_size).toInt()
        val positionY: Float = if (toolbarSpace > spaceAfterKeyboard) {
            y - headerHeight - binding.operationBarContainer.measuredHeight.toFloat()
        } else {
            y - headerHeight + distance
        }
        // A bar that would sit above this view's top aborts the whole calculation, leaving both
        // position arrays at their previous values.
        if (positionY < 0) {
            return
        }
        operationBarPosition[1] = positionY
        // Horizontal clamp example: window width 1080, distance 100, bar width 600, shadow 10.
        // Then x 100 gives -200, which is raised to 100. x 800 gives 500, and since 500 + 600 >=
        // 880 it becomes 1080 - 100 - 10 - 600 = 370.
        if (positionX < distance) {
            positionX = distance
        } else if (positionX + operationBarWidth >= width - 2 * distance) {
            positionX = width - distance - shadowSize - operationBarWidth.toFloat()
        }
        operationBarPosition[0] = positionX

        // The switcher's x is the anchor x without centering. Its y sits switcherMinDistance above
        // or below the line top, on the same side as the bar, and a y that is not positive keeps
        // the previous value.
        if (toolbarSpace > spaceAfterKeyboard) {
            switcherPosition[0] = switcherIconX
            val switcherY = y - headerHeight - switcherMinDistance
            if (switcherY > 0) {
                switcherPosition[1] = switcherY
            }
        } else {
            switcherPosition[0] = switcherIconX
            val switcherY = (y - headerHeight + switcherMinDistance)
            if (switcherY > 0) {
                switcherPosition[1] = switcherY
            }
        }
    }

    /**
     * Animates translationX and translationY together, with the same duration and interpolator.
     * Because explicit start values are given, the view first jumps to the origin values before
     * moving.
     */
    private fun move(view: View, originX: Float, originY: Float, targetX: Float, targetY: Float) {
        val positions = AnimatorUtils.translationX(originX, targetX)
        val animation = ObjectAnimator.ofPropertyValuesHolder(view, positions).apply {
            this.interpolator = AccelerateDecelerateInterpolator()
            this.duration = ANIMATION_TIME
        }
        val translationY = AnimatorUtils.translationY(originY, targetY)
        val translationYAnimation =
            ObjectAnimator.ofPropertyValuesHolder(view, translationY).also {
                it.duration = ANIMATION_TIME
                it.interpolator = AccelerateDecelerateInterpolator()
            }
        val animationSet = AnimatorSet().also {
            it.play(animation).with(translationYAnimation)
        }
        animationSet.start()
    }

    /**
     * Only records the raw position on ACTION_DOWN and then dispatches normally, so children still
     * receive every event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            this.lastTouchX = ev.rawX.toInt()
            this.lastTouchY = ev.rawY.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Marks a second panel open, hides the main buttons including lineSpacingBtn, and expands the
     * style group after ANIMATION_TIME so the two animations do not overlap.
     */
    private fun showTextStyleOperationGroup() {
        isSecondPanelVisible = true
        isTextStyleGroupVisible = true
        if (binding.textOperationGroupWrapper.visibility != View.VISIBLE) {
            binding.textOperationGroupWrapper.visibility = View.VISIBLE
        }
        AnimatorUtils.hide(binding.fontColorBtn, ANIMATION_TIME)
        AnimatorUtils.hide(binding.borderBtn, ANIMATION_TIME)
        AnimatorUtils.hide(binding.alignBtn, ANIMATION_TIME)
        AnimatorUtils.hide(binding.marginGroupWrapper, ANIMATION_TIME)
        AnimatorUtils.hide(binding.lineSpacingBtn, ANIMATION_TIME)
        this.postDelayed({
            binding.textStyleGroupWrapper.visibility = VISIBLE
            AnimatorUtils.expand(binding.textStyleGroupWrapper, ANIMATION_TIME)
        }, ANIMATION_TIME)
    }

    /**
     * Collapses the style group, then after ANIMATION_TIME shows the main buttons again and sets
     * the group GONE.
     */
    private fun hideTextStyleOperationGroup() {
        isSecondPanelVisible = false
        isTextStyleGroupVisible = false
        AnimatorUtils.collapse(binding.textStyleGroupWrapper, ANIMATION_TIME)
        this.postDelayed({
            AnimatorUtils.show(binding.fontColorBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.borderBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.alignBtn, ANIMATION_TIME)
            AnimatorUtils.show(binding.marginGroupWrapper, ANIMATION_TIME)
            AnimatorUtils.show(binding.lineSpacingBtn, ANIMATION_TIME)
            binding.textStyleGroupWrapper.visibility = GONE
        }, ANIMATION_TIME)
    }

    /**
     * The views hidden depend on the element kind. Text hides the text operation group and both
     * margin buttons; a divider hides both margin buttons, delete and edit; anything else hides
     * both margin buttons and delete.
     */
    private fun showMarginOperationGroup() {
        isSecondPanelVisible = true
        val element = focusElement
        val isTextElement = if (element != null) {
            DiaryHelper.isTextElement(element)
        } else {
            false
        }
        val isDividerElement = if (element != null) {
            element.tag == DiaryElementTag.DIVIDER
        } else {
            false
        }
        this.isMarginGroupVisible = true

        val targetViews = if (isTextElement) {
            arrayOf(binding.textOperationGroupWrapper, binding.marginTopBtn, binding.marginBottomBtn)
        } else if (isDividerElement) {
            arrayOf(binding.marginTopBtn, binding.marginBottomBtn, binding.deleteBtn, binding.editBtn)
        } else {
            arrayOf(binding.marginTopBtn, binding.marginBottomBtn, binding.deleteBtn)
        }
        targetViews.forEachIndexed { _, view ->
            AnimatorUtils.hide(view, ANIMATION_TIME)
        }
        this.postDelayed({
            binding.sliderWrapper.visibility = VISIBLE
            AnimatorUtils.expand(binding.sliderWrapper, ANIMATION_TIME)
        }, ANIMATION_TIME)
    }

    /**
     * Rebuilds the same lists from the current focusElement, so the views restored match those
     * hidden only if the element's kind has not changed while the panel was open.
     */
    private fun hideMarginOperationGroup() {
        isSecondPanelVisible = false
        isMarginGroupVisible = false
        val element = focusElement
        val isTextElement = if (element != null) {
            DiaryHelper.isTextElement(element)
        } else {
            false
        }
        val isDividerElement = if (element != null) {
            element.tag == DiaryElementTag.DIVIDER
        } else {
            false
        }
        val targetViews = if (isTextElement) {
            arrayOf(binding.textOperationGroupWrapper, binding.marginTopBtn, binding.marginBottomBtn)
        } else if (isDividerElement) {
            arrayOf(binding.marginTopBtn, binding.marginBottomBtn, binding.deleteBtn, binding.editBtn)
        } else {
            arrayOf(binding.marginTopBtn, binding.marginBottomBtn, binding.deleteBtn)
        }
        AnimatorUtils.collapse(binding.sliderWrapper, ANIMATION_TIME)
        this.postDelayed({
            binding.sliderWrapper.visibility = GONE
            targetViews.forEachIndexed { _, view ->
                AnimatorUtils.show(view, ANIMATION_TIME)
            }
        }, ANIMATION_TIME)
    }

    /**
     * Places the switcher at the last computed target before scaling it in, so it appears in place
     * rather than sliding there.
     */
    private fun showSwitcher() {
        this.isSwitcherVisible = true
        binding.switcherIcon.visibility = VISIBLE
        binding.switcherIcon.translationX = switcherPosition[0]
        binding.switcherIcon.translationY = switcherPosition[1]
        switcherVisibilityAnimator.start()
    }

    /**
     * Gives the host direct access to the switcher button.
     */
    fun getSwitcherIconView(): FloatingActionButton {
        return binding.switcherIcon
    }

    /**
     * The flag is cleared at once, but the view is set GONE only after the reversed scale
     * animation has had ANIMATION_TIME to finish.
     */
    private fun hideSwitcher() {
        this.isSwitcherVisible = false
        switcherVisibilityAnimator.reverse()
        this.postDelayed({
            binding.switcherIcon.visibility = GONE
        }, ANIMATION_TIME)
    }

    /**
     * isToolbarVisible stays true until the collapse delay ends, so a showToolbar call within that
     * window returns early.
     */
    private fun hideToolbar() {
        if (!isToolbarVisible) {
            return
        }
        AnimatorUtils.collapse(binding.operationBar, ANIMATION_TIME)
        this.postDelayed({
            binding.operationBarContainer.visibility = GONE
            isToolbarVisible = false
        }, ANIMATION_TIME)
    }

    /**
     * The panels are adjusted without animation before the container becomes visible, so the bar
     * expands already showing the right buttons at operationBarPosition.
     */
    private fun showToolbar() {
        if (isToolbarVisible) {
            return
        }
        adjustElementFunctionality(animation = false)
        binding.operationBarContainer.visibility = VISIBLE
        AnimatorUtils.expand(binding.operationBar, ANIMATION_TIME)
        binding.operationBarContainer.translationX = operationBarPosition[0]
        binding.operationBarContainer.translationY = operationBarPosition[1]
        isToolbarVisible = true
    }

    /**
     * Returns at once when nothing is focused. The animation flag selects between AnimatorUtils
     * transitions and direct visibility changes in every branch.
     */
    private fun adjustElementFunctionality(animation: Boolean = true) {
        val element = this.focusElement ?: return
        val isTextElement = DiaryHelper.isTextElement(element)
        // With a second panel open, the only change made is for a non-text element while the text
        // group is showing: the text-only views are removed, the margin buttons are restored and
        // both panel flags are cleared.
        if (isSecondPanelVisible) {
            if (!isTextElement &&
                binding.textOperationGroupWrapper.visibility == VISIBLE
            ) {
                if (animation) {
                    AnimatorUtils.hide(binding.textOperationGroupWrapper, ANIMATION_TIME)
                } else {
                    binding.textOperationGroupWrapper.visibility = GONE
                }
                binding.textStyleBtn.visibility = GONE
                binding.textStyleGroupWrapper.visibility = GONE
                binding.marginGroupWrapper.visibility = VISIBLE
                if (animation) {
                    AnimatorUtils.show(binding.marginTopBtn, ANIMATION_TIME)
                    AnimatorUtils.show(binding.marginBottomBtn, ANIMATION_TIME)
                } else {
                    binding.marginTopBtn.visibility = VISIBLE
                    binding.marginBottomBtn.visibility = VISIBLE
                }
                isTextStyleGroupVisible = false
                isSecondPanelVisible = false
            }
        } else {
            // With no second panel open, text elements get the text group and its four buttons
            // shown with the image group hidden, while other elements get the text group hidden.
            if (isTextElement) {
                if (binding.textOperationGroupWrapper.visibility != VISIBLE) {
                    binding.textOperationGroupWrapper.visibility = View.VISIBLE
                    if (animation) {
                        AnimatorUtils.show(binding.fontColorBtn, ANIMATION_TIME)
                        AnimatorUtils.show(binding.alignBtn, ANIMATION_TIME)
                        AnimatorUtils.show(binding.textStyleBtn, ANIMATION_TIME)
                        AnimatorUtils.show(binding.borderBtn, ANIMATION_TIME)
                    } else {
                        binding.fontColorBtn.visibility = View.VISIBLE
                        binding.alignBtn.visibility = View.VISIBLE
                        binding.textStyleBtn.visibility = View.VISIBLE
                        binding.borderBtn.visibility = View.VISIBLE
                    }
                    if (binding.imageGroupWrapper.visibility == View.VISIBLE) {
                        if (animation) {
                            AnimatorUtils.hide(
                                binding.imageGroupWrapper,
                                ANIMATION_TIME
                            )
                        } else {
                            binding.imageGroupWrapper.visibility = GONE
                        }
                    }
                }
            } else if (!DiaryHelper.isTextElement(element)) {
                if (binding.textOperationGroupWrapper.visibility == View.VISIBLE) {
                    if (animation) {
                        AnimatorUtils.hide(
                            binding.textOperationGroupWrapper,
                            ANIMATION_TIME
                        )
                    } else {
                        binding.textOperationGroupWrapper.visibility = GONE
                    }
                }
            }
            when (element.tag) {
                DiaryElementTag.TITLE,
                DiaryElementTag.PARAGRAPH -> {
                    if (binding.borderBtn.visibility != View.VISIBLE) {
                        if (animation) {
                            AnimatorUtils.show(binding.borderBtn, ANIMATION_TIME)
                        } else {
                            binding.borderBtn.visibility = View.VISIBLE
                        }
                    }
                }
                DiaryElementTag.QUOTE,
                DiaryElementTag.TODO -> {
                    if (binding.borderBtn.visibility == View.VISIBLE) {
                        if (animation) {
                            AnimatorUtils.hide(
                                binding.borderBtn,
                                ANIMATION_TIME
                            )
                        } else {
                            binding.borderBtn.visibility = GONE
                        }
                    }
                }
                DiaryElementTag.DIVIDER -> {
                    binding.editBtn.visibility = VISIBLE
                    if (binding.imageGroupWrapper.visibility != View.VISIBLE) {
                        if (animation) {
                            AnimatorUtils.show(binding.imageGroupWrapper, ANIMATION_TIME)
                        } else {
                            binding.imageGroupWrapper.visibility = VISIBLE
                        }
                    }
                }
                DiaryElementTag.IMAGE -> {
                    binding.editBtn.visibility = GONE
                    if (binding.imageGroupWrapper.visibility != View.VISIBLE) {
                        if (animation) {
                            AnimatorUtils.show(binding.imageGroupWrapper, ANIMATION_TIME)
                        } else {
                            binding.imageGroupWrapper.visibility = VISIBLE
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
