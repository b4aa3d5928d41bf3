/*
 * Runs a password reset: the user enters a phone number, an SMS code and a new password twice,
 * asks for a code, then submits. Each field is checked when it loses focus and all four again on
 * confirm; the validators write an error onto the field's wrapper and return a boolean that the
 * click handlers gate on. A successful code request stores its send time and starts a countdown on
 * the send button, which checkSMSButtonState resumes on the next creation. Confirm sends a
 * ResetPasswordForm through AuthApi in a lifecycle coroutine and moves a SimpleLoader from show to
 * success or error.
 */
package com.quatavel.awesomediary.view.forgot

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.widget.EditText
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.databinding.ActivityForgotPasswordBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.network.AuthApi
import com.quatavel.awesomediary.network.CodeApi
import com.quatavel.awesomediary.pojo.ResetPasswordForm
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.util.ValidateUtil
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.signup.SMSCountDownTimer
import java.net.SocketTimeoutException

class ForgotPasswordActivity : BaseActivity() {

	companion object{
		/**
		 * Starts this screen from the given activity with an explicit intent and no extras.
		 */
		fun launch(activity: Activity){
			activity.startActivity(Intent(activity,ForgotPasswordActivity::class.java))
		}
	}

	/**
	 * Set in onCreate before any listener is attached, and read by every validator, so nothing may
	 * touch it earlier.
	 */
	lateinit var  binding: ActivityForgotPasswordBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
		setContentView(binding.root)


		//返回按钮
		binding.returnBtn.setOnClickListener {
			finish()
		}

		//手机号输入框
		binding.phoneEditText.setOnFocusChangeListener { v, hasFocus ->
			if(!hasFocus){
				// An empty field is skipped here, so leaving a blank field shows no error until
				// confirm or send is pressed.
				val text = (v as EditText).text.toString()
				if(text.isNotEmpty()){
					isPhoneFieldValid()
				}
			}
		}

		//验证码输入框
		binding.verifyCodeEditText.setOnFocusChangeListener { v, hasFocus ->
			if(!hasFocus){
				val text = (v as EditText).text.toString()
				if(text.isNotEmpty()){
					isVerifyCodeFieldValid()
				}
			}
		}

		//密码输入框
		binding.pwdEditText.setOnFocusChangeListener { v, hasFocus ->
			if(!hasFocus){
				val text = (v as EditText).text.toString()
				if(text.isNotEmpty()){
					isPasswordFieldValid()
				}
			}
		}

		//密码重新输入框
		binding.repeatPwdEditText.setOnFocusChangeListener { v, hasFocus ->
			if(!hasFocus){
				val text = (v as EditText).text.toString()
				if(text.isNotEmpty()){
					isRepeatPasswordFieldValid()
				}
			}
		}


		//发送验证码按钮
		binding.sendCodeBtn.setOnClickListener {

			if(!NetworkUtil.isConnected()){
				ToastUtil.error("网络异常")
				return@setOnClickListener
			}
			val phone = binding.phoneEditText.text.toString()
			// The phone text is captured before validation, but the request only runs if
			// isPhoneFieldValid passes, which also marks the wrapper on failure.
			if(!isPhoneFieldValid()){ return@setOnClickListener }
			// The send time is saved once the SMS request succeeds, so checkSMSButtonState can
			// restore the countdown after the screen is reopened. The timer runs 3000 * 20 = 60000
			// ms, which matches the 60 s window checked there.
			launchLifecycleCoroutines(
				block = {
					val currentTimeMillis = System.currentTimeMillis()
					CodeApi.getSMSCode(phone,18)
					DatastoreUtil.setValue(AppPreferenceKeys.LAST_TIME_OF_SEND_RESET_SMS_CODE,currentTimeMillis)
					val smsCountDownTimer = SMSCountDownTimer(binding.sendCodeBtn,3000 * 20,1000)
					smsCountDownTimer.start()
					ToastUtil.success("验证码发送成功")
				},
				errorHandler = { e ->
					ToastUtil.error("验证码发送失败")
					if(e is InternalServerException){
						val errorDetail = e.error
						LogUtil.d("Quatavel","Server response error:$errorDetail")
					}else if(e is SocketTimeoutException){
						ToastUtil.error("无法连接服务器....")
					}
				}
			)
		}


		// A single loader is created per onCreate and reused by every confirm click.
		val simpleLoader = SimpleLoader(this)

		// The four checks are joined with &&, so the first failing field stops the chain and the
		// later fields get no error mark on that click.
		binding.confirmBtn.setOnClickListener {
			//执行密码重置 ,发送密码重置请求
			if(isPhoneFieldValid() &&
				isVerifyCodeFieldValid() &&
				isPasswordFieldValid() &&
				isRepeatPasswordFieldValid()
			){
				if (!NetworkUtil.isConnected()){
					ToastUtil.error("请确保网络连接正常")
					return@setOnClickListener
				}
				// The start time is taken before the loader appears, so the minimum loading time
				// below counts from the moment it is shown.
				val start = System.currentTimeMillis()
				simpleLoader.show()
				val phone = binding.phoneEditText.text.toString()
				val smsVerifyCode = binding.verifyCodeEditText.text.toString()
				val newPassword = binding.pwdEditText.text.toString()
				val repeatNewPassword = binding.repeatPwdEditText.text.toString()
				// The field values are read on the main thread before the coroutine, so edits made
				// during the request do not change the form.
				launchLifecycleCoroutines(
					block = {
						val resetPasswordForm = ResetPasswordForm(
							phone = phone,
							verifyCode = smsVerifyCode,
							password = newPassword,
							repeatPassword = repeatNewPassword
						)
						AuthApi.resetPassword(resetPasswordForm)

						val offset = System.currentTimeMillis() - start
						val faster = offset > 1000 * 1.3
						val loadingExtra = if(faster) 0 else 1000 * 1.3 - offset
						val handler = Handler(mainLooper)
						handler.postDelayed(
							{
								// Runs after loadingExtra ms, which keeps the loader visible for
								// about 1300 ms in total. A request taking 400 ms waits 1300 - 400
								// = 900 ms, and one taking over 1300 ms waits 0. The Double is
								// truncated by toLong.
								simpleLoader.success()
								ToastUtil.success("密码修改成功")
							},loadingExtra.toLong())


					},
					errorHandler = { e ->
						simpleLoader.error()
						when(e){
							is SocketTimeoutException -> {
								ToastUtil.error("无法连接服务器....")
							}
							is InternalServerException -> {
								// The server's own message is shown to the user as is.
								ToastUtil.error(e.error.message)
							}
							else ->{
								ToastUtil.error("未知错误")
							}
						}
					}
				)
			}
		}


		//验证码按钮状态检查
		checkSMSButtonState()
	}

	/**
	 * 用来检查发送验证码按钮的状态
	 * 在60s内点击过,就显示计时中,不可点击
	 */
	private fun checkSMSButtonState() {
 		launchLifecycleCoroutines(
			{
				// With no stored value the default 0L makes offset the whole current epoch time,
				// so no countdown starts.
				val lastTimeOfSendSMSCode = DatastoreUtil.getValue(AppPreferenceKeys.LAST_TIME_OF_SEND_RESET_SMS_CODE, 0L)

				val offset = System.currentTimeMillis() - lastTimeOfSendSMSCode

				// Example: sent 15000 ms ago, so time = 60000 - 15000 = 45000 and a 45 s countdown
				// resumes. If offset is negative (clock set back), time goes above 60000 and no
				// countdown starts.
				var time = 60 * 1000L
				if(offset < 60 * 1000){
					time -= offset
				}

				if( time < 60 * 1000L ){
					val smsCountDownTimer = SMSCountDownTimer(binding.sendCodeBtn,time,1000)
					smsCountDownTimer.start()
				}

			}
		)
	}

	/**
	 * 点击其他区域取消焦点和收起软键盘
	 */
	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			// Only an EditText holding focus is handled. A touch outside its on-screen rect hides
			// the keyboard and drops the focus, which fires that field's focus-change validation.
			val v = currentFocus
			if (v is EditText) {
				val outRect = Rect()
				v.getGlobalVisibleRect(outRect)
				// rawX and rawY are screen coordinates, which match the rect filled by
				// getGlobalVisibleRect.
				if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
					KeyboardUtil.hideKeyboard(this)
					v.clearFocus()
				}
			}
		}
		// The event is always passed on, so the touched view still receives the tap.
		return super.dispatchTouchEvent(event)
	}

	/**
	 * 对于手机输入框的格式验证
	 */
	private fun isPhoneFieldValid(): Boolean {
		val phone = binding.phoneEditText.text.toString()
		if (!ValidateUtil.isPhone(phone)) {
			binding.phoneEditTextWrapper.error = "手机号格式不正确"
			binding.phoneEditTextWrapper.isErrorEnabled = true
			return false
		}
		binding.phoneEditTextWrapper.isErrorEnabled = false
		return true
	}

	/**
	 * 对于验证码输入框的格式验证
	 */
	private fun isVerifyCodeFieldValid(): Boolean {
		val verifyCode = binding.verifyCodeEditText.text.toString()
		if (!ValidateUtil.isSMSCode(verifyCode)) {
			binding.verifyCodeEditTextWrapper.error = "格式错误"
			binding.verifyCodeEditTextWrapper.isErrorEnabled = true
			return false
		}
		// The error text is cleared as well as disabled, so a stale message does not reappear when
		// errors are enabled again.
		binding.verifyCodeEditTextWrapper.error = ""
		binding.verifyCodeEditTextWrapper.isErrorEnabled = false
		return true
	}

	/**
	 * 对于密码输入框的格式验证(弱密码即可)
	 */
	private fun isPasswordFieldValid(): Boolean {
		val password = binding.pwdEditText.text.toString()
		// The same isStrongPassword rule is used for both password fields.
		if (!ValidateUtil.isStrongPassword(password)) {
			binding.pwdEditTextWrapper.error = "密码必须由中英文组成,至少8位"
			binding.pwdEditTextWrapper.isErrorEnabled = true
			return false
		}
		binding.pwdEditTextWrapper.error = ""
		binding.pwdEditTextWrapper.isErrorEnabled = false
		return true
	}

	/**
	 * 对于确认密码输入框的格式验证(弱密码即可)
	 */
	private fun isRepeatPasswordFieldValid(): Boolean {
		val repeatPassword = binding.repeatPwdEditText.text.toString()
		// The format is checked before equality, so a badly formed repeat shows the format message
		// even if it also differs from the password.
		if (!ValidateUtil.isStrongPassword(repeatPassword)) {
			binding.repeatPwdEditTextWrapper.error = "密码必须由中英文组成,至少8位"
			binding.repeatPwdEditTextWrapper.isErrorEnabled = true
			return false
		}
		val password = binding.pwdEditText.text.toString()
		// An empty password field counts as a mismatch, so the repeat can't pass on its own.
		if (password.isEmpty() || password != repeatPassword) {
			binding.repeatPwdEditTextWrapper.error = "两次密码输入不一致"
			binding.repeatPwdEditTextWrapper.isErrorEnabled = true
			return false
		}
		binding.repeatPwdEditTextWrapper.error = ""
		binding.repeatPwdEditTextWrapper.isErrorEnabled = false
		return true
	}

}
