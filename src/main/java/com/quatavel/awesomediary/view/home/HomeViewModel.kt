/*
 * Holds the home screen's current user and that user's categories as LiveData, reading the current
 * user id from the datastore on each load. On creation it runs a one-time first-launch setup and
 * then calls loadCategories in the same coroutine, so the setup is done before category loading
 * starts. loadUserProfile runs only when it is called from outside.
 */
package com.quatavel.awesomediary.view.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.view.BaseViewModel

class HomeViewModel : BaseViewModel() {

    private val _user = MutableLiveData<User>()
    private var _categories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>>
        get() = _categories
    val user: LiveData<User>
        get() = _user

    init {
        launchLifecycleCoroutines {
            initializeApplicationIfIsFirstLaunched()
            loadCategories()
        }
    }

    fun loadCategories() {
        launchLifecycleCoroutines {
            // Falls back to User.STRANGER_ID when no current user has been stored.
            val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            _categories.value = CategoryRepository.getUserCategories(userId)
        }
    }

    fun loadUserProfile() {
        LogUtil.d("AppLog","Load profile")
        launchLifecycleCoroutines {
            val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            _user.value = UserRepository.getById(userId)
        }
    }

    private suspend fun initializeApplicationIfIsFirstLaunched() {
        val isFirstLaunch = DatastoreUtil.getValue(AppPreferenceKeys.APP_FIRST_LAUNCH, true)
        if (!isFirstLaunch) {
            return
        }
        // The flag is cleared before the delete, so a launch that stops partway through the delete
        // will not run it again.
        DatastoreUtil.setValue(AppPreferenceKeys.APP_FIRST_LAUNCH, false)
        // On first launch, delete the placeholder category (uid = -9999).
        val category = Category(-9999, "", "", -32L)
        CategoryRepository.delete(category)
    }
}
