/*
 * Room queries that fetch and delete diary content rows by id or by their linked flag.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.DiaryContent

@Dao
interface DiaryContentDao : BaseDao<DiaryContent> {


    @Query("""select * from diary_content where id = :id""")
    fun getContentById(id: Long): DiaryContent?

    @Query("""select * from diary_content where linked = :linked""")
    fun getContentListByLink(linked: Boolean): List<DiaryContent>

    /**
     * Returns the count of rows removed, 0 if no row had that id.
     */
    @Query("""delete from diary_content where id = :id""")
    fun deleteContentById(id: Long): Int

}
