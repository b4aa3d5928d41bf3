package com.quatavel.awesomediary.view.payment

import android.view.View
import android.widget.TextView
import com.quatavel.awesomediary.AppDriver
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.network.Accounts
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.view.member.MemberActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 17, buying membership: products from the server, an order on pay, and the billing stand-in's "unpaid". */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @Test
    fun payCreatesAnOrderThatEndsUnpaidAndStartsNoMembership() {
        Accounts.registerAndLogin()
        val member = Robolectric.buildActivity(MemberActivity::class.java).setup().get()
        member.findViewById<View>(R.id.purchaseBtn).performClick()
        val controller = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(member).nextStartedActivity).setup()
        val payment = controller.get()

        // Products of roles 19 and 18, each product's SPUs shortest first; the first of each is checked
        val texts = AppDriver.waitForTexts(payment) { "VIP 会员" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("VIP 会员", "PRO 会员", "云端同步, VIP 素材")))
        assertTrue(texts.toString(), texts.indexOf("月度") < texts.indexOf("年度") && "6.00" in texts)

        val printed = Accounts.backendOutput()
        payment.findViewById<View>(R.id.payBtn).performClick()
        repeat(300) { if (ShadowToast.getTextOfLatestToast() == null) AppDriver.idle() }
        // The checked product and SPU are ordered; Alipay's PayTask does not answer paid (9000) under Robolectric
        val order = Regex("Order (\\d+) created, unpaid: user \\d+, VIP 会员 月度 6.00").find(printed())!!.groupValues[1]
        when (val told = ShadowToast.getTextOfLatestToast()) {
            "您未完成付款" -> assertTrue("PUT /api/v1/alipay/cancel/$order -> 200" in printed())
            else -> assertEquals("付款失败", told)
        }
        assertFalse(runBlocking { MemberRepository.isMember() })

        // Turned: the re-created screen keeps the view model, and paying again shows the loader on it
        ShadowToast.reset()
        val turned = controller.recreate().get()
        AppDriver.waitForTexts(turned) { "VIP 会员" in it }
        turned.findViewById<View>(R.id.payBtn).performClick()
        repeat(300) { if (ShadowToast.getTextOfLatestToast() == null) AppDriver.idle() }
        assertEquals("正在生成订单", turned.window.decorView.findViewById<TextView>(R.id.loadingTextView)?.text?.toString())
    }
}
