/*
 * Turns image diary elements into editor views and handles their interaction. A build step
 * inflates the image template, and the picture named by the element's value is loaded inside
 * launchCoroutineScope. In writer mode, tapping the image clears input focus, reveals a delete
 * button with a scale animation and reports the element as focused. The delete button's Boolean
 * tag records whether the button is shown, and hiding it runs the animation in reverse. Margin
 * operations apply only while an image element holds focus.
 */
package com.quatavel.awesomediary.component.editor.util

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementAlignMode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.bean.Operation
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.databinding.WidgetEditorImageTemplateBinding
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageManager(editor: EditorKernel) : Manager(editor) {

    companion object {
        const val DEFAULT_MARGIN_TOP = 3
        const val DEFAULT_MARGIN_BOTTOM = 3
    }

    interface OnClickListener {

        fun onImageClick(id: String, view: ImageView)
    }

    private var listener: OnClickListener? = null

    fun registerClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun buildInstanceByVirtualNode(element: DiaryElement): ViewBinding? {
        // An element with no stored value gets no view, so a new node stays unrendered until its
        // value is set.
        if (element.value.isNullOrEmpty()) {
            return null
        }

        val group = editor.renderViewport
        // Inflated with attachToParent false; adding the view to the viewport is left to the
        // caller.
        val binding = WidgetEditorImageTemplateBinding.inflate(
            LayoutInflater.from(editor.context),
            group,
            false
        )

        // Tag tracks whether the delete button is currently shown
        binding.deleteBtn.tag = false

        // The binding is returned before the image arrives; only the view updates move to
        // Dispatchers.Main, where views must be touched.
        launchCoroutineScope {
            val uri = FileUtil.getUserResource(element.value ?: "")
            LogUtil.d(logTag, "Load image with uri:${uri}")
            withContext(Dispatchers.Main) {
                if (uri != null) {
                    binding.imageView.setImageURI(uri)
                } else {
                    // A lookup that yields no URI shows the failure drawable rather than an empty
                    // view.
                    binding.imageView.setImageResource(R.drawable.img_load_failed)
                }
            }
        }

        return binding
    }

    override fun applyElementStyle(element: DiaryElement, binding: ViewBinding) {
        applyBasicElementStyle(element, binding)
    }

    override fun addEventListener(binding: ViewBinding) {

        // Any other binding type throws ClassCastException; after this line the binding is
        // smart-cast.
        binding as WidgetEditorImageTemplateBinding
        val imageView = binding.imageView
        // Relies on the root view's tag already holding the element id.
        val elementId = binding.root.tag.toString()
        // Looked up once when the listeners are attached, so clicks report the node held in the
        // map at that moment.
        val image = virtualNodeMap[elementId]
        val deleteBtn = binding.deleteBtn

        // Built once per binding and reused each time the button is shown.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            deleteBtn,
            AnimatorUtils.scaleX(0f, 1f),
            AnimatorUtils.scaleY(0f, 1f)
        )
        animator.duration = EditorKernel.ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        imageView.setOnClickListener {
            if (editor.isInWriterMode()) {
                editor.clearInputFocus()

                // Skips replaying the animation when the button is already shown; the tag must be
                // the Boolean set at build time or the cast fails.
                if (deleteBtn.tag as Boolean != true) {
                    deleteBtn.visibility = View.VISIBLE
                    deleteBtn.tag = true
                    animator.start()
                }
                notifyFocusChange(image)
            }
            // The outside listener is called on every click, in writer mode or not.
            listener?.onImageClick(elementId, it as ImageView)
        }

        deleteBtn.setOnClickListener {
            // Same steps as the overriding remove below: drop the element, then clear focus.
            super.remove(elementId)
            notifyFocusChange(null)
        }
    }

    fun hideOperationTool(element: DiaryElement) {
        // Returns quietly when the element has no built view.
        val binding = (instanceMap[element.id] ?: return) as WidgetEditorImageTemplateBinding
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.deleteBtn,
            AnimatorUtils.scaleX(0f, 1f),
            AnimatorUtils.scaleY(0f, 1f)
        )
        animator.duration = EditorKernel.ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()
        if (binding.deleteBtn.tag as Boolean) {
            binding.deleteBtn.tag = false
            // Reversing a 0-to-1 scale plays it from 1 down to 0, shrinking the button.
            animator.reverse()
        }
    }

    override fun enableEditFeature(element: DiaryElement) {
        // Nothing to do...
    }

    override fun disableEditFeature(element: DiaryElement) {
        val binding = (instanceMap[element.id] ?: return) as WidgetEditorImageTemplateBinding
        val deleteBtn = binding.deleteBtn
        if (deleteBtn.tag as Boolean) {
            hideOperationTool(element)
        }
    }

    override fun focusSpecificElement(id: String) {
        // Nothing to do...
    }

    override fun extractInstanceInformation(element: DiaryElement) {
        extractCommonInstanceInformation(element)
    }

    override fun resolveOperation(operation: Operation) {
        // Ignored when nothing is focused or the focused element is not an image.
        val target = editor.currentFocusElement ?: return
        if (target.tag != DiaryElementTag.IMAGE) return

        resolveMarginOperation(operation)
    }

    override fun remove(id: String) {
        super.remove(id)
        notifyFocusChange(null)
    }

    override fun buildVirtualNode(): DiaryElement {
        // A fresh hash id and a null value, with 3 for both margins and centred alignment.
        return DiaryElement(
            DiaryElementTag.IMAGE,
            HashUtil.generateHashTag(),
            null,
            DiaryElementStyle(
                marginTop = DEFAULT_MARGIN_TOP,
                marginBottom = DEFAULT_MARGIN_BOTTOM,
                alignMode = DiaryElementAlignMode.CENTER
            )
        )
    }

    private fun isLongImage(bitmap: Bitmap): Boolean {
        // Float division, so a 500×1000 bitmap gives 0.5 and counts as long, while 600×1000 gives
        // 0.6 and does not. A zero height gives Infinity or NaN, so the check returns false.
        return bitmap.width.toFloat() / bitmap.height < 0.6
    }
}
