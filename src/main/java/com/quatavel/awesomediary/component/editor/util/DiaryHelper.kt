/*
 * Builds a short JSON preview of a diary's content, hashes its metadata, and counts or gathers
 * text from its elements. generateDiaryDescription parses the content JSON into DiaryInformation
 * with the shared Gson instance, then passes it to extractDiaryDescription. That method keeps up
 * to four non-title text elements, within a 50-character budget, and cuts the last child it keeps.
 * isTextElement decides which elements count as text both for the preview and for
 * calculateDiaryTextNum.
 */
package com.quatavel.awesomediary.component.editor.util

import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.vo.DiaryVO
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object DiaryHelper {
    private val gson: Gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }

    fun generateDiaryDescription(diary: DiaryVO): String {
        if (diary.content.isNullOrEmpty()) {
            return ""
        }
        // Malformed JSON or any other exception during parsing gives an empty description instead
        // of an error.
        return try {
            val diaryContent = gson.fromJson(diary.content, DiaryInformation::class.java)
            if (null == diaryContent) {
                return ""
            }
            extractDiaryDescription(diaryContent)
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractDiaryDescription(document: DiaryInformation): String {
        val descArray = mutableListOf<DiaryElement>()
        val length = 50
        var totalLength = 0
        for (element in document.body) {
            // Checked before each element, so the loop ends once four elements are collected or 50
            // characters are counted, even if text remains.
            if (descArray.size >= 4 || totalLength >= length) {
                break
            }
            if (isTextElement(element) && element.tag != DiaryElementTag.TITLE) {
                if (!element.children.isNullOrEmpty()) {
                    // Stays true when no child carries any text
                    var jumpCurrent = true
                    var needTruncateIndex = -1
                    var truncateLength = -1
                    for (i in element.children!!.indices) {
                        val node = element.children!![i]
                        if (!node.value.isNullOrEmpty()) {
                            // Example: totalLength is 45 and this value has 8 characters. Since 53
                            // >= 50, truncateLength is 5, this child becomes the last one kept,
                            // and it is cut to 5 characters. An exact fit, such as 42 + 8, also
                            // marks the cut, but the substring below is then skipped.
                            if (node.value!!.length + totalLength >= length) {
                                truncateLength = length - totalLength
                                jumpCurrent = false
                                needTruncateIndex = i
                                totalLength = length
                                break
                            }
                            totalLength += node.value!!.length
                            jumpCurrent = false
                        }
                    }
                    // An element whose children all have null or empty values adds nothing to the
                    // preview.
                    if (jumpCurrent) {
                        continue
                    }
                    var copiedElement = element
                    if (needTruncateIndex != -1) {
                        // Deep copy so truncation does not modify the original element
                        copiedElement = gson.fromJson(gson.toJson(copiedElement), DiaryElement::class.java)
                    }
                    if (needTruncateIndex != -1) {
                        val children = arrayListOf<DiaryElementChildNode>()
                        // Children after the cut index are dropped. Earlier ones, including empty
                        // ones, are kept whole.
                        children += copiedElement.children!!.filterIndexed { index, _ -> index <= needTruncateIndex }
                        val truncateNode = children[needTruncateIndex]
                        if (!truncateNode.value.isNullOrEmpty() && truncateNode.value!!.length > truncateLength) {
                            truncateNode.value = truncateNode.value!!.substring(0, truncateLength)
                        }
                        copiedElement.children = children
                    }
                    descArray.add(copiedElement)
                }
            }
        }
        // The result is a JSON array of the chosen elements, and it is an empty array when none
        // qualify.
        return gson.toJson(descArray)
    }

    /**
     * The fields are joined in a fixed order and passed to HashUtil.getSHA1HashCode. The content
     * itself is not part of the hash.
     */
    fun calculateMetadataHash(diary: DiaryVO): String {
        return HashUtil.getSHA1HashCode(
            diary.title +
                    diary.categoryId +
                    diary.collected +
                    diary.deleted +
                    diary.totalText +
                    diary.weather +
                    diary.representTime.toString() +
                    diary.lastUpdateTime.toString() +
                    diary.createTime.toString()
        )
    }

    /**
     * Uses the same fields in the same order as the DiaryVO overload, so a Diary and a DiaryVO
     * with equal values give the same hash.
     */
    fun calculateMetadataHash(diary: Diary): String {
        return HashUtil.getSHA1HashCode(
            diary.title +
                    diary.categoryId +
                    diary.collected +
                    diary.deleted +
                    diary.totalText +
                    diary.weather +
                    diary.representTime.toString() +
                    diary.lastUpdateTime.toString() +
                    diary.createTime.toString()
        )
    }

    /**
     * Divider and image elements return an empty builder. Other tags append every child value in
     * order.
     */
    fun getElementPureText(element: DiaryElement): StringBuilder {
        val sb = StringBuilder()
        if (element.tag != DiaryElementTag.DIVIDER && element.tag != DiaryElementTag.IMAGE) {
            element.children?.let { children ->
                for (child in children) {
                    sb.append(child.value)
                }
            }
        }
        return sb
    }

    /**
     * Unlike the preview, titles count here. Elements with null children and nodes with null or
     * empty values add nothing.
     */
    fun calculateDiaryTextNum(diaryInformation: DiaryInformation): Int {
        var totalTextNum = 0
        for (element in diaryInformation.body) {
            if (isTextElement(element)) {
                if (null == element.children) {
                    continue
                }
                for (node in element.children!!) {
                    if (!node.value.isNullOrEmpty()) {
                        totalTextNum += node.value!!.length
                    }
                }
            }
        }
        return totalTextNum
    }

    fun isTextElement(element: DiaryElement): Boolean {
        return element.tag == DiaryElementTag.TITLE || element.tag == DiaryElementTag.PARAGRAPH ||
                element.tag == DiaryElementTag.QUOTE || element.tag == DiaryElementTag.TODO
    }
}
