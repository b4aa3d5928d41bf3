/*
 * Room queries over the diary table. They cover field updates, a soft delete, lookups by id,
 * unique id, content and sync flags, and a paged, filtered list for display. Most queries filter
 * on user_id; update, getById, getByUniqueId, deleteTemporarily and getByContentId do not.
 */
package com.quatavel.awesomediary.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.Diary

import java.util.Date

@Dao
interface DiaryDao : BaseDao<Diary> {


    /**
     * Only rows matching both id and unique_id change; if either differs, 0 is returned. user_id
     * and uploaded are left as they are.
     */
    @Query("""update diary set contentLength = :totalText, category_id = :categoryId, weather = :weather, description = :description,collected = :collected, deleted = :deleted, title = :title, keywords_signature = :signature, last_update_time = :lastUpdateTime, is_meta_dirty = :isMetaDirty, is_content_dirty = :isContentDirty,represent_time = :representTime, content_id = :contentId where id = :id and unique_id = :uniqueId""")
    fun update(
        id: Long,
        title: String,
        uniqueId: String,
        signature: String,
        totalText: Int,
        categoryId: String,
        weather: String,
        description: String,
        collected: Boolean,
        deleted: Boolean,
        lastUpdateTime: Date,
        representTime: Date,
        isMetaDirty: Boolean,
        isContentDirty: Boolean,
        contentId: Long
    ): Int

    /**
     * Moves every diary of one user from oldCategoryId to newCategoryId. It returns the number
     * moved, 0 when the user has no diary in oldCategoryId.
     */
    @Query("""update diary set category_id = :newCategoryId where user_id = :userId and category_id = :oldCategoryId""")
    fun batchUpdateCategoryId(
        newCategoryId: String,
        oldCategoryId: String,
        userId: Long
    ): Int

    @Query("""select * from diary where id = :id""")
    fun getById(id: Long): Diary?

    @Query("""select * from diary where unique_id = :uniqueId""")
    fun getByUniqueId(uniqueId: String): Diary?


    @Query(
        """select * from diary where user_id = :userId and deleted = :deleted and 
            (:categoryId = '' or category_id = :categoryId) and 
            (:collected = 0 or collected = :collected) 
            and (title like '%' 
            || :keywords 
            || '%' or description like '%' || :keywords || '%' or weather like '%' || :keywords || '%') ORDER BY represent_time"""
    )
    /**
     * Rows must belong to the user and match the deleted flag. Since collected is bound as 0 or 1,
     * false drops the collected filter and true keeps only collected rows. The keyword is matched
     * as a substring of title, description or weather; the three likes sit inside one parenthesis
     * so the OR does not escape the user filter. Results come with the oldest represent_time
     * first, as a Room PagingSource.
     */
    fun getListByQuery(
        userId: Long,
        categoryId: String?,
        keywords: String,
        deleted: Boolean,
        collected: Boolean
    ): PagingSource<Int, Diary>

    /**
     * With uploaded = false it lists this user's diaries whose uploaded flag is still unset.
     */
    @Query("""select * from diary where uploaded = :uploaded and user_id = :userId""")
    fun getListByUploaded(userId: Long, uploaded: Boolean): List<Diary>

    /**
     * Also returns rows whose user_id is -1, in addition to the given user's rows.
     */
    @Query("""select * from diary where user_id = :userId or user_id = -1""")
    fun getAllByUserId(userId: Long): List<Diary>

    @Query(
        """select * from diary where user_id = :userId and deleted_in_cloud = :deletedInCloud and deleted = :trash"""
    )
    /**
     * All three columns must match exactly. For example, trash = true with deletedInCloud = false
     * gives the user's diaries with deleted set whose deleted_in_cloud is unset.
     */
    fun getListByCloudDeleteFlag(
        userId: Long,
        trash: Boolean,
        deletedInCloud: Boolean
    ): List<Diary>


    /**
     * Sets the flag on all of the user's diaries at once and returns the number of rows touched.
     */
    @Query("""update diary set uploaded = :uploaded where user_id = :userId""")
    fun batchUpdateUploadedByUserId(uploaded: Boolean, userId: Long): Int

    @Query("""select * from diary where user_id = :userId""")
    fun getListByUserId(userId: Long): List<Diary>

    /**
     * Only is_meta_dirty is tested here; is_content_dirty plays no part in this query.
     */
    @Query("""select * from diary where is_meta_dirty = :dirty and user_id = :userId""")
    fun getListByDirty(userId: Long, dirty: Boolean): List<Diary>

    /**
     * Soft delete: the row stays with deleted = 1 and the given time, so queries passing deleted =
     * true still find it. It returns 0 when no row has that id.
     */
    @Query("""update diary set deleted = 1, delete_time = :time where id = :id""")
    fun deleteTemporarily(id: Long, time: Long): Int

    /**
     * Finds the diary whose content_id points at a DiaryContent row, the link CentralDatabase sets
     * when it seeds diaries.
     */
    @Query("""select * from diary where content_id = :contentId""")
    fun getByContentId(contentId: Long): Diary?


}
