/*
 * Keeps the local user table in step with the server, running every call on the IO dispatcher.
 * login authenticates remotely and upserts the user by remote id. It then stores the local user
 * id, token and encrypted password in preferences and saves the member. fetch refreshes an
 * existing local row from the server and falls back to the cached row on failure, while the other
 * methods pass straight to the DAO.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.dao.UserDao
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.mapper.UserMapper
import com.quatavel.awesomediary.network.AuthApi
import com.quatavel.awesomediary.network.UserApi
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.EncryptUtil
import com.quatavel.awesomediary.vo.UserVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserRepository : Repository() {

    private val userDao: UserDao by lazy { database.userDao() }

    suspend fun login(phone: String, password: String): User = withContext(Dispatchers.IO) {
        val userVO = AuthApi.login(phone, password)
        // Looking up by remote id keeps one local row per server user: a found row keeps its local
        // id and is overwritten, otherwise the new row takes the id that insert returns.
        var user = userDao.getByRemoteId(userVO.id)
        if (user != null) {
            user = UserMapper.toEntity(userVO).also {
                it.id = user.id
                userDao.update(it)
            }
        } else {
            user = UserMapper.toEntity(userVO).also {
                it.id = userDao.insert(it)
            }
        }

        // Preferences are written only after the row has its local id, so CURRENT_USER refers to a
        // saved row.
        DatastoreUtil.setValue(AppPreferenceKeys.CURRENT_USER, user.id)
        DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, userVO.token)
        DatastoreUtil.setValue(AppPreferenceKeys.ENCRYPTED_PASSWORD, EncryptUtil.encryptRSA(password))
        MemberRepository.save(userVO.member)

        return@withContext user
    }

    suspend fun insert(user: User) : Long = withContext(Dispatchers.IO) {
        userDao.insert(user)
    }

    suspend fun getById(id: Long): User? = withContext(Dispatchers.IO) {
        userDao.getById(id)
    }

    suspend fun fetch(userId: Long): User? = withContext(Dispatchers.IO) {
        val user = userDao.getById(userId)
        // The user with id 8888 is never refreshed from the server.
        if (user != null && user.id != User.STRANGER_ID) {
            // A failure in the API call, the member save or the update returns the cached user
            // instead of throwing; only a null response yields null.
            val userVO: UserVO? = try {
                UserApi.get(user.remoteId)
            } catch (e: Exception) {
                return@withContext user
            }
            if (userVO != null) {
                try {
                    MemberRepository.save(userVO.member)
                } catch (_: Exception) {
                    return@withContext user
                }
                return@withContext try {
                    val newUser = UserMapper.toEntity(userVO)
                    newUser.id = user.id
                    userDao.update(newUser)
                    newUser
                } catch (_: Exception) {
                    user
                }
            } else {
                return@withContext null
            }
        } else {
            return@withContext user
        }
    }

    suspend fun update(user: User) : Int = withContext(Dispatchers.IO) {
        userDao.update(user)
    }

}
