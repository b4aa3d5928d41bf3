/*
 * Implements a diary editor view that keeps an ordered list of DiaryElement models and hands
 * creating, rendering, styling and deleting each kind to a per-type manager, chosen by the
 * element's tag. The init block wires the add-element FAB menu, the divider, color and border
 * bottom sheets and the floating operation bar. Their callbacks all act on currentFocusElement,
 * which onFocusChange updates whenever any manager reports a focus change. A new element goes
 * directly after the focused one, both in the list and on screen, or is appended when nothing is
 * focused. Subclasses call initialize to load a body and then pick writer or reader mode, which
 * toggles per-element editing, the add buttons and the show/hide animations.
 */
package com.quatavel.awesomediary.component.editor.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryBackgroundSetting
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryBorder
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.component.borderdialog.BorderAdapter
import com.quatavel.awesomediary.component.borderdialog.BorderBottomSheetDialog
import com.quatavel.awesomediary.component.colordialog.ColorBottomSheetDialog
import com.quatavel.awesomediary.component.colordialog.ColorResource
import com.quatavel.awesomediary.component.dividerdialog.DividerBottomSheetDialog
import com.quatavel.awesomediary.component.editor.bean.Action
import com.quatavel.awesomediary.component.editor.bean.ActionType
import com.quatavel.awesomediary.component.editor.bean.EditorWorkMode
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.bean.OperationType
import com.quatavel.awesomediary.component.editor.util.AnimatorUtils
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.component.editor.util.DividerManager
import com.quatavel.awesomediary.component.editor.util.FocusNotifier
import com.quatavel.awesomediary.component.editor.util.FocusObserver
import com.quatavel.awesomediary.component.editor.util.ImageManager
import com.quatavel.awesomediary.component.editor.util.Manager
import com.quatavel.awesomediary.component.editor.util.ParagraphManager
import com.quatavel.awesomediary.component.editor.util.QuoteManager
import com.quatavel.awesomediary.component.editor.util.TodoManager
import com.quatavel.awesomediary.databinding.WidgetEditorBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.FilePickerUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.stfalcon.imageviewer.StfalconImageViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

open class EditorKernel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FocusObserver, ImageManager.OnClickListener {

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Caution: The layout of elements here refers to logical position, which is the element's position in the [elements],
     * so when remove element from container, it's UI position not related with its position in [elements].
     * When Adding into container, the UI position and logical position is same.
     * */
    val renderViewport get() = binding.elementContainer

    /**
     * Manager -> responsible for new/modify/delete single type of editor element.
     * */
    protected val paragraphManager = ParagraphManager(this)
    /**
     * All five managers are also FocusNotifiers. registerObserver subscribes both this kernel and
     * the floating operation bar to each of them, so a focus change in any element type reaches
     * onFocusChange.
     */
    protected val imageManager = ImageManager(this)
    protected val quoteManager = QuoteManager(this)
    protected val dividerManager = DividerManager(this)
    protected val todoManager = TodoManager(this)

    /**
     * Represents current mode
     * */
    private var mode = EditorWorkMode.WRITER

    /**
     * Mark element which current focusing on.
     * */
    var currentFocusElement: DiaryElement? = null
        /**
         * Only onFocusChange assigns this. Every dialog and operation-bar callback reads it to
         * decide which element and which manager to act on, and each returns early or does nothing
         * when it is null.
         */
        private set

    /**
     * Inflated with attachToRoot set to true, so the editor layout becomes a child of this
     * FrameLayout. It is declared before the animators because property initializers run in
     * declaration order, and both animators look up views inside it.
     */
    private val binding =
        WidgetEditorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Logical order of the diary body. For elements added through this class, the index here
     * matches the child index in the element container. initialize replaces it with the same list
     * object as the loaded body, so inserts and removals change that body directly.
     */
    protected var elements = arrayListOf<DiaryElement>()
    /**
     * Starts as the default template: a white pure-color background and an empty body.
     * renderBackground and updateStatusBarStyle read the background from here.
     */
    protected var diaryInformation = createDefaultDiaryTemplate()
    /**
     * Images picked during this session. renderImageElementList adds to it, deleting an image
     * removes the entry with the matching uniqueId, and getAdditionalResources returns this live
     * list.
     */
    private val additionalUserResources = arrayListOf<UserResource>()
    /**
     * Scales the character counter from full size to zero. playAnimation starts it to hide the
     * counter in reader mode and reverses it to show the counter in writer mode.
     */
    private val characterAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            binding.characterWrapper,
            AnimatorUtils.scaleX(1f, 0f),
            AnimatorUtils.scaleY(1f, 0f)
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
        }
    /**
     * Scales the FAB's inner expand button the same way. initialize calls end() on it before
     * choosing a mode, which puts the button at the zero-scale end state; the later reverse in
     * writer mode grows it back.
     */
    private var createBtnAnimator: ValueAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            binding.addElementBtn.findViewById<View>(R.id.fab_expand_menu_button),
            AnimatorUtils.scaleX(1f, 0f),
            AnimatorUtils.scaleY(1f, 0f)
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
        }
    private var totalTextLength = 0
    /**
     * Set once by the layout listener in registerObserver and stays zero until the keyboard is
     * first detected.
     */
    private var keyboardHeight = 0
    /**
     * Kept in a field so the listener can remove itself from the view tree observer after
     * measuring.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Assigned in init because its callback reads instance state. The add-separator button and the
     * edit-divider action share this one dialog.
     */
    private var dividerDialog: DividerBottomSheetDialog

    companion object {
        /**
         * Used as the duration of both animators and as the delay before enableEditFeature focuses
         * the title.
         */
        const val ANIMATION_DURATION = 188L
        private const val LOG_TAG = "Editor"

        /**
         * When the list already holds this many IMAGE elements, for example 20, the add-image
         * button shows an error toast and the picker never opens.
         */
        private const val MAX_IMAGE_NUM = 20
        /**
         * isReachTextUpperLimit is true only when totalTextLength is strictly greater than this
         * value, so 1500 passes and 1501 fails.
         */
        private const val MAX_TEXT_NUM = 1500

        /**
         * Request code passed to FilePickerUtil.launch for the image picker.
         */
        const val IMAGE_PICKER_REQUEST_CODE = 1288
        const val EXTRA_INFO_TAG = "extract_info"
    }

    /**
     * Wires every UI callback. registerObserver runs last, so focus events start arriving only
     * after all the listeners below exist.
     */
    init {
        // Add image
        binding.addImageBtn.setOnClickListener {

            // The check counts existing IMAGE elements each time the button is pressed.
            if (getImageElementNum() >= MAX_IMAGE_NUM) {
                ToastUtil.error("最多只能设置${MAX_IMAGE_NUM}张图片", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            // Closes the FAB menu before the picker is launched.
            collapseElementBar()
            FilePickerUtil.launch(getActivity(), 1, 9, IMAGE_PICKER_REQUEST_CODE)
        }

        // Add quote
        binding.addQuoteBtn.setOnClickListener {
            // Builds a quote node, inserts it after the focused element and then shows the
            // keyboard.
            buildSingleVirtualNodeAndRender(quoteManager)
        }

        // Add text
        binding.addTextBtn.setOnClickListener {
            buildSingleVirtualNodeAndRender(paragraphManager)
        }

        // One dialog serves two paths. With isEdit, the chosen divider id replaces the focused
        // element's value and loadDividerImage runs on that element. Otherwise a new divider node
        // is created after the focused element.
        dividerDialog = DividerBottomSheetDialog(
            listener = { divider, isEdit ->
                if (isEdit) {
                    // This path dereferences currentFocusElement with no null check.
                    currentFocusElement!!.value = divider.id
                    dividerManager.loadDividerImage(currentFocusElement!!)
                } else {
                    // Add divider
                    val position = getFocusElementLogicalPosition()
                    // Both positions are read before addElement. Inserting after the focused
                    // element leaves its own index unchanged, so the render index still points
                    // just past it. For example, focus at index 2 gives 3 for both; with no focus
                    // both are null and addElement appends.
                    val element = dividerManager.buildVirtualNode()
                    val renderPosition = getFocusElementNextRenderPosition()
                    element.value = divider.id

                    // Before render, cache it into elements
                    addElement(element, position?.plus(1))

                    // Render the element onto UI
                    dividerManager.render(element, renderPosition, true)
                }
            }
        )

        // Add separator
        val activity = getActivity()
        // Collapses the menu and opens the divider dialog with an empty current value; the
        // insertion itself happens in the dialog listener above.
        binding.addSeparatorBtn.setOnClickListener {
            collapseElementBar()
            dividerDialog.launch(activity, "")
        }

        // Add todo
        binding.addTodoBtn.setOnClickListener {
            buildSingleVirtualNodeAndRender(todoManager)
        }

        val colorDialog =
            ColorBottomSheetDialog(
                listener = object : ColorBottomSheetDialog.Listener {
                    override fun onColorPicked(color: ColorResource) {

                        if (currentFocusElement == null) {
                            return
                        }

                        // Wraps the picked hex as a SET_TEXT_COLOR operation, so it goes through
                        // the same manager resolveOperation path as the operation bar's
                        // operations.
                        val operation = Operation(
                            OperationType.SET_TEXT_COLOR, color.hex
                        )
                        when (currentFocusElement!!.tag) {
                            DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> paragraphManager.resolveOperation(
                                operation
                            )
                            DiaryElementTag.TODO -> todoManager.resolveOperation(operation)
                            DiaryElementTag.QUOTE -> quoteManager.resolveOperation(operation)
                            else -> LogUtil.d(LOG_TAG, "Ignore")
                        }

                        // Runs after the dispatch even when the tag was ignored.
                        binding.floatingOperationBar.refresh()
                    }

                    override fun onDismiss() {
                        // Brings back the keyboard that OPEN_COLOR_DIALOG hid before launching the
                        // dialog.
                        KeyboardUtil.showKeyboardDelayed(context)
                    }

                },
            )

        // Listen the FAB expand event
        binding.addElementBtn.setOnFloatingActionsMenuUpdateListener(object :
            FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            // Opening the menu drops text focus, sends the bar a focus event with a null element,
            // and hides the keyboard 200 ms later.
            override fun onMenuExpanded() {
                clearInputFocus()
                val notifyEvent = FocusNotifier.FocusChangeEvent(null)
                binding.floatingOperationBar.onFocusChange(notifyEvent)
                postDelayed({ KeyboardUtil.hideKeyboard(context) }, 200)
            }

            override fun onMenuCollapsed() {}
        })

        // The picked border is always applied through paragraphManager by the focused element's
        // id, whatever that element's tag is.
        val borderDialog = BorderBottomSheetDialog()
        borderDialog.registerListener(object : BorderAdapter.Listener {
            override fun onBorderPicked(border: DiaryBorder) {
                if (currentFocusElement != null) {
                    paragraphManager.applyElementBorderStyle(currentFocusElement!!.id, border)
                }
            }
        })
        // Operations are routed by the focused element's tag to the matching manager. TITLE and
        // PARAGRAPH share paragraphManager, and any other tag is dropped.
        binding.floatingOperationBar.registerEventListener(object :
            FloatingOperationBar.Listener {
            override fun onTriggerOperation(operation: Operation) {
                if (currentFocusElement == null) {
                    return
                }
                when (currentFocusElement!!.tag) {
                    DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> paragraphManager.resolveOperation(
                        operation
                    )
                    DiaryElementTag.DIVIDER -> dividerManager.resolveOperation(operation)
                    DiaryElementTag.IMAGE -> imageManager.resolveOperation(operation)
                    DiaryElementTag.TODO -> todoManager.resolveOperation(operation)
                    DiaryElementTag.QUOTE -> quoteManager.resolveOperation(operation)
                    else -> {} // Ignore
                }
            }

            // Actions either open a dialog or delete the focused element. Each needs a focused
            // element and returns early without one.
            override fun onTriggerAction(action: Action) {
                if (currentFocusElement == null) {
                    return
                }
                when (action.type) {
                    ActionType.OPEN_BORDER_DIALOG -> {
                        KeyboardUtil.hideKeyboard(context)
                        // Passes the focused element's current border, or an empty string when it
                        // has no style or no border.
                        borderDialog.launch(
                            getActivity(),
                            if (currentFocusElement?.style !== null) currentFocusElement?.style?.border
                                ?: "" else ""
                        )
                    }
                    ActionType.OPEN_COLOR_DIALOG -> {
                        KeyboardUtil.hideKeyboard(context)
                        // The payload must be an Int holding the current color, because it is cast
                        // directly.
                        val lastColor = action.payload as Int
                        colorDialog.launch(context as AppCompatActivity, lastColor)
                    }
                    ActionType.OPEN_DIVIDER_DIALOG -> {
                        // The divider dialog opens for editing only when a DIVIDER is focused and
                        // has a non-empty value; that value is passed in as the current selection.
                        if (currentFocusElement!!.tag == DiaryElementTag.DIVIDER
                            && !currentFocusElement!!.value.isNullOrEmpty()
                        ) {
                            dividerDialog.launch(getActivity(), currentFocusElement!!.value!!)
                        }
                    }
                    ActionType.DELETE_ELEMENT -> {
                        // Only DIVIDER and IMAGE elements are deleted here; for any other focused
                        // tag this action has no effect.
                        if (currentFocusElement!!.tag == DiaryElementTag.DIVIDER) {
                            dividerManager.remove(currentFocusElement!!.id)
                        } else if (currentFocusElement!!.tag == DiaryElementTag.IMAGE) {
                            // The value is read before remove, so the image's resource id can
                            // still be dropped from additionalUserResources afterwards.
                            val resourceId = currentFocusElement!!.value
                            imageManager.remove(currentFocusElement!!.id)

                            if (!resourceId.isNullOrEmpty()) {
                                removeAdditionalResource(resourceId)
                            }
                        }
                    }
                    else -> {} // Do nothing
                }
            }
        })

        // Image taps from imageManager arrive at onImageClick.
        imageManager.registerClickListener(this)

        // Called last in init, after the dialogs and listeners above have been created.
        registerObserver()
    }

    /**
     * Subscribes this kernel and the floating bar to focus events from all five managers. It then
     * installs a one-shot keyboard-height probe on the activity's decor view.
     */
    private fun registerObserver() {
        // Register its component as a focus observer
        val observers =
            arrayListOf<FocusNotifier>(
                paragraphManager,
                quoteManager,
                todoManager,
                imageManager,
                dividerManager,
            )
        observers.forEach { observer ->
            observer.register(this)
            observer.register(binding.floatingOperationBar)
        }

        // Register keyboard listener
        val activity = context as Activity
        // The context must be an Activity, since it is cast directly.
        val contentView = activity.window.decorView
        // Captured by the listener lambda, so each layout pass can compare with the previous one
        // and catch the change from hidden to visible.
        var isKeyboardVisibleBefore = false
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            var r = Rect()
            contentView.getWindowVisibleDisplayFrame(r)
            val screenHeight = contentView.height
            // The keyboard counts as visible when the visible frame is under 80% of the decor
            // height. For example, 1200 of 2000 px gives 0.6, which counts as visible.
            val heightRatio = r.height().toDouble() / screenHeight
            val isVisible = heightRatio < 0.8

            /**
             * Calculate the status bar height.
             * **/
            var barHeight = 0
            // The status bar height is read by reflection on the platform's internal dimen class.
            // If anything throws, the trace is printed and barHeight stays 0, so the computed
            // keyboard height then also includes the status bar.
            try {
                val heightClass = Class.forName("com.android.internal.R\$dimen")
                val heightObj = heightClass.newInstance()
                val staticBarHeight =
                    heightClass.getField("status_bar_height")[heightObj].toString().toInt()
                barHeight =
                    AwesomeDiaryApplication.context.resources.getDimensionPixelSize(staticBarHeight)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Acts only on the first layout pass where visibility changes to true.
            if (isVisible && isVisible != isKeyboardVisibleBefore) {
                // Example: a 2000 px decor, a 1200 px visible frame and an 80 px status bar give a
                // keyboardHeight of 720.
                keyboardHeight = screenHeight - r.height() - barHeight
                // After the height is passed to the bar, the listener removes itself, so later
                // keyboard size changes are not measured.
                binding.floatingOperationBar.setKeyboardHeight(keyboardHeight)
                LogUtil.d(LOG_TAG, "Keyboard height:${keyboardHeight}")

                // Unregister
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }

            // Updated on every pass until removal, so the visibility test always compares against
            // the previous layout.
            isKeyboardVisibleBefore = isVisible
        }
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Linear count of IMAGE-tagged elements, used for the MAX_IMAGE_NUM check.
     */
    private fun getImageElementNum(): Int {
        var result = 0
        elements.forEach { element ->
            if (element.tag == DiaryElementTag.IMAGE) {
                result++
            }
        }
        return result
    }

    fun isInReaderMode() = mode == EditorWorkMode.READER

    fun isInWriterMode() = mode == EditorWorkMode.WRITER

    /**
     * Enable edit feature.
     * It render specific elements which user can interact such as add/delete/edit
     * */
    fun enableEditFeature() {
        // The mode switch and button enabling happen at once. After ANIMATION_DURATION ms the
        // title is focused, if one exists. 288 ms after that, the guide or the keyboard is shown
        // and the FAB and counter animate back in.
        setWorkingMode(EditorWorkMode.WRITER)
        enableAddElementFeature()

        val title = elements.find { it.tag == DiaryElementTag.TITLE }

        Handler(context.mainLooper).postDelayed({

            // Focus the title
            if (title !== null) {
                paragraphManager.focusSpecificElement(title.id)
            }

            // The guide flag is read from the datastore on the main scope. The guide is shown only
            // while the flag is still false; otherwise the keyboard is shown.
            Handler(context.mainLooper).postDelayed({
                coroutineScope.launch {
                    val readEditorGuide =
                        DatastoreUtil.getValue(AppPreferenceKeys.HAS_READ_EDITOR_GUIDE, false)
                    if (!readEditorGuide) {
                        showEditorGuideIfNotRead()
                    } else {
                        KeyboardUtil.showKeyboard(context)
                    }
                }
                // Runs in the same delayed block as the launch, so the animation does not wait for
                // the datastore read to finish.
                playAnimation()
            }, 288)

        }, ANIMATION_DURATION)
    }

    /**
     * Disable edit feature and switch to reader mode.
     * */
    fun disableEditFeature(showTransition: Boolean = true) {
        // Collapses the menu first, then disables per-element editing and the add buttons and
        // hides the operation bar.
        collapseElementBar()
        setWorkingMode(EditorWorkMode.READER)
        disableAddElementFeature()
        binding.floatingOperationBar.hide()
        // The zero-delay post hides the keyboard on a later main-loop turn. The animation runs 288
        // ms after that only when showTransition is true; initialize passes false.
        Handler(context.mainLooper).postDelayed({
            KeyboardUtil.hideKeyboard(context)
            if (showTransition) {
                Handler(context.mainLooper).postDelayed({
                    playAnimation()
                }, 288)
            }
        }, 0)
    }

    /**
     * Presents editor user guide.
     * **/
    private fun showEditorGuideIfNotRead() {

        // The second guide target is the FAB's inner expand button, the same view that
        // createBtnAnimator scales.
        val elementAddBtn = binding.addElementBtn.findViewById<View>(R.id.fab_expand_menu_button)

        val activity = context as Activity
        // Shows two targets in order: the operation bar's switcher icon, then the add button. Both
        // are set as not cancelable.
        TapTargetSequence(activity)
            .targets(
                TapTarget.forView(
                    binding.floatingOperationBar.getSwitcherIconView(),
                    "工具箱",
                    "用于修改元素样式，例如：修改文本颜色、调整行间距、设置文本边框等"
                )
                    .outerCircleColor(R.color.dark_blue)
                    .outerCircleAlpha(1.0f)
                    .targetCircleColor(R.color.white)
                    .titleTextSize(20)
                    .titleTextColor(R.color.white)
                    .descriptionTextSize(12)
                    .descriptionTextColor(R.color.white)
                    .textColor(R.color.white)
                    .dimColor(R.color.black)
                    .drawShadow(true)
                    .cancelable(false)
                    .tintTarget(false)
                    .transparentTarget(false)
                    .targetRadius(60),
                TapTarget.forView(
                    elementAddBtn, "元素选项菜单", "用于添加日记元素，例如：文本、待办事项、图片、引用段落、分割线等"
                )
                    .outerCircleColor(R.color.warning)
                    .outerCircleAlpha(1.0f)
                    .targetCircleColor(R.color.white)
                    .titleTextSize(20)
                    .titleTextColor(R.color.white)
                    .descriptionTextSize(13)
                    .descriptionTextColor(R.color.white)
                    .textColor(R.color.white)
                    .dimColor(R.color.black)
                    .drawShadow(true)
                    .cancelable(false)
                    .tintTarget(false)
                    .transparentTarget(false)
                    .targetRadius(60)
            )
            .listener(object : TapTargetSequence.Listener {
                // The read flag is stored only here, when the whole sequence finishes;
                // onSequenceCanceled stores nothing.
                override fun onSequenceFinish() {
                    KeyboardUtil.showKeyboard(context)
                    coroutineScope.launch {
                        DatastoreUtil.setValue(AppPreferenceKeys.HAS_READ_EDITOR_GUIDE, true)
                    }
                }

                override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {}

                override fun onSequenceCanceled(lastTarget: TapTarget?) {}
            }).start()
    }

    /**
     * Return all additional user resources.
     * */
    fun getAdditionalResources(): ArrayList<UserResource> = additionalUserResources

    /**
     * Inserts at the given logical index, or appends when the index is null. An index outside
     * 0..size makes ArrayList throw IndexOutOfBoundsException.
     */
    fun addElement(element: DiaryElement, position: Int?) {
        if (position != null) {
            elements.add(position, element)
        } else {
            elements.add(element)
        }
    }

    /**
     * Touches only the elements list. On API 24 and above removeIf drops every element with a
     * matching id. Below that, only the first match is removed and the method returns at once, so
     * the loop never continues after the list has changed.
     */
    fun removeElement(elementId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            elements.removeIf { it.id == elementId }
        } else {
            elements.forEach {
                if (it.id == elementId) {
                    elements.remove(it)
                    return
                }
            }
        }
    }

    /**
     * Remove single element.
     * */
    fun remove(element: DiaryElement) {
        // Dispatches by tag. TITLE and PARAGRAPH share paragraphManager, and unknown tags do
        // nothing.
        when (element.tag) {
            DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> paragraphManager.remove(element.id)
            DiaryElementTag.QUOTE -> quoteManager.remove(element.id)
            DiaryElementTag.TODO -> todoManager.remove(element.id)
            DiaryElementTag.IMAGE -> imageManager.remove(element.id)
            DiaryElementTag.DIVIDER -> dividerManager.remove(element.id)
            else -> {} // Ignore
        }
    }

    /**
     * Render the list elements onto screen.
     * **/
    fun renderImageElementList(list: List<UserResource>) {
        // The position is read once. Each image is inserted directly after the focused element, so
        // with focus at 1 and a list [a, b], a goes to index 2 and then b also goes to 2, leaving
        // the order b, a.
        val position = getFocusElementLogicalPosition()

        list.forEach { resource ->
            // Register an AddImageElement onto screen
            val element = imageManager.buildVirtualNode()
            element.value = resource.uniqueId
            // Here render runs before addElement. The render index still comes from the focused
            // element's index, which an insertion after it does not shift.
            imageManager.render(element, this.getFocusElementNextRenderPosition())

            // Cache into element node, and the UI position is same with logical position
            addElement(element, position?.plus(1))
        }

        // Recorded so that deleting one of these images later can remove its entry by uniqueId.
        additionalUserResources.addAll(list)
    }

    /**
     * Gets the render position of the element which specified by the identifier.
     *
     * Caution: The layout of elements here refers to UI position, which is the
     * element's position in the [binding.elementContainer]. This method returns
     * logical position, which is the same with layout position when rendered.
     *
     * @param  id of specific element.
     * @return Position or -1 if not found.
     * */
    fun getElementRenderPosition(id: String): Int {
        // Linear scan that returns the index of the first element with a matching id, or -1 if
        // none matches.
        var position = 0
        elements.forEach { element ->
            if (element.id == id) {
                return position
            } else {
                position++
            }
        }
        return -1
    }

    fun getElementByPosition(position: Int): DiaryElement? {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        if (position < 0 || position >= elements.size) {
            return null
        }
        return elements[position]
    }

    fun getTextElementEditText(element: DiaryElement): AwesomeEditText? {

        // Non-text elements return null before the tag dispatch; text tags go to their own
        // manager.
        if (!DiaryHelper.isTextElement(element)) {
            return null
        }

        return when (element.tag) {
            DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> paragraphManager.getEditTextByTextElement(
                element
            )
            DiaryElementTag.QUOTE -> quoteManager.getEditTextByTextElement(element)
            DiaryElementTag.TODO -> todoManager.getEditTextByTextElement(element)
            else -> null
        }
    }

    fun removeAdditionalResource(id: String) {
        // Removes only the first resource with this uniqueId; an unknown id is ignored.
        val target = additionalUserResources.find { it.uniqueId == id }
        if (target !== null) {
            additionalUserResources.remove(target)
        }
    }

    fun removeAllAdditionalResources() {
        additionalUserResources.clear()
    }

    /* Image clicked event */
    override fun onImageClick(id: String, view: ImageView) {
        // Tapping an image opens a fullscreen viewer only in reader mode; in writer mode this
        // handler does nothing.
        if (isInReaderMode()) {
            coroutineScope.launch {
                // Exits without any feedback if the id is unknown, the element is not an IMAGE,
                // its value is empty, or its resource file cannot be resolved.
                val element = elements.find { it.id == id } ?: return@launch
                if (element.tag != DiaryElementTag.IMAGE) {
                    return@launch
                }
                if (element.value.isNullOrEmpty()) {
                    return@launch
                }

                // Retrieve the resource in application folder
                val fileElement = FileUtil.getUserResource(element.value!!) ?: return@launch
                // Holds only the one file path.
                val imagePaths = arrayOf(fileElement.path)

                // The status bar turns black 100 ms after the viewer is built. The dismiss
                // listener restores it through updateStatusBarStyle.
                Handler(context.mainLooper).postDelayed({
                    (context as Activity).window.statusBarColor = Color.BLACK
                }, 100)

                // The viewer loads the single path into its ImageView with Glide and animates from
                // the tapped view.
                StfalconImageViewer.Builder<String>(
                    context, imagePaths
                ) { iv, imagePath ->
                    Glide.with(context).load(imagePath).into(iv)
                }.withDismissListener {
                    updateStatusBarStyle()
                }.withTransitionFrom(view).show()
            }
        }
    }

    /**
     * When an IMAGE element loses focus to a different element or to none, its operation tool is
     * hidden before currentFocusElement changes.
     */
    override fun onFocusChange(event: FocusNotifier.FocusChangeEvent) {
        val focusElementId = event.element?.id

        // Hide the image edit mask
        if (currentFocusElement !== null && currentFocusElement!!.tag == DiaryElementTag.IMAGE) {
            if (currentFocusElement!!.id != focusElementId) {
                imageManager.hideOperationTool(currentFocusElement!!)
            }
        }

        // A non-null id is looked up in elements; if it is not found, currentFocusElement becomes
        // null. A non-null id also collapses the add menu.
        if (focusElementId !== null) {
            currentFocusElement = elements.find { it.id == focusElementId }
            collapseElementBar()
        } else {
            currentFocusElement = null
        }

        LogUtil.d(LOG_TAG, "Focus:${currentFocusElement?.id}")
    }

    /**
     * Recomputed from all three text managers on each call rather than updated incrementally, then
     * shown in the counter.
     */
    fun notifyTextStateChanged() {
        totalTextLength =
            paragraphManager.getTotalTextLength() +
                    quoteManager.getTotalTextLength() +
                    todoManager.getTotalTextLength()
        binding.characterNum.text = totalTextLength.toString()
    }

    /**
     * Check the diary content character reach the maximum limitation.
     * **/
    val isReachTextUpperLimit: Boolean get() {
        // This getter has a side effect: every read that finds the limit exceeded shows an error
        // toast.
        val result = totalTextLength > MAX_TEXT_NUM
        if (result) ToastUtil.error("最大字数限制为:${MAX_TEXT_NUM}", Toast.LENGTH_SHORT)
        return result
    }

    /**
     * Makes on edit text lose the focus.
     * **/
    fun clearInputFocus() {
        // Acts only when the activity's focused view is an EditText; in any other case neither the
        // focus nor the keyboard changes.
        val myActivity = context as Activity
        val focusView = myActivity.currentFocus
        focusView?.let {
            // To locate whether it's EditText or not.
            if (focusView is EditText) {
                KeyboardUtil.hideKeyboard(context)
                it.clearFocus()
            }
        }
    }

    /**
     * Initialize diary content info.
     * **/
    protected fun initialize(information: DiaryInformation, mode: EditorWorkMode) {
        // elements now refers to the body list itself, not a copy.
        this.elements = information.body

        /* Render content */
        renderDiaryContent()

        /* Render Background */
        renderBackground()

        /* Render button panel */
        createBtnAnimator.end()
        // The add button is made visible only after its animator is forced to the zero-scale end
        // state. In writer mode the delayed reverse grows it back; in reader mode with no
        // transition it stays at zero scale.
        binding.addElementBtn.visibility = VISIBLE
        // Reader mode skips the transition. Writer mode runs the full delayed sequence of focus,
        // guide and animation.
        if (mode == EditorWorkMode.READER) {
            this.disableEditFeature(false)
        } else {
            this.enableEditFeature()
        }
    }

    /**
     * For a pure color, the status bar first takes the theme's colorPrimary, then the root and
     * decor view are painted with the parsed hex; an empty value means white. For any other type,
     * the root is made transparent and the decor background is loaded from the resolved file path.
     */
    protected fun renderBackground() {
        val contentView = binding.root
        val activity = context as Activity
        val background = diaryInformation.background.value

        if (diaryInformation.background.type == DiaryBackgroundType.PURE_COLOR) {
            val typedValue = TypedValue()
            val theme: Resources.Theme = activity.theme

            if (theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
                activity.window.statusBarColor = typedValue.data
            }

            val color = if (background.isEmpty()) {
                Color.WHITE
            } else {
                // Color.parseColor throws IllegalArgumentException for a malformed value.
                Color.parseColor(background)
            }
            contentView.setBackgroundColor(color)
            activity.window.decorView.setBackgroundColor(color)
        } else {
            // Fully transparent, so the decor background underneath shows through.
            contentView.setBackgroundColor(Color.parseColor("#00000000"))
            coroutineScope.launch {
                // If no file resolves, the path is null, createFromPath returns null and the decor
                // ends up with no background.
                val drawable = Drawable.createFromPath(FileUtil.getSystemResource(background)?.path)
                activity.window.decorView.background = drawable
            }
        }

        // The horizontal paddings come from the background setting, are converted by
        // DeviceDimensionUtil and rounded to whole pixels; the top and bottom padding are kept as
        // they are.
        val marginLeft =
            DeviceDimensionUtil.convertDpToPixel(diaryInformation.background.paddingLeft)
                .roundToInt()
        val marginRight =
            DeviceDimensionUtil.convertDpToPixel(diaryInformation.background.paddingRight)
                .roundToInt()
        renderViewport.setPadding(
            marginLeft,
            renderViewport.paddingTop,
            marginRight,
            renderViewport.paddingBottom
        )


        // Called last, so for pure-color backgrounds the final status bar color comes from
        // updateStatusBarStyle, not from the theme color set above.
        this.updateStatusBarStyle()
    }

    /**
     * Empty or white backgrounds give the grey resource instead of white, other pure colors are
     * copied as they are, and image backgrounds get a transparent status bar. It is also called to
     * restore the bar when the image viewer closes.
     */
    private fun updateStatusBarStyle() {
        val activity = context as Activity
        val background = diaryInformation.background.value
        if (diaryInformation.background.type == DiaryBackgroundType.PURE_COLOR) {
            val color = if (background.isEmpty()) {
                Color.WHITE
            } else {
                Color.parseColor(background)
            }

            if (color != Color.WHITE) {
                activity.window.statusBarColor = color
            } else {
                activity.window.statusBarColor = ContextCompat.getColor(context, R.color.grey)
            }
        } else {
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Fresh template with a white pure-color background and an empty element list.
     */
    protected fun createDefaultDiaryTemplate(): DiaryInformation {
        val background = DiaryBackgroundSetting(
            value = "#FFFFFF",
            type = DiaryBackgroundType.PURE_COLOR,
            1.0f,
            0.0f,
            0.0f,
        )
        return DiaryInformation(background, arrayListOf())
    }

    /**
     * The host must be an AppCompatActivity; otherwise the cast throws ClassCastException. init
     * also calls this when wiring the separator button.
     */
    private fun getActivity() = context as AppCompatActivity

    /**
     * Enable function for add element menu in writer mode
     * **/
    private fun enableAddElementFeature() {
        binding.addElementBtn.isEnabled = true
        binding.addImageBtn.isEnabled = true
        binding.addQuoteBtn.isEnabled = true
        binding.addSeparatorBtn.isEnabled = true
        binding.addTextBtn.isEnabled = true
        binding.addTodoBtn.isEnabled = true
    }

    /**
     * Disable function for add element menu in reader mode
     * **/
    private fun disableAddElementFeature() {
        binding.addElementBtn.isEnabled = false
        binding.addImageBtn.isEnabled = false
        binding.addQuoteBtn.isEnabled = false
        binding.addSeparatorBtn.isEnabled = false
        binding.addTextBtn.isEnabled = false
        binding.addTodoBtn.isEnabled = false
    }

    /**
     * Stores the mode first, then asks the manager for each element to enable or disable editing;
     * unknown tags are skipped.
     */
    private fun setWorkingMode(mode: EditorWorkMode) {
        this.mode = mode
        elements.forEach { element ->
            when (element.tag) {
                DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> {
                    if (mode == EditorWorkMode.READER) {
                        paragraphManager.disableEditFeature(element)
                    } else {
                        paragraphManager.enableEditFeature(element)
                    }
                }
                DiaryElementTag.QUOTE -> {
                    if (mode == EditorWorkMode.READER) {
                        quoteManager.disableEditFeature(element)
                    } else {
                        quoteManager.enableEditFeature(element)
                    }
                }
                DiaryElementTag.TODO -> {
                    if (mode == EditorWorkMode.READER) {
                        todoManager.disableEditFeature(element)
                    } else {
                        todoManager.enableEditFeature(element)
                    }
                }
                DiaryElementTag.IMAGE -> {
                    if (mode == EditorWorkMode.READER) {
                        imageManager.disableEditFeature(element)
                    } else {
                        imageManager.enableEditFeature(element)
                    }
                }
                DiaryElementTag.DIVIDER -> {
                    if (mode == EditorWorkMode.READER) {
                        dividerManager.disableEditFeature(element)
                    } else {
                        dividerManager.enableEditFeature(element)
                    }
                }
                else -> {} // Do nothing
            }
        }
    }

    /**
     * Hides the add button and character counter in reader mode, shows them otherwise.
     * **/
    private fun playAnimation() {
        // Reader mode plays both animators forward to shrink the views to zero; writer mode
        // reverses them to grow the views back.
        if (mode == EditorWorkMode.READER) {
            createBtnAnimator.start()
            characterAnimator.start()
        } else {
            createBtnAnimator.reverse()
            characterAnimator.reverse()
        }
    }

    /**
     * Render diary content which read data from diary information and paint the
     * component on screen.
     * **/
    private fun renderDiaryContent() {
        // Renders every element in list order with a null position. Afterwards the first element
        // gets the title hint, so the list must not be empty.
        elements.forEach { element ->
            when (element.tag) {
                DiaryElementTag.TITLE, DiaryElementTag.PARAGRAPH -> paragraphManager.render(
                    element,
                    null
                )
                DiaryElementTag.QUOTE -> quoteManager.render(element, null)
                DiaryElementTag.TODO -> todoManager.render(element, null)
                DiaryElementTag.IMAGE -> imageManager.render(element, null)
                DiaryElementTag.DIVIDER -> dividerManager.render(element, null)
                else -> {} // Ignore
            }
        }

        // Set hint text
        paragraphManager.addInputHint(elements[0].id, "标题")
    }

    /**
     * Creates a virtual view component as an operator of real editor. This will automatically
     * render a virtual component on screen, which has similar style of real component(i.e title,
     * paragraph, etc...) so it's presence will not like mistake to user. Caution: It will
     * auto [collapseElementBar] when invoke this.
     * */
    private fun buildSingleVirtualNodeAndRender(manager: Manager) {
        // The menu collapses first, and both indexes are read before the insert. For example,
        // focus at 4 gives 5 for both; with no focus both are null and addElement appends.
        collapseElementBar()
        val position = getFocusElementLogicalPosition()
        val element = manager.buildVirtualNode()
        val renderPosition = getFocusElementNextRenderPosition()
        addElement(element, position?.plus(1))
        manager.render(element, renderPosition, true)
        KeyboardUtil.showKeyboard(context)
    }

    /**
     * Controls the state of [binding.addElementBtn], which can be folded or not.
     * **/
    private fun collapseElementBar() {
        if (binding.addElementBtn.isExpanded) {
            binding.addElementBtn.collapse()
        }
    }

    private fun getFocusElementLogicalPosition(): Int? {
        // indexOf compares with equals. With no focus, indexOf(null) returns -1 and the method
        // returns null.
        val position = elements.indexOf(currentFocusElement)
        if (position == -1) {
            return null
        }
        return position
    }

    /**
     * Render position of the focus element, same as its logical position.
     * **/
    private fun getFocusElementRenderPosition(): Int? {
        return getFocusElementLogicalPosition()
    }

    /**
     * Next add component element position = last focus element position + 1
     * **/
    private fun getFocusElementNextRenderPosition(): Int? {
        // Null stays null when nothing is focused; otherwise this is the index just after the
        // focused element.
        val position = getFocusElementRenderPosition()
        return position?.plus(1)
    }
}
