/*
 * Builds the diary home screen. It asks for storage permission and shows a one-time storage
 * warning, then wires the avatar, menu, create button and a category tab bar to a ViewPager of
 * diary pages. Categories and the user profile come from HomeViewModel LiveData. The category
 * observer brings the tab bar and the shared categoryList in line with the stored categories, then
 * refreshes the pager adapter once. Profile and categories are reloaded on onRestart and, for the
 * profile, on UserChangeEvent. A member-expiry reminder shows at most once per day during the last
 * three days of a membership.
 */
package com.quatavel.awesomediary.view.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryCategory
import com.quatavel.awesomediary.component.categorydialog.DiaryCategoryBottomSheetDialog
import com.quatavel.awesomediary.component.dialog.SimpleDialog
import com.quatavel.awesomediary.component.dialog.enableClickMaskClosingFeature
import com.quatavel.awesomediary.component.dialog.onCancel
import com.quatavel.awesomediary.component.dialog.onConfirm
import com.quatavel.awesomediary.component.dialog.setBody
import com.quatavel.awesomediary.component.dialog.setCancelText
import com.quatavel.awesomediary.component.dialog.setConfirmText
import com.quatavel.awesomediary.component.dialog.setDialogTitle
import com.quatavel.awesomediary.component.dialog.setIllustrationImage
import com.quatavel.awesomediary.component.dialog.setPosition
import com.quatavel.awesomediary.component.simpletabbar.SimpleTabPagerMediator
import com.quatavel.awesomediary.component.simpletabbar.Tab
import com.quatavel.awesomediary.databinding.ActivityHomeBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.MenuOptionChangeEvent
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.DateUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.PermissionUtil
import com.quatavel.awesomediary.view.BaseActivity
import com.quatavel.awesomediary.view.account.AccountActivity
import com.quatavel.awesomediary.view.member.MemberActivity
import com.quatavel.awesomediary.view.workspace.WorkspaceActivity
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : BaseActivity() {
    private lateinit var binding: ActivityHomeBinding

    /**
     * Created lazily through HomeViewModelFactory on first use, so it is scoped to this activity's
     * ViewModelStore and survives configuration changes.
     */
    private val viewModel: HomeViewModel
            by lazy {
                ViewModelProvider(this, HomeViewModelFactory()).get(HomeViewModel::class.java)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before the views are wired. Each outcome ends in a dialog or a settings prompt, or
        // closes the activity.
        checkStoragePermission()

        binding.createBtn
            .setOnClickListener {
                WorkspaceActivity.launchEditorActivity(this)
            }

        // 设置事件监听器
        binding.actionBar
            .registerAvatarClickListener {
                AccountActivity.launch(this)
            }

        // 配置ViewPager
        val categoryList = ArrayList<DiaryCategory>().apply {
            // Id "0" is the in-memory "all" bucket and is never stored. The observer below always
            // keeps it, so this first page and tab cannot be deleted. The adapter holds this same
            // list object, and the observer changes it in place.
            this.add(DiaryCategory("0", "全部"))
        }
        val diaryCategoryAdapter = ViewPagerAdapter(
            this,
            categoryList,
            MenuOption.ALL
        )

        binding.viewPager.apply {
            adapter = diaryCategoryAdapter
            offscreenPageLimit = 28
        }
        // The mediator links the tab bar and the pager so selecting one moves the other.
        SimpleTabPagerMediator(binding.simpleTabBar, binding.viewPager)
            .attach()

        binding.simpleTabBar
            .initialize(
                tabs = ArrayList<Tab>().apply {
                    this.add(Tab(id = "0", name = "全部"))
                }
            )

        // 注册创建分类或管理分类的监听器
        val diaryCategoryDialog = DiaryCategoryBottomSheetDialog("0", false)
        // Dismissing the category sheet reloads categories, so tabs created, renamed or deleted
        // there reach the observer below.
        diaryCategoryDialog.registerOperationListener(
            object : DiaryCategoryBottomSheetDialog.Listener {
                override fun onDismiss() {
                    viewModel.loadCategories()
                }

                override fun onCategoryChecked(category: DiaryCategory) {

                }
            }
        )

        binding.simpleTabBar
            .registerToolBtnClickListener {
                diaryCategoryDialog.show(supportFragmentManager, diaryCategoryDialog.tag)
            }

        // 注册切换菜单选项的监听器
        val menuBottomSheetDialog = MenuBottomSheetDialog()
        menuBottomSheetDialog
            .registerListener {
                binding.actionBar.onMenuChecked(it)
                diaryCategoryAdapter.setCheckedMenuOption(it.option)
                EventBus.getDefault().post(MenuOptionChangeEvent(it.option))
            }

        binding.actionBar
            .registerMenuClickListener {
                menuBottomSheetDialog
                    .show(supportFragmentManager, menuBottomSheetDialog.tag)
            }

        // 加载分类
        // binding.simpleTabBar 中新增或删除已经加载的分类
        val liveDataCategories = viewModel.categories
        // Reconciles tabs with the stored list in two passes: first update or add, then delete.
        // Example: rendered tabs {0, a:"Work"} and stored [a:"Job", b:"Life"]. Tab a gets a new
        // name through updateTab, and b is added as a tab and appended to categoryList. The id set
        // becomes {0, a, b}, so the delete pass removes nothing, and the adapter is notified once.
        // An empty stored list leaves only the "0" tab.
        liveDataCategories.observe(this, Observer { persist ->
            // 是否需要触发ViewPager更新
            var triggerReload = false

            // 当前被TabBar渲染的分类
            val rendered = binding.simpleTabBar.getRenderedTabMap()
            // 筛选出最新的分类列表
            val currentCategoryIdSet = HashSet<String>()
            val currentCategoryMap = HashMap<String, Category>()

            // 内存容器中"全部"分类无需持久化存储
            currentCategoryIdSet.add("0")

            // Only the tab bar is updated on a rename. On an addition, the tab bar and
            // categoryList are both appended, so new pages always go at the end.
            for (category in persist) {
                // 判断分类是否已在 simpleTabBar 中
                val tabExist = rendered.containsKey(category.indexId)

                // 构建筛选出的分类列表
                currentCategoryIdSet.add(category.indexId)
                currentCategoryMap[category.indexId] = category

                // A tab found under this id is compared on id and name. Only a difference triggers
                // an update, so unchanged categories cause no redraw.
                if (tabExist) {
                    // 检查同 Id 的分类是否有更新
                    val tab = rendered[category.indexId]
                    if (tab != null) {
                        val isEqual = tab.id == category.indexId
                                && tab.name == category.name
                        if (!isEqual) {
                            // 更新分类
                            val newTab = Tab(id = category.indexId, name = category.name)
                            binding.simpleTabBar.updateTab(newTab)

                            // 标识 categoryList 需要同步更新
                            triggerReload = true
                        }
                    }
                } else {
                    // 新增分类
                    val newTab = Tab(id = category.indexId, name = category.name)
                    binding.simpleTabBar.addTab(newTab)

                    // 同步新增到 categoryList
                    categoryList.add(DiaryCategory(category.indexId, category.name))

                    // 标识 categoryList 需要同步更新
                    triggerReload = true
                }
            }

            // 检查被删除的分类，对 currentCategoryIdSet 进行补集计算，筛选出已经被删除的分类
            // 已经被删除的分组
            val removeCategoryList = ArrayList<DiaryCategory>()
            // Deletions are collected first and applied afterwards, so the tab bar is not changed
            // while its rendered list is being iterated. Tabs added in the first pass are in
            // currentCategoryIdSet and stay.
            val currentDisplayed = binding.simpleTabBar.getRenderedTabList()
            for (tab in currentDisplayed) {
                if (!currentCategoryIdSet.contains(tab.id)) {
                    removeCategoryList.add(DiaryCategory(tab.id, tab.name))
                }
            }

            if (removeCategoryList.isNotEmpty()) {

                for (category in removeCategoryList) {
                    binding.simpleTabBar.deleteTabById(category.id)

                    // The page entry is matched by id. If the list has no entry with that id, only
                    // the tab is removed.
                    val pageCategory = categoryList.find {
                        it.id == category.id
                    }
                    if (pageCategory != null) {
                        categoryList.remove(pageCategory)
                    }

                    // 标识 categoryList 需要同步更新
                    triggerReload = true
                }
            }

            // A single notifyDataSetChanged covers every update, addition and removal made in this
            // pass.
            if (triggerReload) {
                diaryCategoryAdapter.notifyDataSetChanged()
            }
        })

        // A null user is ignored. The stranger id gets the generic account icon. Any other user
        // gets their avatar URL when avatar is non-empty, otherwise a drawable chosen by gender,
        // where true picks avatar_boy.
        viewModel.user.observe(this, Observer { user ->
            if (user == null) {
                return@Observer
            }

            if (user.id == User.STRANGER_ID) {
                binding.actionBar.setAvatarIcon(R.drawable.icon_account_circle)
            } else {
                if (user.avatar.isNotEmpty()) {
                    val url = FileUtil.getAvatarUrl(
                        user.avatar
                    )

                    // 设置头像
                    binding.actionBar.setAvatarIcon(
                        url
                    )
                } else {
                    val avatar = if (user.gender) {
                        R.drawable.avatar_boy
                    } else {
                        R.drawable.avatar_girl
                    }

                    binding.actionBar.setAvatarIcon(avatar)
                }
            }
        })

        // Triggers the first emission for the user observer registered above.
        viewModel.loadUserProfile()

        // 判断会员服务状态是否需要提醒用户续费
        checkMemberServiceTime()
    }

    /**
     * When the permission is missing, an explanation dialog comes first. Confirming requests the
     * permission: a grant leads to the storage tips, and a denial leads to the settings prompt.
     * Cancelling closes the activity. When the permission is already held, the tips check runs
     * straight away.
     */
    private fun checkStoragePermission() {
        val granted = PermissionUtil.isGranted(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        if (!granted) {
            SimpleDialog.build(this)
                .setDialogTitle("使用声明")
                .setIllustrationImage(
                    R.drawable.illustration_welcome
                )
                .setBody(
                    "欢迎使用墨语，墨语是一款十分注重用户隐私安全的APP，" +
                            "我们不会向您过分索取非必要权限，"
                            + "由于所有的日记数据都是存储在手机存储中，" +
                            "所以我们需要您开放数据存储访问权限，" +
                            "以此来存储日记数据，"
                            + "希望您能够理解，谢谢~"
                )
                .setConfirmText("我理解:)")
                .setCancelText("残忍拒绝")
                .setPosition(SimpleDialog.Position.CENTER)
                .onConfirm {
                    PermissionUtil.requestPermission(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) { granted, _ ->
                        if (granted) {
                            showStorageTipsIfNotRead()
                        } else {
                            showGrantPermissionTips()
                        }
                    }
                }
                .onCancel {
                    finish()
                }
        } else {
            showStorageTipsIfNotRead()
        }
    }

    /**
     * Confirm and cancel both open this app's system details page, so dismissing with either
     * button still leads the user to settings. A failure to start that screen is only printed.
     */
    public fun showGrantPermissionTips() {
        SimpleDialog.build(this)
            .setBody("请在应用设置中开放应用存储权限")
            .onConfirm {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", this@HomeActivity.packageName, null)
                intent.data = uri
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.onCancel {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", this@HomeActivity.packageName, null)
                intent.data = uri
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * The flag is read inside a lifecycle coroutine because the preference store is read in a
     * coroutine. Either button sets the flag to true, so after the user taps one the warning never
     * shows again.
     */
    public fun showStorageTipsIfNotRead() {
        launchLifecycleCoroutines {
            val hasRead = DatastoreUtil.getValue(AppPreferenceKeys.HAS_READ_STORAGE_TIPS, false)

            if (!hasRead) {
                SimpleDialog.build(this@HomeActivity)
                    .setIllustrationImage(R.drawable.illustration_warngin)
                    .setDialogTitle("重要提示")
                    .setBody(
                        "请勿使用数据清理软件清除应用数据，" +
                                "数据清除以后将会导致日记数据丢失，" +
                                "请勿清理缓存请勿清理缓存请勿清理缓存"
                    )
                    .setPosition(SimpleDialog.Position.CENTER)
                    .onConfirm {
                        launchLifecycleCoroutines {
                            DatastoreUtil.setValue(AppPreferenceKeys.HAS_READ_STORAGE_TIPS, true)
                        }
                    }
                    .onCancel {
                        launchLifecycleCoroutines {
                            DatastoreUtil.setValue(AppPreferenceKeys.HAS_READ_STORAGE_TIPS, true)
                        }
                    }
            }
        }
    }

    private fun checkMemberServiceTime() {
        launchLifecycleCoroutines {
            // One day in milliseconds, 86,400,000, which fits in an Int. Three times that,
            // 259,200,000, also fits, and both widen to Long in the comparisons below.
            val fullTime = 1 * 24 * 60 * 60 * 1000

            // 8888L is the default when CURRENT_USER is unset. Getting it back ends the check with
            // no reminder.
            val currentUserId = DatastoreUtil.getValue(
                AppPreferenceKeys.CURRENT_USER,
                8888L
            )

            if (currentUserId == 8888L) {
                return@launchLifecycleCoroutines
            }

            val memberEntity = MemberRepository.getByUserIdFromCache(currentUserId)
            val current = Date()
            // No reminder when there is no cached member record or the membership has already
            // ended.
            if (memberEntity == null || current > memberEntity.endTime) {
                return@launchLifecycleCoroutines
            }

            // When no reminder has ever been recorded, the membership start time is used, so a
            // membership older than one day can be reminded on its first qualifying launch.
            val lastHint = DatastoreUtil.getValue(
                AppPreferenceKeys.LAST_HINT_TIME_OF_PURCHASE_VIP,
                memberEntity.startTime.time
            )

            // Both conditions must hold: under three days to expiry, and at least one day since
            // the last reminder. Example: expiry in 2 days and last hint 25 hours ago gives 2 days
            // < 3 days and 25 h ≥ 24 h, so the dialog shows. A last hint 10 hours ago suppresses
            // it.
            if ((memberEntity.endTime.time - current.time) < (3 * fullTime) && (current.time - lastHint) >= fullTime) {
                val dateText = DateUtil.format(memberEntity.endTime)
                SimpleDialog.build(this@HomeActivity)
                    .setDialogTitle("提示")
                    .setIllustrationImage(R.drawable.illustration_sad)
                    .setPosition(SimpleDialog.Position.CENTER)
                    .setBody("会员服务将于${dateText}日到期，请记得及时续费哦~")
                    .enableClickMaskClosingFeature()
                    .onConfirm {
                        MemberActivity.launch(this@HomeActivity)
                    }

                // The hint time is saved as soon as the dialog is built, whatever the user taps.
                // The next reminder is therefore at least a day away.
                DatastoreUtil.setValue(
                    AppPreferenceKeys.LAST_HINT_TIME_OF_PURCHASE_VIP,
                    current.time
                )
            }
        }
    }

    /**
     * Delivered on the main thread, so the reload and the LiveData update that follows run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleUserChangeEvent(event: UserChangeEvent) {
        viewModel.loadUserProfile()
    }

    /**
     * Runs when the activity comes back from being stopped, for example after returning from the
     * account or editor screens. It picks up category and profile changes made while it was
     * hidden.
     */
    override fun onRestart() {
        super.onRestart()

        viewModel.loadCategories()
        viewModel.loadUserProfile()
    }
}
