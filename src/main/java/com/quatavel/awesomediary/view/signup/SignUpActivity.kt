/*
 * A sign-up screen that checks the phone, SMS code, password and repeated password fields,
 * requests an SMS code and submits a registration form. Each field validator runs when its field
 * loses focus while holding text, and all four run again before submission, setting or clearing
 * the error on that field's wrapper. Sending a code stores the send time in the datastore and
 * starts a 60-second countdown on the send button. On creation, checkSMSButtonState reads that
 * time back, so the lock survives the screen being reopened. A successful registration keeps the
 * loader up for at least 1300 ms, then plays its success animation, which finishes the activity.
 */
package com.quatavel.awesomediary.view.signup

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.databinding.ActivitySignUpBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.network.AuthApi
import com.quatavel.awesomediary.network.CodeApi
import com.quatavel.awesomediary.pojo.RegisterForm
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.util.ValidateUtil
import com.quatavel.awesomediary.view.BaseActivity
import java.net.SocketTimeoutException

class SignUpActivity : BaseActivity() {
    private lateinit var binding: ActivitySignUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.returnBtn.setOnClickListener { finish() }


        // Blur validation is skipped for empty fields, so leaving a field without typing shows no
        // error.
        binding.phoneEditText.setOnFocusChangeListener { view, hasFocused ->
            if (!hasFocused &&
                (view as EditText).text.toString().isNotEmpty()
            ) {
                isPhoneFieldValid()
            }
        }

        binding.verifyCodeEditText.setOnFocusChangeListener { view, hasFocused ->
            if (!hasFocused &&
                (view as EditText).text.toString().isNotEmpty()
            ) {
                isVerifyCodeFieldValid()
            }
        }

        binding.pwdEditText.setOnFocusChangeListener { view, hasFocused ->
            if (!hasFocused && (view as EditText).text.toString().isNotEmpty()) {
                isPasswordFieldValid()
            }
        }

        binding.repeatPwdEditText.setOnFocusChangeListener { view, hasFocused ->
            if (!hasFocused && (view as EditText).text.toString().isNotEmpty()) {
                isRepeatPasswordFieldValid()
            }
        }

        // The network check comes before validation, so when offline only the network toast
        // appears and the phone field keeps its current error state.
        binding.sendCodeBtn.setOnClickListener { it ->
            if (!NetworkUtil.isConnected()) {
                ToastUtil.error("网络异常", 0)
                return@setOnClickListener
            }

            // The phone text is captured at tap time, before the coroutine runs.
            val phone = binding.phoneEditText.text.toString()

            if (!isPhoneFieldValid()) {
                return@setOnClickListener
            }

            // The timestamp is saved and the countdown started before the request, so the button
            // stays locked for 60 s even if sending fails.
            launchLifecycleCoroutines ({
                DatastoreUtil.setValue(
                    AppPreferenceKeys.LAST_TIME_OF_SEND_REGISTER_SMS_CODE,
                    System.currentTimeMillis()
                )

                SMSCountDownTimer(
                    binding.sendCodeBtn,
                    60L * 1000,
                    1000
                ).start()

                CodeApi.getSMSCode(phone, 8)

                ToastUtil.success("验证码发送成功", 0)

            },{
                ToastUtil.error("验证码发送失败", 0)
                // A timeout shows two toasts, the generic failure one first and then the
                // connection message.
                if (it is InternalServerException) {
                    val error = it.error
                    LogUtil.d("Quatavel", "Server response error:$error")
                } else if (it is SocketTimeoutException) {
                    ToastUtil.error("无法连接服务器....", 0)
                }
            })
        }

        // One loader instance serves every confirm tap for the activity's lifetime.
        val loader = SimpleLoader(this)

        // The && chain short-circuits, so validation stops at the first invalid field and later
        // fields keep whatever error state they had.
        binding.confirmBtn.setOnClickListener { it ->
            if (isPhoneFieldValid()
                && isVerifyCodeFieldValid()
                && isPasswordFieldValid()
                && isRepeatPasswordFieldValid()
            ) {
                if (!NetworkUtil.isConnected()) {
                    ToastUtil.error("请确保网络连接正常", 0)
                    return@setOnClickListener
                }

                // The start time is taken before the loader appears, so the loader's minimum
                // display time is measured from the tap.
                val startRequestTime = System.currentTimeMillis()
                val phone = binding.phoneEditText.text.toString()
                val verifyCode = binding.verifyCodeEditText.text.toString()
                val pwd = binding.pwdEditText.text.toString()
                val repeatPwd = binding.repeatPwdEditText.text.toString()

                loader.show()
                launchLifecycleCoroutines ({
                    val form = RegisterForm(phone, verifyCode, pwd, repeatPwd)
                    AuthApi.register(form)

                    // For example, a 500 ms request gives a delay of 1300 - 500 = 800 ms, while a
                    // 2000 ms request exceeds the minimum and gives 0.
                    val requestTimeConsumed = System.currentTimeMillis() - startRequestTime
                    val minShowLoaderDuration = 1300L
                    val delayShowSuccessViewDuration =
                        if (requestTimeConsumed > minShowLoaderDuration) 0L else minShowLoaderDuration - requestTimeConsumed

                    // The listener is registered before success() so the animation's end triggers
                    // finish(); the success toast shows at the start of the animation.
                    val mainHandler = Handler(mainLooper)
                    mainHandler.postDelayed({
                        loader.addSuccessAnimationEndListener { finish() }
                        loader.success()
                        ToastUtil.success("注册成功", 0)
                    }, delayShowSuccessViewDuration)
                }, {
                    // Any failure switches the loader to its error state, and the toast depends on
                    // the exception type.
                    loader.error()
                    if (it is SocketTimeoutException) {
                        ToastUtil.error("网络异常", 0)
                    } else if (it is InternalServerException) {
                        ToastUtil.error(it.error.message, 0)
                    } else {
                        ToastUtil.error("未知错误", 0)
                    }
                })
            }
        }

        // This restores the button lock if a code was sent less than a minute ago.
        checkSMSButtonState()
    }

    companion object {
        @Suppress("unused")
        fun launch(activity: AppCompatActivity) {
            val intent = Intent(activity, SignUpActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * On a touch-down outside the focused text field, the keyboard is hidden and focus is cleared.
     * The clearing focus also triggers that field's blur validation. The event is always passed on
     * to super, so the touched view still receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val touchRect = Rect()
                view.getGlobalVisibleRect(touchRect)
                // The raw screen coordinates of the touch are compared with the field's global
                // visible rectangle.
                if (!touchRect.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    KeyboardUtil.hideKeyboard(this)
                    view.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun checkSMSButtonState() {
        launchLifecycleCoroutines({
            // If no code was ever sent, the 0L default makes the elapsed time very large, so no
            // countdown starts.
            val lastSendSMSTime =
                DatastoreUtil.getValue(AppPreferenceKeys.LAST_TIME_OF_SEND_REGISTER_SMS_CODE,
                0L)

            val timePassedFromPreviousSend = System.currentTimeMillis() - lastSendSMSTime
            // For example, a code sent 15 s ago gives 60000 - 15000 = 45000 ms remaining. An
            // elapsed time of 60 s or more yields exactly 60000, which the check below rejects. A
            // negative elapsed time, from a clock set back, also yields more than 60000 and is
            // rejected.
            val intervalOfButtonDisableCountdown =
                if (timePassedFromPreviousSend >= 60 * 1000) 60 * 1000 else 60 * 1000 - timePassedFromPreviousSend

            if (intervalOfButtonDisableCountdown < 60 * 1000) {
                SMSCountDownTimer(
                    binding.sendCodeBtn,
                    intervalOfButtonDisableCountdown,
                    1000
                ).start()
            }
        })
    }

    /**
     * Each validator returns its verdict and updates the wrapper's error display as a side effect.
     * This one only disables the error and leaves the old message text set.
     */
    private fun isPhoneFieldValid(): Boolean {
        val phone = binding.phoneEditText.text.toString()
        if (!ValidateUtil.isPhone(phone)) {
            binding.phoneEditTextWrapper.error = "手机号格式不正确"
            binding.phoneEditTextWrapper.isErrorEnabled = true
            return false
        } else {
            binding.phoneEditTextWrapper.isErrorEnabled = false
        }

        return true
    }

    private fun isVerifyCodeFieldValid(): Boolean {
        val verifyCode = binding.verifyCodeEditText.text.toString()
        if (!ValidateUtil.isSMSCode(verifyCode)) {
            binding.verifyCodeEditTextWrapper.error = "格式错误"
            binding.verifyCodeEditTextWrapper.isErrorEnabled = true
            return false
        } else {
            // Clearing the text as well as disabling the error makes sure no stale message
            // remains.
            binding.verifyCodeEditTextWrapper.error = ""
            binding.verifyCodeEditTextWrapper.isErrorEnabled = false
        }

        return true
    }

    private fun isPasswordFieldValid(): Boolean {
        val password = binding.pwdEditText.text.toString()
        if (!ValidateUtil.isStrongPassword(password)) {
            binding.pwdEditTextWrapper.error = "密码必须由中英文组成,至少8位"
            binding.pwdEditTextWrapper.isErrorEnabled = true
            return false
        } else {
            binding.pwdEditTextWrapper.error = ""
            binding.pwdEditTextWrapper.isErrorEnabled = false
        }

        return true
    }

    /**
     * The repeated value must pass the same strength rule as the password before equality is
     * checked. So a weak repeat shows the strength message rather than the mismatch message.
     */
    private fun isRepeatPasswordFieldValid(): Boolean {
        val repeatPassword = binding.repeatPwdEditText.text.toString()
        if (!ValidateUtil.isStrongPassword(repeatPassword)) {
            binding.repeatPwdEditTextWrapper.error = "密码必须由中英文组成,至少8位"
            binding.repeatPwdEditTextWrapper.isErrorEnabled = true
            return false
        }

        val password = binding.pwdEditText.text.toString()

        // For example, "abcd1234" and "abcd1235" both pass the strength check but differ, which
        // sets the mismatch error.
        return if (password.isNotEmpty() && password == repeatPassword) {
            binding.repeatPwdEditTextWrapper.error = ""
            binding.repeatPwdEditTextWrapper.isErrorEnabled = false
            true
        } else {
            binding.repeatPwdEditTextWrapper.error = "两次密码输入不一致"
            binding.repeatPwdEditTextWrapper.isErrorEnabled = true
            false
        }
    }

}
