/*
 * Room queries for categories, each scoped by user_id except getById.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.Category

@Dao
interface CategoryDao : BaseDao<Category> {

    @Query("""select * from category where user_id = :userId""")
    fun getListByUserId(userId: Long): List<Category>

    @Query("""select * from category where id = :id""")
    fun getById(id: Int): Category?

    @Query("""select * from category where user_id = :userId and index_id = :indexId""")
    fun getByIndexId(userId: Long, indexId: String): Category?

    @Query("""select * from category where user_id = :userId""")
    fun getAll(userId: Long): List<Category>

    /**
     * Overloads BaseDao.delete, matching by index id and user instead of by entity. It returns the
     * count of rows removed, 0 when none matched.
     */
    @Query("""delete from category where index_id = :indexId and user_id = :userId""")
    fun delete(indexId: String, userId: Long): Int

}
