/*
 * Room DAO for users, found by local id or by remote_id. Each lookup returns null when no row
 * matches.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.User

@Dao
interface UserDao : BaseDao<User> {

    @Query("""select * from user where id = :id""")
    fun getById(id: Long): User?

    @Query("""select * from user where remote_id = :remoteId""")
    fun getByRemoteId(remoteId: Long): User?


}
