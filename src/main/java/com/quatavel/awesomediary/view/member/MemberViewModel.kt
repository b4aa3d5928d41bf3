/*
 * Loads the current user and their member record into LiveData for observers, inside a coroutine
 * started by the base view model. init runs refresh once on creation, and callers can run it again
 * later.
 */
package com.quatavel.awesomediary.view.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.view.BaseViewModel

class MemberViewModel : BaseViewModel() {
    private val _member = MutableLiveData<Member>()
    private val _user = MutableLiveData<User>()
    /**
     * These are read-only views, so observers cannot set values; only refresh writes the backing
     * fields.
     */
    val user: LiveData<User>
        get() = _user

    val member: LiveData<Member>
        get() = _member

    init {
        refresh()
    }

    /**
     * Reads the stored current-user id, then sets user before member for that same id. A
     * loadFromCache of true, the default and the value init uses, takes the cached member lookup;
     * false queries the repository directly.
     */
    fun refresh(loadFromCache: Boolean = true) {
        launchLifecycleCoroutines {
            val id = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, 8888L)
            _user.value = UserRepository.getById(id)
            _member.value = if(loadFromCache) {
                MemberRepository.getByUserIdFromCache(id)
            } else {
                MemberRepository.getByUserId(id)

            }
        }
    }
}
