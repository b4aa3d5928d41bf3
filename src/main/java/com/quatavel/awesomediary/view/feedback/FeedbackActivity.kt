/*
 * Presents a feedback form with an optional contact field, shows live character counters for both,
 * and submits them through FeedbackApi on a lifecycle-scoped coroutine. The submit handler checks
 * for empty feedback and network access before showing a SimpleLoader. It then works out the
 * contact, posts the form, and keeps the loader visible for at least one second. A failure puts
 * the loader in its error state and picks a message by exception type.
 */
package com.quatavel.awesomediary.view.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import com.quatavel.awesomediary.component.loader.SimpleLoader
import com.quatavel.awesomediary.databinding.ActivityFeedbackBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.network.FeedbackApi
import com.quatavel.awesomediary.pojo.FeedbackForm
import com.quatavel.awesomediary.repository.UserRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.KeyboardUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.BaseActivity
import java.net.SocketTimeoutException

class FeedbackActivity: BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding

    companion object {

        /**
         * 用户可输入的反馈信息长度
         */
        private const val MAX_FEEDBACK_CHARACTER_NUM = 100

        private const val MAX_CONTACT_CHARACTER_NUM = 30

        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The counters start at zero because the listeners fire only on edits. afterTextChanged
        // recounts the whole text each time, so pastes and deletions are counted too.
        binding.feedbackLimitTextView.text = "0/$MAX_FEEDBACK_CHARACTER_NUM"
        binding.feedbackEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, begin: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, begin: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val count = s.toString().length
                binding.feedbackLimitTextView.text = "$count/$MAX_FEEDBACK_CHARACTER_NUM"
            }
        })
        binding.contactLimitTextView.text = "0/$MAX_CONTACT_CHARACTER_NUM"
        binding.contactEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, begin: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, begin: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                val count = s.toString().length
                binding.contactLimitTextView.text = "$count/$MAX_CONTACT_CHARACTER_NUM"
            }
        })
        // A single loader is shared by every click, and each success or error call ends the show()
        // that started it.
        val loader = SimpleLoader(this)
        binding.confirmBtn.setOnClickListener {
            val feedback = binding.feedbackEditText.text.toString()
            val contact = binding.contactEditText.text.toString()
            if (feedback.isEmpty()) {
                ToastUtil.error("请填写反馈信息", 0)
                return@setOnClickListener
            }
            // This check runs before the loader appears, so no loader is shown when the request
            // cannot start.
            if (!NetworkUtil.isConnected()) {
                ToastUtil.error("请检查网络连接是否正常", 0)
                return@setOnClickListener
            }
            loader.show()
            launchLifecycleCoroutines({
                // A stored id equal to User.STRANGER_ID means nobody is logged in, so no phone is
                // taken even if the repository returns a user.
                val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
                val isLogin = currentUserId != User.STRANGER_ID
                val user = UserRepository.getById(currentUserId)
                val phone = if (isLogin) user?.phone else null
                // A typed contact is used first. If the field is empty, a logged-in user's phone
                // is sent; otherwise the contact is null.
                val queriedContact = if(contact.isEmpty()) phone else contact
                val requestStartTime = System.currentTimeMillis()
                val feedbackForm = FeedbackForm(feedback, queriedContact)
                FeedbackApi.insert(feedbackForm)
                // 最少提供1秒的加载效果
                val requestCostTime = System.currentTimeMillis() - requestStartTime
                // A request that takes 300 ms gives a delay of 700 ms, and one that takes 1500 ms
                // gives 0.
                val delayTime = if (requestCostTime > 1000) 0 else (1000 - requestCostTime)
                // Posting through a main-looper Handler runs the loader and toast updates on the
                // UI thread once the delay ends.
                val mainHandler = Handler(mainLooper)
                mainHandler.postDelayed({
                    loader.success()
                    ToastUtil.success("提交成功", 0)
                }, delayTime)
            }, { throwable ->
                loader.error()
                // A timeout is reported as server maintenance and is not logged. Any other error
                // gets a generic toast and a logged stack trace.
                if (throwable is SocketTimeoutException) {
                    ToastUtil.error("服务器正在维护中，请稍后再试..", 0)
                } else {
                    ToastUtil.error("提交失败", 0)
                    LogUtil.e("Journal", "用户反馈提交失败, 失败原因:${throwable.stackTraceToString()}")
                }
            })
        }

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val x = event.rawX
                val y = event.rawY
                // Raw coordinates are screen-based, which matches the global visible rect, so the
                // test works wherever the field sits in the layout.
                if (!rect.contains(x.toInt(), y.toInt())) {
                    KeyboardUtil.hideKeyboard(this)
                    view.clearFocus()
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(event)
    }
}
