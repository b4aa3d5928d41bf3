/*
 * Sets up a diary editor over EditorKernel and moves diary data in and out of it. A new diary is
 * the default template plus a virtual title node and a virtual paragraph node, opened in writer
 * mode, while an existing DiaryInformation opens in reader mode. Background setters edit
 * diaryInformation.background, then call renderBackground.
 */
package com.quatavel.awesomediary.component.editor

import android.content.Context
import android.util.AttributeSet

import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.component.bgsettingdialog.BackgroundResource
import com.quatavel.awesomediary.component.editor.bean.EditorWorkMode
import com.quatavel.awesomediary.component.editor.widget.EditorKernel
import com.quatavel.awesomediary.util.DeviceDimensionUtil

class Editor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EditorKernel(context, attrs, defStyleAttr) {
    fun createEmptyEditor() {

        val diaryTemplate = createDefaultDiaryTemplate()

        val titleParagraph = paragraphManager.buildVirtualTitleNode()
        val paragraph = paragraphManager.buildVirtualNode()

        diaryTemplate.body.add(titleParagraph)
        diaryTemplate.body.add(paragraph)

        diaryInformation = diaryTemplate
        initialize(diaryTemplate, EditorWorkMode.WRITER)
    }

    fun createReader(information: DiaryInformation) {
        diaryInformation = information
        initialize(information, EditorWorkMode.READER)
    }

    // background
    // auto render
    fun setBackgroundResource(backgroundResource: BackgroundResource) {
        diaryInformation.background.type = backgroundResource.type
        // Image backgrounds are stored by resource id; every other type stores
        // backgroundResource.value, which must be non-null here or the !! throws.
        if (backgroundResource.type == DiaryBackgroundType.IMAGE) {
            diaryInformation.background.value = backgroundResource.id
        } else {
            diaryInformation.background.value = backgroundResource.value!!
        }
        renderBackground()
    }

    fun setBackgroundPadding(ratio: Float) {
        // Padding is a fraction of the window width, converted to dip and set on both sides; a
        // 1080 px window with ratio 0.05 gives 54 px before conversion.
        val paddingPx = DeviceDimensionUtil.windowWidth * ratio
        val paddingDp = DeviceDimensionUtil.convertPixelToDip(paddingPx)
        diaryInformation.background.paddingLeft = paddingDp
        diaryInformation.background.paddingRight = paddingDp
        renderBackground()
    }

    // save elements
    fun getFullyInformation(): DiaryInformation {
        // update instance to info
        this.elements.forEach {
            // Each manager copies its elements' live view state back into them; TITLE and
            // PARAGRAPH share paragraphManager and other tags are skipped.
            when (it.tag) {
                DiaryElementTag.TITLE,
                DiaryElementTag.PARAGRAPH -> paragraphManager.extractInstanceInformation(it)
                DiaryElementTag.IMAGE -> imageManager.extractInstanceInformation(it)
                DiaryElementTag.DIVIDER -> dividerManager.extractInstanceInformation(it)
                DiaryElementTag.QUOTE -> quoteManager.extractInstanceInformation(it)
                DiaryElementTag.TODO -> todoManager.extractInstanceInformation(it)
                else -> {}
            }
        }
        // The same diaryInformation object is returned with its body set to the editor's elements.
        diaryInformation.body = this.elements
        return this.diaryInformation
    }

}
