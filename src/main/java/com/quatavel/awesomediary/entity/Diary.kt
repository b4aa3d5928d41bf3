/*
 * Holds one diary's metadata as a mutable data class whose defaults describe a new local entry:
 * ids of 0, user and remote ids of -1, both dirty flags true, and all four timestamps taken at
 * construction. Room column annotations give title case-insensitive collation and fix the trash
 * column name.
 */
package com.quatavel.awesomediary.entity

import androidx.room.ColumnInfo
import java.util.Date

data class Diary(
    /**
     * Local id
     */
    var id: Long = 0,
    /**
     * Max length [MAX_TEXT_NUM]
     */
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    var title: String = "",
    /**
     * Keeps the diary unique.
     */
    var uniqueId: String = "",
    var signature: String = "",
    var totalText: Int = 0,
    var userId: Long = -1,
    var categoryId: String = DEFAULT_CATEGORY_ID,
    var weather: String = "cloudy",
    /**
     * Max [MAX_DESCRIPTION_ELEMENTS_NUM] elements
     */
    var description: String = "",
    var contentId: Long = 0,
    var collected: Boolean = false,
    var deleted: Boolean = false,
    var createTime: Date = Date(),
    var lastUpdateTime: Date = Date(),
    var representTime: Date = Date(),
    var lastSyncTime: Date = Date(),
    var uploaded: Boolean = false,
    var isMetaDirty: Boolean = true,
    var isContentDirty: Boolean = true,
    var remoteId: Long = -1,
    @ColumnInfo(name = "trash")
    var trash: Boolean = false,
    var deletedInCloud: Boolean = false,
) {
    /**
     * Limits are only declared here; nothing in this class checks the title or description against
     * them.
     */
    companion object {
        const val DEFAULT_CATEGORY_ID = "0"
        const val MAX_TEXT_NUM = 50
        const val MAX_DESCRIPTION_ELEMENTS_NUM = 4
    }
}
