/*
 * Holds the profile being edited. On creation it loads the current user into a LiveData, using the
 * id stored in the datastore and falling back to the stranger id. The setters change fields of
 * that loaded object in place and record a picked avatar URI without touching storage. save sends
 * the edited gender, name and URI to the remote API, then copies the response onto the stored user
 * record and replaces the local avatar file. A loader stays on screen for a minimum time before it
 * shows success or failure.
 */
package com.quatavel.awesomediary.view.profile

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.network.UserApi
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.BaseViewModel
import java.io.File

class ProfileViewModel: BaseViewModel() {

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    init {
        launchLifecycleCoroutines({
            val id = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            _user.value = UserRepository.getById(id)
        })
    }

    /**
     * The object held by the LiveData is changed in place rather than replaced, so a later save
     * reads the new value.
     */
    fun setGender(gender: Boolean) {
        if (_user.value != null) {
            _user.value!!.gender = gender
        }
    }

    fun setName(name: String) {
        // An empty name is rejected with an error toast and leaves the user unchanged, but a name
        // made only of spaces passes this check.
        if (name.isEmpty()) {
            ToastUtil.error("名字不能为空")
            return
        }
        if (_user.value != null) {
            _user.value!!.name = name
        }
    }

    /**
     * Null means no new avatar was picked, and save then skips the local avatar file swap.
     */
    private var avatarUri: Uri? = null

    fun setAvatarUri(uri: Uri?) {
        avatarUri = uri
    }

    fun save(context: Context) {
        _user.value?:return
        val startTimeMillis = System.currentTimeMillis()
        val loader = SimpleLoader(context).show()
        launchLifecycleCoroutines({
            val id = _user.value!!.id
            val gender = _user.value!!.gender
            val name = _user.value!!.name
            val remoteId = _user.value!!.remoteId
            val res = UserApi.update(remoteId, gender, name, avatarUri)
            if (res != null) {
                // The stored record is fetched again by its local id and overwritten with the
                // server's values, not the edited ones; a missing avatar in the response becomes
                // an empty string.
                UserRepository.getById(id)?.let {
                    it.remoteId = res.id
                    it.avatar = res.avatar ?: ""
                    it.gender = res.gender
                    it.name = res.name
                    UserRepository.update(it)
                    avatarUri?.let { uri ->
                        val oldAvatar = _user.value!!.avatar
                        val file = File(uri.path)
                        FileUtil.saveUserResource(file, res.avatar!!)
                        if (oldAvatar.isNotEmpty())
                            FileUtil.deleteResource(oldAvatar, true)
                    }
                }
            }
            val duration = System.currentTimeMillis() - startTimeMillis
            // Pads the wait to at least 1200 ms, so a request that finishes in 300 ms waits 900 ms
            // more before the success animation.
            val delay = if (duration >= 1200) 0 else 1200 - duration

            Handler(context.mainLooper).postDelayed({
                // The listener is registered before success() is called, so the toast is tied to
                // the end of the success animation.
                loader.addSuccessAnimationEndListener {
                    ToastUtil.success("保存成功")
                }
                loader.success()
            }, delay)
        }, {
            if(it is InternalServerException) {
                LogUtil.d("Quatavel", "Error:${it.error}")
            } else {
                it.printStackTrace()
                LogUtil.d("Quatavel", "Caught:${it.stackTraceToString()}")
            }
            val duration = System.currentTimeMillis() - startTimeMillis
            // The failure path pads to 1300 ms instead, so 500 ms elapsed gives an 800 ms delay.
            val delay = if (duration >= 1300) 0 else 1300 - duration

            Handler(context.mainLooper).postDelayed({
                loader.error()
                ToastUtil.error("保存失败")
            }, delay)
        })
    }
}
