/*
 * Insert, update and delete methods that each DAO here inherits for its own entity type.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    /**
     * ABORT makes a key clash throw instead of writing anything. The result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(t: T): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun batchInsert(vararg t: T): List<Long>

    /**
     * Rows are matched by primary key. The result is the number of rows changed, 0 if none
     * matched.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(t: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun batchUpdate(vararg t: T): Unit

    @Delete
    fun delete(t: T)

    @Delete
    fun batchDelete(vararg t: T)


}
