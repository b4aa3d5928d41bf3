/*
 * Room queries over diary_resource, the rows linking a diary to a resource, which can be looked up
 * or deleted from either side.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.DiaryResource

@Dao
interface DiaryResourceDao : BaseDao<DiaryResource> {

    @Query("""select * from diary_resource where diary_id = :diaryId""")
    fun getListByDiaryId(diaryId: Long): List<DiaryResource>

    @Query("""select * from diary_resource where resource_id = :resourceId""")
    fun getListByResourceId(resourceId: Long): List<DiaryResource>

    /**
     * Counts the link rows for one resource; 0 means no diary references it.
     */
    @Query("""select count(id) from diary_resource where resource_id = :resourceId""")
    fun getResourceReferenceNum(resourceId: Long): Int

    /**
     * Drops all links of one diary and returns how many were removed. The resource rows themselves
     * are not touched by this query.
     */
    @Query("""delete from diary_resource where diary_id = :diaryId""")
    fun deleteByDiaryId(diaryId: Long): Int

    @Query("""delete from diary_resource where resource_id = :resourceId""")
    fun deleteByResourceId(resourceId: Long): Int

}
