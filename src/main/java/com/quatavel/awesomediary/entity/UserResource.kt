/*
 * Room table row for one stored user file; equality relies on the generated uniqueId, not the
 * auto-increment id.
 */
package com.quatavel.awesomediary.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.quatavel.awesomediary.database.RoomDateConverter
import com.quatavel.awesomediary.util.HashUtil
import java.util.Date

@Entity
data class UserResource(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    var type: Int,

    var uniqueId: String = HashUtil.generateHashTag(),

    var localAbsolutePath: String = "",

    var spaceUsage: Long = -10,

    @TypeConverters(RoomDateConverter::class)
    @ColumnInfo(index = true)
    var createTime: Date = Date(),

    var userId: Long = 0,

    var uploaded: Boolean = false,

    var trash: Boolean = false
) {
    /**
     * Rows with the same uniqueId are equal even when id differs, e.g. 0 before insert.
     */
    override fun equals(other: Any?): Boolean {
        return other is UserResource && other.uniqueId == this.uniqueId
    }

    /**
     * Constant hash stays consistent with uniqueId equality; all instances share one bucket.
     */
    override fun hashCode(): Int {
        return 0
    }

    companion object {
        const val IMAGE = 1
    }
}
