/*
 * Shows the user's membership screen: their name, a membership card or a plain user card, and a
 * fixed two-column grid of four privileges. In onCreate the screen binds its layout, shows the
 * refresh spinner, wires up the purchase button and grid, and then observes the view model's user
 * and member data. Each member value hides the spinner and chooses which card to show.
 * Pull-to-refresh and returning to the screen both call refresh(false), which feeds the same
 * observers.
 */
package com.quatavel.awesomediary.view.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.dividerdialog.GridSpacingItemDecoration
import com.quatavel.awesomediary.databinding.ActivityMemberBinding
import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.util.DateUtil
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.payment.PaymentActivity
import java.util.Date
import java.util.LinkedList

class MemberActivity : BaseActivity() {
  private lateinit var binding: ActivityMemberBinding

  /**
   * Created on first access, which happens in onCreate after the binding exists. The view model is
   * scoped to this activity through ViewModelProvider.
   */
  private val viewModel: MemberViewModel by lazy {
    ViewModelProvider(this, MemberViewModelFactory()).get(MemberViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityMemberBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The spinner stays visible until the first member value arrives and the observer clears it.
    binding.swiperRefresh.isRefreshing = true
    binding.purchaseBtn.setOnClickListener { PaymentActivity.launch(this) }

    // privilege recycler view settings
    val privilegeAdapter = PrivilegeAdapter(privileges)
    val layoutManager = object : GridLayoutManager(this, 2) {
      // not allow the child scroll vertically
      override fun canScrollVertically() = false
    }
    binding.privilegeRecyclerView.layoutManager = layoutManager
    binding.privilegeRecyclerView.adapter = privilegeAdapter
    binding.privilegeRecyclerView.isNestedScrollingEnabled = false
    binding.privilegeRecyclerView.setHasFixedSize(true)
    binding.privilegeRecyclerView.isFocusable = false
    binding.privilegeRecyclerView.addItemDecoration(
      GridSpacingItemDecoration(
        2,
        50,
        false
      )
    )

    // A null user leaves the name text unchanged.
    viewModel.user.observe(this, Observer {
      it?.run { binding.memberNameTextView.text = it.name }
    })

    viewModel.member.observe(this, Observer {
      binding.swiperRefresh.isRefreshing = false
      binding.swiperRefresh.isRefreshing = false
      val date = Date()
      // The member card shows only when the current time lies within startTime to endTime, both
      // ends included. A null member, or a time before the start or after the end, shows the user
      // card.
      if (it == null || date < it.startTime || date > it.endTime) {
        showUserCard()
      } else {
        showMemberCard(it)
      }
    })

    binding.swiperRefresh.setOnRefreshListener {
      viewModel.refresh(false)
    }
  }

  /**
   * onRestart runs when the stopped screen comes back, for example after the payment screen, so
   * the membership is loaded again.
   */
  override fun onRestart() {
    super.onRestart()
    binding.swiperRefresh.isRefreshing = true
    viewModel.refresh(false)
  }

  private fun showMemberCard(member: Member) {
    // Role id 19 maps to VIP and 18 maps to PRO. Any other id shows as USER.
    val role = if (member.roleId == 19L) {
      "VIP"
    } else if (member.roleId == 18L) {
      "PRO"
    } else {
      "USER"
    }

    val cardBg = when (role) {
      "USER" -> R.drawable.ink_bg_blue
      "VIP" -> R.drawable.ink_bg_blue
      "PRO" -> R.drawable.ink_bg_purple
      else -> R.drawable.ink_bg_blue
    }

    val maxMinTagWidth = DeviceDimensionUtil.convertDpToPixel(150f)
    // This is the used fraction of the storage quota scaled to the bar's maximum width. For
    // example, size 100 with availableSize 25 gives 0.75, and if 150dp converts to 300 px the bar
    // is 225 px wide.
    val minBgWidth = (member.size - member.availableSize).toDouble() /
        member.size * maxMinTagWidth

    binding.spaceUsedLine.layoutParams.width = minBgWidth.toInt()

    binding.roleNameTextView.text = role
    binding.cardImageView.setImageResource(cardBg)
    binding.serviceEndTime.text = DateUtil.format(member.endTime)
    // The member card sets the renewal label on the button, and showUserCard sets the sign-up
    // label.
    binding.purchaseBtn.text = "续费会员"

    binding.memberCard.visibility = View.VISIBLE
    binding.userCard.visibility = View.GONE
  }

  private fun showUserCard() {
    binding.memberCard.visibility = View.GONE
    binding.userCard.visibility = View.VISIBLE
    binding.purchaseBtn.text = "开通会员"
  }

  companion object {
    fun launch(activity: Activity) {
      val intent = Intent(activity, MemberActivity::class.java)
      activity.startActivity(intent)
    }
  }

  /**
   * The getter builds a new list on every read; onCreate reads it once. Ids 1 to 4 follow the
   * display order.
   */
  private val privileges: List<Privilege>
    get() {
      val result = LinkedList<Privilege>()
      val cloudTitle = getString(R.string.activity_member_vip_feat_cloud_sync)
      val cloudIntro = getString(R.string.activity_member_vip_feat_cloud_sync_intro)
      result.add(
        Privilege(
          1,
          cloudTitle,
          cloudIntro, R.drawable.illustration_privilege_server
        )
      )

      val textBorderTitle = getString(R.string.activity_member_vip_feat_text_border)
      val textBorderIntro = getString(R.string.activity_member_vip_feat_text_border_intro)
      result.add(
        Privilege(
          2,
          textBorderTitle,
          textBorderIntro, R.drawable.illustration_privilege_border
        )
      )

      val dividerTitle = getString(R.string.activity_member_vip_feat_divider)
      val dividerIntro = getString(R.string.activity_member_vip_feat_img_divider_intro)
      result.add(
        Privilege(
          3,
          dividerTitle,
          dividerIntro, R.drawable.illustration_privilege_divider
        )
      )


      val colorfulBgTitle = getString(R.string.activity_member_vip_feat_colorful_bg)
      val colorfulBgIntro = getString(R.string.activity_member_vip_feat_colorful_bg_intro)
      result.add(
        Privilege(
          4,
          colorfulBgTitle,
          colorfulBgIntro, R.drawable.illustration_privilege_background
        )
      )

      return result
    }
}
