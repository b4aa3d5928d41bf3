/*
 * Room queries over user_resource, most of them scoped to one user. They cover lookup by unique
 * id, upload and trash state, and deletion.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.UserResource

@Dao
interface UserResourceDao : BaseDao<UserResource> {


    /**
     * The column is unique_id_id. This overload also requires the user, while
     * getByUniqueId(uniqueId) further down searches all users.
     */
    @Query("""select * from user_resource where unique_id_id = :uniqueId and user_id = :userId""")
    fun getByUniqueId(uniqueId: String, userId: Long): UserResource?

    @Query("""select * from user_resource where user_id = :userId and uploaded = :uploaded""")
    fun getListByUploaded(userId: Long, uploaded: Boolean): List<UserResource>

    /**
     * Marks every resource of the user at once and returns the count changed.
     */
    @Query("""update user_resource set uploaded = :uploaded where user_id = :userId""")
    fun batchUpdateUploadedByUserId(uploaded: Boolean, userId: Long): Int

    /**
     * Not limited to one user: rows are matched by unique id alone.
     */
    @Query("""select * from user_resource where unique_id_id in (:list)""")
    fun getListByUniqueIdList(list: List<String>): List<UserResource>

    @Query("""select * from user_resource where user_id = :userId and trash = :trash""")
    fun getListByTrash(userId: Long, trash: Boolean): List<UserResource>

    @Query("""select * from user_resource where user_id = :userId""")
    fun getListByUserId(userId: Long): List<UserResource>

    /**
     * With trash = true it empties the user's trash; the count removed is returned.
     */
    @Query("""delete from user_resource where user_id = :userId and trash = :trash""")
    fun deleteByTrash(userId: Long, trash: Boolean): Int

    @Query("""select * from user_resource where id = :id and user_id = :userId""")
    fun getById(id: Long, userId: Long): UserResource?

    @Query("""delete from user_resource where id = :id and user_id = :userId""")
    fun delete(id: Long, userId: Long): Int

    /**
     * Searches all users. If several rows share the id, Room returns the first row it reads.
     */
    @Query("""select * from user_resource where unique_id_id = :uniqueId""")
    fun getByUniqueId(uniqueId: String): UserResource?


}
