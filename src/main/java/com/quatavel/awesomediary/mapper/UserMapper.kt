/*
 * Builds a User entity from a UserVO, copying its id, phone, gender and name.
 */
package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.vo.UserVO
import java.util.Date

object UserMapper {
    fun toEntity(userVO: UserVO): User {
        // The first argument is 0, and both trailing dates are the moment of mapping.
        return User(
            0,
            userVO.id,
            userVO.phone,
            userVO.gender,
            userVO.name,
            "",
            Date(),
            Date()
        ).apply {
            // A null or empty avatar becomes "", so the entity's avatar is never null; for
            // example, avatar = null yields "".
            if (userVO.avatar.isNullOrEmpty()) {
                this.avatar = ""
            } else {
                this.avatar = userVO.avatar
            }
        }
    }
}
