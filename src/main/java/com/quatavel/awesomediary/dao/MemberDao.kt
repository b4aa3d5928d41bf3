/*
 * Room DAO that adds to BaseDao a lookup of a user's member row, returning null when there is
 * none.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.Member

@Dao
interface MemberDao : BaseDao<Member> {

    @Query("""select * from member where user_id = :userId""")
    fun getByUserId(userId: Long): Member?

}
