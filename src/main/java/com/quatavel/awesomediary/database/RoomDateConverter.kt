/*
 * Room type converters that store Date as epoch milliseconds and map null to null both ways, so
 * Date(1000) becomes 1000 and back.
 */
package com.quatavel.awesomediary.database

import androidx.room.TypeConverter

import java.util.Date

class RoomDateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
