/*
 * Stores a Room row pairing a diaryId with a resourceId; both are indexed, so lookups from either
 * side avoid full scans.
 */
package com.quatavel.awesomediary.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DiaryResource(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(index = true)
    var diaryId: Long = 0,
    @ColumnInfo(index = true)
    var resourceId: Long = 0,
)
