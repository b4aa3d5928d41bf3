/*
 * Base RecyclerView adapter that gates items by the user's membership role. On construction it
 * reads the stored current user and their cached membership in a Main coroutine, sets userId and
 * currentRole, then rebinds every row. Subclasses call canIUse to allow a resource or to prompt
 * the user. A smaller role id grants more, and role 20 stands for no valid membership.
 */
package com.quatavel.awesomediary.component

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setCancelText
import com.quatavel.awesomediary.component.dialog.setConfirmText
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setIllustrationImage
import com.quatavel.awesomediary.component.dialog.setPosition
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.ToastUtil
import com.quatavel.awesomediary.view.login.LoginActivity
import com.quatavel.awesomediary.view.member.MemberActivity
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    /**
     * Must be set by the subclass before canIUse shows a dialog, and must be an Activity, since it
     * is cast to one there.
     */
    lateinit var context: Context
        protected set
    protected val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Starts at the non-member role, so until loadUserInformation finishes every check in canIUse
     * acts as for a non-member.
     */
    private var currentRole = 20L
    protected var userId = 8888L

    init {
        loadUserInformation()
    }

    /**
     * 根据[Role.id]开启对应等级权益
     */
    protected fun canIUse(resourceRoleId: Long): Boolean {
        // Example: role 10 may use a resource needing 15, while role 15 asking for 10 falls
        // through to the toast.
        if (currentRole <= resourceRoleId) {
            return true
        }
        if (currentRole == 20L) {
            SimpleDialog.build(context as Activity)
                .setIllustrationImage(R.drawable.iilustration_market_launch)
                .setDialogTitle("提示")
                .setBody("由于您当前未开通会员服务，所以无法使用会员专属资源")
                .setPosition(SimpleDialog.Position.CENTER)
                .setConfirmText("了解更多")
                .onConfirm {
                    // 8888 is the fallback id used when no user is stored, so that user is sent to
                    // login instead of the member screen.
                    if (userId == 8888L) {
                        ToastUtil.error("请先登录!", Toast.LENGTH_SHORT)
                        LoginActivity.launch(context as Activity)
                    } else
                        MemberActivity.launch(context as Activity)
                }
                .setCancelText("关闭")
                .show()
        } else {
            if (currentRole > resourceRoleId)
                ToastUtil.error("请提升会员服务等级", Toast.LENGTH_SHORT)
        }
        return false
    }

    fun loadUserInformation() {
        //初始化当前用户等级
        scope.launch {
            userId =
                DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, 8888L) as Long
            val member = MemberRepository.getByUserIdFromCache(userId)
            val today = Date()
            // Membership counts only between its start and end time; a missing cached record or a
            // date outside that window drops the user to role 20.
            if (member == null || today < member.startTime || today > member.endTime) {
                currentRole = 20
            } else {
                currentRole = member.roleId
            }
            //重新触发更新权限
            notifyDataSetChanged()
        }
    }
}
