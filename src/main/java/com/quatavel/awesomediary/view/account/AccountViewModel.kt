/*
 * Holds the account screen's state as LiveData: login status, user, member information and diary
 * statistics for the stored current user. Construction runs loadUserProfile, which reads the
 * current user id and access token from the datastore and then fills the user, the cached member
 * information and the statistics. It also runs fetchMemberInformation, which loads member
 * information through MemberRepository.getByUserId unless the stored id is the stranger id. logout
 * stores the stranger id and an empty token, reloads the profile, shows a success toast and posts
 * a UserChangeEvent on the default EventBus.
 */
package com.quatavel.awesomediary.view.account

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quatavel.awesomediary.bean.DiaryBasicAnalysisInformation
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.DateUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AccountViewModel : BaseViewModel() {

    // 8888 stands for the anonymous (logged-out) user
    private var userId: Long = User.STRANGER_ID

    private val _basicAnalysisInformation = MutableLiveData(DiaryBasicAnalysisInformation())
    val basicAnalysisInformation : LiveData<DiaryBasicAnalysisInformation>
        get() = _basicAnalysisInformation

    private val _isLogin = MutableLiveData<Boolean>()
    val isLogin get() = _isLogin

    private val _user = MutableLiveData<User>()
    val user: LiveData<User>
        get() = _user

    private val _memberInformation = MutableLiveData<Member>()
    val memberInformation: LiveData<Member>
        get() = _memberInformation

    init {
        loadUserProfile()
        fetchMemberInformation()
    }

    fun logout() {
        launchLifecycleCoroutines {
            DatastoreUtil.setValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            DatastoreUtil.setValue(AppPreferenceKeys.ACCESS_TOKEN, "")
            loadUserProfile()
            ToastUtil.success("已退出登录", Toast.LENGTH_SHORT)
            EventBus.getDefault().post(UserChangeEvent(User.STRANGER_ID))
        }
    }

    fun loadUserProfile() {
        launchLifecycleCoroutines {
            userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            val token = DatastoreUtil.getValue(AppPreferenceKeys.ACCESS_TOKEN, "")
            // Counts as logged in only when a token is stored and the id is not the stranger id,
            // so an empty token alone means logged out.
            _isLogin.value = token.isNotEmpty() && userId != User.STRANGER_ID
            _user.value = UserRepository.fetch(userId)
            // Fills member information from the cache; fetchMemberInformation writes this same
            // LiveData from getByUserId.
            _memberInformation.value = MemberRepository.getByUserIdFromCache(userId)
            _basicAnalysisInformation.value = calculateBasicAnalysisInformation()
        }
    }

    fun fetchMemberInformation() {
        launchLifecycleCoroutines {
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            if (currentUserId == User.STRANGER_ID) return@launchLifecycleCoroutines
            _memberInformation.value = MemberRepository.getByUserId(currentUserId)
        }
    }

    private suspend fun calculateBasicAnalysisInformation(): DiaryBasicAnalysisInformation {
        return withContext(Dispatchers.IO) {
            val diaries =
                DiaryRepository.getAllDiariesByUser(userId)
            // Distinct days are counted as distinct formatted date strings: diaries at 9:00 and
            // 21:00 on one day plus one the next day, with text counts 100, 50 and 20, give (3,
            // 170, 2).
            val dateSet = hashSetOf<String>()
            var wordCount = 0L
            diaries.forEach {
                val date = DateUtil.format2YearMonthAndDay(it.representTime.time)
                dateSet.add(date)
                wordCount += it.totalText
            }
            return@withContext DiaryBasicAnalysisInformation(diaries.size, wordCount, dateSet.size)
        }
    }
}
