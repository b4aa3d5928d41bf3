/*
 * Drives the login screen: it wires the navigation buttons, checks the phone and password fields
 * when they lose focus and again on login, then calls UserRepository.login in a lifecycle
 * coroutine while a loader is shown. After a successful login it posts a UserChangeEvent and asks
 * the category, diary and user-resource repositories whether they hold stranger data. With none,
 * it migrates categories and finishes; otherwise a SimpleDialog asks whether to migrate all four
 * repositories. Finishing always waits for the loader's success animation, which is held back
 * until at least one second has passed since the tap.
 */
package com.quatavel.awesomediary.view.login

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.onCancel
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setIllustrationImage
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.databinding.ActivityLoginBinding
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.UserCategoryRepository
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.repository.UserResourceRepository
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.util.ValidateUtil
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.forgot.ForgotPasswordActivity
import com.quatavel.awesomediary.view.protocol.ProtocolActivity
import com.quatavel.awesomediary.view.signup.SignUpActivity
import org.greenrobot.eventbus.EventBus
import java.net.SocketTimeoutException

class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginBinding

    companion object {
        /**
         * Starts the screen with no extras, so nothing is passed in from the caller.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.signUpBtn.setOnClickListener{
            SignUpActivity.launch(this)
        }

        binding.forgotPwdBtn.setOnClickListener {
            ForgotPasswordActivity.launch(this)
        }
        binding.returnBtn.setOnClickListener{
            finish()
        }
        // Tapping anywhere on the protocol row flips the checkbox, not just tapping the box
        // itself.
        binding.protocolContainer.setOnClickListener {
            binding.checkBox.setState(!binding.checkBox.isChecked)
        }
        binding.loginBtn.setOnClickListener(this)
        // Checks only on blur and only when the field is non-empty, so an untouched empty field
        // shows no error until login is tapped.
        binding.phoneEditText.setOnFocusChangeListener { view, hasFocus ->
            if(!hasFocus) {
                if((view as EditText).text.toString().isNotEmpty()) {
                    isPhoneFieldValid()
                }
            }
        }
        binding.pwdEditText.setOnFocusChangeListener { view, hasFocus ->
            if(!hasFocus) {
                if((view as EditText).text.toString().isNotEmpty())  {
                    isPasswordFieldValid()
                }
            }
        }
        binding.serviceProtocolTextView.setOnClickListener {
            ProtocolActivity.launchServiceActivity(this)
        }
        binding.privacyPolicyTextView.setOnClickListener {
            ProtocolActivity.launchPrivacyActivity(this)
        }
    }




    /**
     * Only loginBtn is registered with this listener. The checks run in order and each failure
     * returns early; because the phone check comes first, an invalid phone hides any password
     * error.
     */
    override fun onClick(v: View) {
        val phone = binding.phoneEditText.text.toString()
        val password = binding.pwdEditText.text.toString()


        if(!isPhoneFieldValid()) return
        if(!isPasswordFieldValid()) return

        if(!binding.checkBox.isChecked) {
            ToastUtil.error("请阅读服务条款以及隐私政策，并同意", Toast.LENGTH_SHORT)
            return
        }

        if(!NetworkUtil.isConnected()) {
            ToastUtil.error("请确保网络连接正常", Toast.LENGTH_SHORT)
            return
        }

        // The start time taken next is compared later to keep the loader up for at least one
        // second.
        val loader = SimpleLoader(this).setLoadingText("登录中，请稍等...").show()
        val begin = System.currentTimeMillis()
        // The cast holds because only loginBtn uses this listener; disabling it blocks a second
        // login while one is running.
        val btn = (v as Button).apply {
            isEnabled = false
        }

        launchLifecycleCoroutines({
            val result = UserRepository.login(phone, password)

            // Re-enabled as soon as login returns, before the stranger-data check and any
            // migration.
            btn.isEnabled = true

            // Post current user info
            EventBus.getDefault().post(UserChangeEvent(result.id))

            // Check if there are any stranger data. If yes, ask the user whether to migrate it; otherwise migrate categories directly
            val hasStrangerData = CategoryRepository.hasStrangerData() || DiaryRepository.hasStrangerData() || UserResourceRepository.hasStrangerData()

            // With no stranger data, only categories are migrated and the user is not asked.
            if(!hasStrangerData) {
                CategoryRepository.migrate()
            }

            val end = System.currentTimeMillis()
            val delta = end - begin

            // For example, a delta of 350 ms gives a wait of 650 ms, and a delta of 1500 ms gives
            // 0.
            val waitTime = if(delta > 1000) 0 else 1000 - delta

            // Uses the main looper so the loader calls and finish() run on the UI thread.
            val handler = Handler(mainLooper)

            if(hasStrangerData) {
                handler.postDelayed( {
                    // The listener is added before success() is called, so it is in place when the
                    // animation starts.
                    loader.addSuccessAnimationEndListener {
                        showTransferDialog(result)
                    }
                    loader.success()
                }, waitTime)
            } else {
                handler.postDelayed( {
                    loader.addSuccessAnimationEndListener {
                        finish()
                    }
                    loader.success()
                }, waitTime)
            }

        }, { t ->
            loader.error()
            // Error path. Of the InternalServerException codes, only 200 and 100 show the
            // credentials message on the password field; other codes get only the loader's error
            // state.
            if(t is InternalServerException) {
                val error = t.error
                if(error.code == 200 || error.code == 100 ) {
                    binding.pwdEditTextWrapper.error = "帐号或密码错误"
                    binding.pwdEditTextWrapper.isErrorEnabled = true
                }
            } else if(t is SocketTimeoutException) {
                ToastUtil.error("无法连接服务器....", Toast.LENGTH_SHORT)
            } else {
                // Any throwable other than these two types is only logged and shows nothing to the
                // user.
                LogUtil.d("Quatavel", "Caught:" + t.stackTraceToString())
            }
            // Re-enabled so the user can try again after a failure.
            btn.isEnabled = true
        })
    }

    /**
     * Both choices post a UserChangeEvent and then finish. Cancel does this without migrating;
     * confirm does it only after every migration succeeds.
     */
    private fun showTransferDialog(result: User) {
        SimpleDialog
            .build(this)
            .setIllustrationImage(R.drawable.illustration_questions)
            .setDialogTitle("数据迁移")
            .setBody("是否将游客数据归类到当前登录用户帐号下?")
            .onConfirm {
                // Runs in the order categories, user categories, resources, diaries. A throw skips
                // the later steps and the event post and shows a failure toast, but finish() still
                // runs.
                launchLifecycleCoroutines({
                    try {
                        CategoryRepository.migrate()
                        UserCategoryRepository.migrate()
                        UserResourceRepository.migrate()
                        DiaryRepository.migrate()
                        // Post current user info
                        EventBus.getDefault().post(UserChangeEvent(result.id))
                        ToastUtil.success("数据迁移成功", Toast.LENGTH_SHORT)
                    } catch (e : Exception) {
                        ToastUtil.error("数据迁移失败", Toast.LENGTH_SHORT)
                        LogUtil.d("Quatavel", "Migrate exception:" + e.stackTraceToString())
                    }
                    finish()
                })
            }
            .onCancel {
                // Post current user info
                EventBus.getDefault().post(UserChangeEvent(result.id))
                finish()
            }
    }



    /**
     * Reacts only to ACTION_DOWN. It compares the raw screen coordinates with the focused
     * EditText's global visible rect; clearing focus fires the blur listeners above, so the field
     * is checked when the user taps outside it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    KeyboardUtil.hideKeyboard(this)
                    v.clearFocus()
                }
            }
        }
        // Always passes the event on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Besides returning the result, this sets or clears the error on the phone wrapper, so calling
     * it always changes what is shown.
     */
    private fun isPhoneFieldValid(): Boolean {
        val phone = binding.phoneEditText.text.toString()
        if(ValidateUtil.isPhone(phone)) {
            binding.phoneEditTextWrapper.error = ""
            binding.phoneEditTextWrapper.isErrorEnabled = false
            return true
        } else {
            binding.phoneEditTextWrapper.error = "手机号格式不正确"
            binding.phoneEditTextWrapper.isErrorEnabled = true
            return false
        }
    }
    /**
     * Accepts only passwords that pass ValidateUtil.isStrongPassword; otherwise it sets an error
     * on the password wrapper, the same wrapper that shows the server's credentials error.
     */
    private fun isPasswordFieldValid(): Boolean {
        val password = binding.pwdEditText.text.toString()

        if(ValidateUtil.isStrongPassword(password)) {
            binding.pwdEditTextWrapper.error = ""
            binding.pwdEditTextWrapper.isErrorEnabled = false
            return true
        } else {
            binding.pwdEditTextWrapper.error = "密码错误"
            binding.pwdEditTextWrapper.isErrorEnabled = true
            return false
        }
    }
}
