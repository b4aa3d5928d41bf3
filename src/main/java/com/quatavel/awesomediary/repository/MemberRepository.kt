/*
 * Keeps the current user's membership record in the local database in step with the server.
 * getByUserId reads the cached row, fetches from MemberApi, writes the result through save and
 * then rereads the row; if the fetch yields nothing or fails, it returns the cached row. save maps
 * a server value to an entity keyed by the user under CURRENT_USER. A null value instead deletes
 * the row, resets upload flags in the diary, resource and category repositories, and posts a
 * UserChangeEvent. isMember checks the stored row's start and end dates against the current time.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.dao.MemberDao
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.mapper.MemberMapper
import com.quatavel.awesomediary.network.MemberApi
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.vo.MemberVO
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object MemberRepository : Repository() {

    /**
     * Resolved on first use, so the database is not touched until a member query runs.
     */
    private val memberDao: MemberDao by lazy {
        database.memberDao()
    }

    /**
     * 判断用户是否为会员(true),并且会员未超出时限
     */
    suspend fun isMember(): Boolean {
        return withContext(Dispatchers.IO) {
            // 8888L 为未保存当前用户时的默认值
            val userId = DatastoreUtil.getValue(
                AppPreferenceKeys.CURRENT_USER,
                8888L
            ) as Long
            // With no saved user there is no row to look up, so the query is skipped.
            if (userId == 8888L) {
                return@withContext false
            }
            val member = memberDao.getByUserId(userId) ?: return@withContext false
            val now = Date()
            // Both bounds are inclusive: a time equal to startTime or endTime still counts as a
            // valid membership.
            if (now < member.startTime || now > member.endTime) {
                return@withContext false
            }
            return@withContext true
        }
    }

    suspend fun getByUserId(userId: Long): Member? {
        return withContext(Dispatchers.IO) {
            // Read before the network call so this row can be returned when the request yields
            // null or throws.
            val memberCache = memberDao.getByUserId(userId)
            try {
                val memberVO = MemberApi.get() ?: return@withContext memberCache
                save(memberVO)
                return@withContext memberDao.getByUserId(userId)
            } catch (e: Exception) {
                // An InternalServerException with code 200 is handled as no membership: save(null)
                // deletes the current user's row and resets upload states, so the reread returns
                // null for that user.
                if (e is InternalServerException && e.error.code == 200) {
                    save(null)
                    return@withContext memberDao.getByUserId(userId)
                }
                return@withContext memberCache
            }
        }
    }

    suspend fun getByUserIdFromCache(userId: Long): Member? {
        return withContext(Dispatchers.IO) {
            memberDao.getByUserId(userId)
        }
    }

    suspend fun save(memberVO: MemberVO?): Boolean {
        return withContext(Dispatchers.IO) {
            val currentUser = DatastoreUtil.getValue(
                AppPreferenceKeys.CURRENT_USER,
                8888L
            ) as Long

            // Returns false when a new row is inserted, and true after an update or a clear.
            return@withContext if (memberVO != null) {
                val member = MemberMapper.toEntity(memberVO)
                val localMember = memberDao.getByUserId(currentUser)
                member.userId = currentUser
                // The id is reset to 0 for an insert and copied from the existing row for an
                // update, so a user who already has a row does not get a second one.
                if (localMember == null) {
                    member.id = 0
                    memberDao.insert(member)
                    false
                } else {
                    member.id = localMember.id
                    memberDao.update(member)
                    true
                }
            } else {
                clearMemberInformation(currentUser)
                // Posted only after the local data is cleared, so subscribers see the reset state.
                EventBus.getDefault().post(UserChangeEvent(currentUser))
                true
            }

        }
    }

    /**
     * 删除会员信息，并重置本地关联资源的同步状态
     */
    private suspend fun clearMemberInformation(userId: Long) {
        memberDao.getByUserId(userId)?.let { memberDao.delete(it) }
        DiaryRepository.batchUpdateDiariesUploadedState(false, userId)
        UserResourceRepository.batchUpdateResourceUploadedState(false, userId)
        UserCategoryRepository.updateUploadedState(false, userId)
    }
}
