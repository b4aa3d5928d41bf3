/*
 * Room DAO that adds a lookup of the UserCategory row for a user, returning null when there is
 * none.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.UserCategory

@Dao
interface UserCategoryDao : BaseDao<UserCategory> {

    @Query("""select * from user_category where user_id = :userId""")
    fun getByUserId(userId: Long): UserCategory?

}
