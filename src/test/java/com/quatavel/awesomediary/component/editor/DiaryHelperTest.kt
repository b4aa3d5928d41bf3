/*
 * These tests check DiaryHelper against JSON and beans built in memory. Small builders make
 * elements that carry one child node per text, wrap them in a plain white background, and make a
 * DiaryVO whose times all share one Date. The description test serialises the content with Gson,
 * passes it through the VO, and parses the result back as a list of elements. The hash tests
 * compare a VO with a Diary entity and with copies of the entity that differ in a single field.
 */
package com.quatavel.awesomediary.component.editor

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quatavel.awesomediary.bean.DiaryBackgroundSetting
import com.quatavel.awesomediary.bean.DiaryBackgroundType
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementStyle
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryElementTag.DIVIDER
import com.quatavel.awesomediary.bean.DiaryElementTag.IMAGE
import com.quatavel.awesomediary.bean.DiaryElementTag.PARAGRAPH
import com.quatavel.awesomediary.bean.DiaryElementTag.QUOTE
import com.quatavel.awesomediary.bean.DiaryElementTag.TITLE
import com.quatavel.awesomediary.bean.DiaryElementTag.TODO
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.vo.DiaryVO
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** DiaryHelper's rules behind the editor's counter, Home's card summaries and the sync's change marks. */
class DiaryHelperTest {

    /**
     * Each text becomes one child node, so null and empty children can be passed in. Every element
     * gets the same id.
     */
    private fun element(tag: DiaryElementTag, vararg texts: String?, value: String? = null) =
        DiaryElement(tag, "id", value, DiaryElementStyle(), arrayListOf(*texts.map { DiaryElementChildNode(it, null) }.toTypedArray()))

    private fun information(vararg elements: DiaryElement) =
        DiaryInformation(DiaryBackgroundSetting("#FFFFFF", DiaryBackgroundType.PURE_COLOR, 1f, 0f, 0f), arrayListOf(*elements))

    /**
     * Only content and collected vary, and all four times are the same Date.
     */
    private fun vo(content: String?, collected: Boolean = false, time: Date = Date(1000)) =
        DiaryVO(1, "标题", "u", "s", "sunny", 3, time, time, time, time, false, collected, "c", content)

    @Test
    fun pureTextJoinsChildrenOfTextElementsAndTheCountSkipsTheRest() {
        // Children are joined with no separator between them.
        assertEquals("加粗正文", DiaryHelper.getElementPureText(element(PARAGRAPH, "加粗", "正文")).toString())
        // Divider and image elements give no text even when they have children.
        assertEquals("", DiaryHelper.getElementPureText(element(DIVIDER, "x", value = "divider-id")).toString())
        assertEquals("", DiaryHelper.getElementPureText(element(IMAGE, "x", value = "image-id")).toString())
        // Null children give an empty text instead of an error.
        assertEquals("", DiaryHelper.getElementPureText(DiaryElement(QUOTE, "id", null, DiaryElementStyle(), null)).toString())

        val counted = information(element(TITLE, "标题"), element(PARAGRAPH, "一二三", null, ""), element(QUOTE, "引"),
            element(TODO, "待办"), element(IMAGE, "不算"), element(DIVIDER, "不算"))
        assertEquals(8, DiaryHelper.calculateDiaryTextNum(counted))
    }

    @Test
    fun descriptionSkipsTitleAndEmptyElementsAndCutsAtFiftyCharacters() {
        // This string has 20 characters.
        val twenty = "一二三四五六七八九十".repeat(2)
        val content = information(element(TITLE, "标题"), element(IMAGE, value = "image-id"), element(PARAGRAPH, ""),
            element(PARAGRAPH, twenty), element(TODO, twenty, value = "1"), element(QUOTE, twenty, "尾巴"), element(PARAGRAPH, "之后"))
        val json = Gson().toJson(content)
        // The description is itself JSON holding a list of DiaryElement.
        val summary: List<DiaryElement> = Gson().fromJson(DiaryHelper.generateDiaryDescription(vo(json)), object : TypeToken<List<DiaryElement>>() {}.type)
        assertEquals(listOf(PARAGRAPH, TODO, QUOTE), summary.map { it.tag })
        // The quote is cut to its first 10 characters to reach 50, and its second child is
        // dropped.
        assertEquals(listOf(twenty.substring(0, 10)), summary[2].children!!.map { it.value })
        assertEquals(50, summary.sumOf { DiaryHelper.getElementPureText(it).length })
        // Building the summary leaves the source content unchanged.
        assertEquals(json, Gson().toJson(content))

        // Null content and JSON that fails to parse both give an empty string.
        assertEquals("", DiaryHelper.generateDiaryDescription(vo(null)))
        assertEquals("", DiaryHelper.generateDiaryDescription(vo("{not json")))
        // A diary with only a title gives an empty JSON list.
        assertEquals("[]", DiaryHelper.generateDiaryDescription(vo(Gson().toJson(information(element(TITLE, "只有标题"))))))
    }

    @Test
    fun metadataHashIsTheSameForADiaryAndItsCloudFormAndFollowsMetadataOnly() {
        val time = Date(1000)
        val diary = Diary(title = "标题", categoryId = "c", weather = "sunny", totalText = 3, createTime = time,
            lastUpdateTime = time, representTime = time, description = "摘要", signature = "内容")
        // A VO and an entity with the same title, category, weather, count and times give the same
        // hash.
        assertEquals(DiaryHelper.calculateMetadataHash(vo(null)), DiaryHelper.calculateMetadataHash(diary))
        // Description and signature do not feed the hash.
        assertEquals(DiaryHelper.calculateMetadataHash(diary), DiaryHelper.calculateMetadataHash(diary.copy(description = "", signature = "")))
        // Collected and category do change it.
        assertNotEquals(DiaryHelper.calculateMetadataHash(diary), DiaryHelper.calculateMetadataHash(diary.copy(collected = true)))
        assertNotEquals(DiaryHelper.calculateMetadataHash(diary), DiaryHelper.calculateMetadataHash(diary.copy(categoryId = "d")))
    }
}
