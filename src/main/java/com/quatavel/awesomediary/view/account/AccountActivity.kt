/*
 * Shows the account screen: a profile header, diary statistics, a cloud-storage or membership
 * panel and a list of other options. onCreate builds an option list that is shared by reference
 * with an OptionAdapter, then observes three LiveData streams from AccountViewModel that fill the
 * header, the statistics and the storage panel. The user observer adds or removes the logout
 * option in that shared list and then refreshes the adapter. onRestart asks the view model to
 * reload the profile and membership data, so the screen is current after the user returns from the
 * screens it opens.
 */
package com.quatavel.awesomediary.view.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setPosition
import com.quatavel.awesomediary.databinding.ActivityAccountBinding
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.about.AboutUsActivity
import com.quatavel.awesomediary.view.feedback.FeedbackActivity
import com.quatavel.awesomediary.view.login.LoginActivity
import com.quatavel.awesomediary.view.member.MemberActivity
import com.quatavel.awesomediary.view.profile.ProfileActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.math.BigDecimal

class AccountActivity: BaseActivity() {

    companion object {
        /**
         * Starts this screen from the given activity with a plain explicit intent.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, AccountActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Created on first access through AccountViewModelFactory; ViewModelProvider returns the same
     * instance for this activity while its view model store lives.
     */
    val viewModel by lazy {
        ViewModelProvider(this, AccountViewModelFactory())[AccountViewModel::class.java]
    }

    /**
     * Assigned in onCreate before any other use; reading it earlier throws.
     */
    lateinit var binding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val optionList = generateOtherOptionList()
        val optionAdapter = OptionAdapter(optionList)

        initializeOptionList(optionAdapter)

        // The spinner stays on until the first user value arrives, because only the user observer
        // turns it off; pulling to refresh reloads only the profile.
        binding.swiperRefresh.isRefreshing = true
        binding.swiperRefresh.setOnRefreshListener { viewModel.loadUserProfile() }

        viewModel.user.observe(this) {
            binding.swiperRefresh.isRefreshing = false
            // 8888 is the id of the not-logged-in user
            val isLogin = it.id != User.STRANGER_ID
            binding.simpleProfileContainer.memberNameTextView.text = it.name
            if (isLogin) {
                // The logout entry is added only when missing, so repeated user updates never
                // duplicate it; a new entry goes to the end of the list.
                val logoutOption = optionList.find { option -> option.key == Option.LOGOUT }
                if (logoutOption == null) {
                    optionList.add(generateLogoutOption())
                }
                // An empty avatar path falls back to a bundled drawable picked by gender.
                if (it.avatar.isEmpty()) {
                    Glide.with(this)
                        .load(if (it.gender) R.drawable.avatar_boy else R.drawable.avatar_girl)
                        .into(binding.simpleProfileContainer.avatar)
                } else {
                    launchLifecycleCoroutines {
                        //圆角边框
                        val transformation = MultiTransformation(
                            RoundedCornersTransformation(
                                64, 0, RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                        // The memory cache is skipped so a changed avatar at the same path is not
                        // served from memory.
                        Glide.with(this)
                            .load(FileUtil.getAvatarUrl(it.avatar))
                            .skipMemoryCache(true)
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .into(binding.simpleProfileContainer.avatar)
                    }
                }
            } else {
                // A stranger loses the logout entry; remove(null) simply returns false if it was
                // already gone.
                val logoutOption = optionList.find { option -> option.key == Option.LOGOUT }
                optionList.remove(logoutOption)
                Glide.with(this)
                    .load(R.drawable.avatar_boy)
                    .into(binding.simpleProfileContainer.avatar)
            }
            // The adapter holds this same list, so it must be told after each add or remove.
            optionAdapter.notifyDataSetChanged()
        }

        viewModel.basicAnalysisInformation.observe(this) {
            binding.simpleProfileContainer.totalDiaryNumTextView.text = it.diaryNum.toString()
            binding.simpleProfileContainer.totalTextNumTextView.text = it.textNum.toString()
            binding.simpleProfileContainer.totalRecordDayTextView.text = it.recordDayNum.toString()
        }

        viewModel.memberInformation.observe(this) {
            val cloudInfoPanel = binding.vipCloudStorageInfoWrapper
            val notMemberPanel = binding.vipIntroCardWrapper
            when {
                // A null value means no membership: the intro card shows and both role labels are
                // hidden.
                it == null -> {
                    cloudInfoPanel.root.visibility = View.GONE
                    notMemberPanel.root.visibility = View.VISIBLE
                    binding.simpleProfileContainer.vipLabel.visibility = View.GONE
                    binding.simpleProfileContainer.proLabel.visibility = View.GONE
                }
                else -> {
                    notMemberPanel.root.visibility = View.GONE
                    val maxRenderWidth = DeviceDimensionUtil.convertDpToPixel(150f)
                    // E.g. size 100 and availableSize 40 give 60 used, a fraction of 0.6, a bar
                    // 0.6 of the 150dp width and "40.0%" free. A size of zero or less gives 0
                    // instead of dividing by zero.
                    val usedSize = it.size - it.availableSize
                    val spaceUsed = if (it.size <= 0) 0.0 else usedSize.toDouble() / it.size
                    val spaceAvailable = BigDecimal((1 - spaceUsed) * 100)
                        .setScale(1, BigDecimal.ROUND_DOWN)
                    val lineWidth = maxRenderWidth * spaceUsed
                    // Text and image shares split the used space. For example, used 60 and
                    // textSize 20 give a ratio of 33.33…: the text rounds up to 33.4% and the
                    // image rounds down to 66.6%, so together they show 100.0%. Used space of zero
                    // or less gives a text ratio of 0.
                    val textRatio = if (usedSize <= 0.0) 0.0 else it.textSize.toDouble() / usedSize * 100
                    val textPercentage = BigDecimal(textRatio)
                        .setScale(1, BigDecimal.ROUND_UP)
                    val imagePercentage = BigDecimal(100.0 - textRatio)
                        .setScale(1, BigDecimal.ROUND_DOWN)
                    // roleId 19 shows vipLabel and 18 shows proLabel; any other value leaves both
                    // labels as they were.
                    when (it.roleId) {
                        19L -> {
                            binding.simpleProfileContainer.vipLabel.visibility = View.VISIBLE
                            binding.simpleProfileContainer.proLabel.visibility = View.GONE
                        }
                        18L -> {
                            binding.simpleProfileContainer.proLabel.visibility = View.VISIBLE
                            binding.simpleProfileContainer.vipLabel.visibility = View.GONE
                        }
                    }
                    cloudInfoPanel.root.visibility = View.VISIBLE
                    // A dash replaces the share when there is no text, or no text and no image,
                    // rather than showing a computed 0.0% or 100.0%.
                    cloudInfoPanel.textPercentageTextView.text = "${if (it.textSize <= 0) "-" else "$textPercentage%"}"
                    cloudInfoPanel.imagePercentageTextView.text = "${if (it.imageSize <= 0 && it.textSize <= 0) "-" else "$imagePercentage%"}"
                    cloudInfoPanel.spaceUsedLine.layoutParams.width = lineWidth.toInt()
                    // Changing layoutParams.width in place does not lay the view out again, so
                    // requestLayout is needed for the bar to resize.
                    cloudInfoPanel.spaceUsedLine.requestLayout()
                    cloudInfoPanel.availableSizeTextView.text = "$spaceAvailable%"
                }
            }
        }

        binding.simpleProfileContainer.userInfoWrapper.setOnClickListener {
            // A null login state counts as not logged in and opens the login screen.
            if (viewModel.isLogin.value == true) {
                ProfileActivity.launch(this)
            } else LoginActivity.launch(this)
        }

        binding.vipIntroCardWrapper.memberIntroContainer.setOnClickListener {
            if (viewModel.isLogin.value == true)
                MemberActivity.launch(this)
            else ToastUtil.error("请先登录", 0)
        }
        // This panel is visible only when membership data exists, so no login check is made here.
        binding.vipCloudStorageInfoWrapper.root.setOnClickListener {
            MemberActivity.launch(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the activity comes back from being stopped, such as after profile,
        // login or member screens, so both data sets are fetched again.
        viewModel.loadUserProfile()
        viewModel.fetchMemberInformation()
    }

    /**
     * 初始化选项列表
     */
    private fun initializeOptionList(optionAdapter: OptionAdapter) {
        val optionListView = binding.otherInfoWrapper.otherOptionRecyclerView
        // Dispatches a click by the option's key; logout goes through a confirmation dialog and
        // calls viewModel.logout only on confirm.
        optionAdapter.registerListener {
            when (it.key) {
                Option.LOGOUT -> {
                    SimpleDialog.build(this)
                        .setDialogTitle("提示")
                        .setBody("是否退出登录？")
                        .setPosition(SimpleDialog.Position.CENTER)
                        .onConfirm {
                            viewModel.logout()
                        }
                }
                Option.BUG_FEEDBACK -> FeedbackActivity.launch(this)
                Option.GIVE_FAVORITE -> jump2Market()
                Option.ABOUT_US -> AboutUsActivity.launch(this)
            }
        }
        optionListView.isNestedScrollingEnabled = false
        optionListView.setHasFixedSize(true)
        optionListView.isFocusable = false
        optionListView.adapter = optionAdapter
        // Vertical scrolling is turned off, together with nested scrolling above, so the list
        // never scrolls by itself.
        optionListView.layoutManager = object: LinearLayoutManager(this@AccountActivity) {
            override fun canScrollVertically() = false
        }
    }

    private fun jump2Market() {
        try {
            // Opens this app's own package in a market app; when nothing handles the market
            // scheme, startActivity throws and the catch shows an error toast instead.
            val uri = Uri.parse("market://details?id=${packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.error("当前未安装应用市场", 0)
        }
    }

    /**
     * 生成其他信息列表
     */
    private fun generateOtherOptionList(): ArrayList<Option> {
        // The list starts in a fixed order with logout last, so a logged-in user's logout entry is
        // already present before the first user update.
        return ArrayList<Option>().apply {
            add(Option(R.string.activity_account_about_us, R.drawable.icon_info, Option.ABOUT_US))
            add(Option(R.string.activity_account_bug_feedback, R.drawable.icon_feedback, Option.BUG_FEEDBACK))
            add(Option(R.string.activity_account_give_like, R.drawable.icon_thumb_up, Option.GIVE_FAVORITE))
            add(generateLogoutOption())
        }
    }

    /**
     * Shared by the initial list and the user observer, so a re-added logout entry is identical to
     * the original one.
     */
    private fun generateLogoutOption() = Option(R.string.activity_account_logout, R.drawable.icon_logout, Option.LOGOUT)

}
