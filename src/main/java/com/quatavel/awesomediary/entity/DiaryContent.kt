package com.quatavel.awesomediary.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, Room assigns id on insert when it is 0.
 */
@Entity
data class DiaryContent(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    /**
     * Value without content parsing, just content.
     */
    var value: String = "",
    /**
     * True if this entry has been bound to a diary.
     */
    var linked: Boolean = false
)
