package com.quatavel.awesomediary.view.home

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.databinding.FragmentDiariesContainerBinding
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.CloudDiaryLoadedEvent
import com.quatavel.awesomediary.event.MenuOptionChangeEvent
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.view.BaseFragment
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Constructor arguments are not restored if the system re-creates this fragment from saved state;
 * it is then built with the defaults, and the category comes back from its arguments while the
 * menu option starts at ALL, as Home's does.
 */
class DiariesContainerFragment(
    categoryId: String = "0",
    initChecked: MenuOption = MenuOption.ALL
) : BaseFragment() {
    private var binding: FragmentDiariesContainerBinding? = null
    /**
     * 8888L is the fallback user id when no current user is stored.
     */
    private var userId: Long = User.STRANGER_ID
    private var isVip = false
    /**
     * needReload and pause together defer reloads that arrive while the fragment is paused, so
     * they run once in onResume.
     */
    private var needReload = false
    private var pause = false
    /**
     * The running reload, whose flow collector the next reload cancels.
     */
    private var reloadJob: Job? = null

    val categoryId: String
        get() = requireArguments().getString("categoryId", "0")
    var checkedMenuOption = initChecked

    init {
        // Kept in the arguments, which the system restores when it re-creates this fragment.
        arguments = bundleOf("categoryId" to categoryId)
    }

    private val viewModel: DiaryContainerViewModel by lazy {
        ViewModelProvider(this).get(DiaryContainerViewModel::class.java)
    }

    internal lateinit var adapter: DiaryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiariesContainerBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Lets the staggered grid move items between the two columns to close gaps left by uneven
        // item heights.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        adapter = DiaryAdapter()
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        // When items are inserted at the top, as a fresh page load is, the list jumps back to the
        // first item.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    binding!!.recyclerView.scrollToPosition(0)
                }
            }
        })

        reloadDiaries()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        pause = true
    }

    override fun onResume() {
        super.onResume()
        pause = false

        // Catches up on reloads that events asked for while paused.
        if (needReload) {
            reloadDiaries()
            needReload = false
        }
        // Delayed 288 ms so list items, and the syncTag view, have a chance to be laid out before
        // the lookup.
        Handler(context?.mainLooper!!).postDelayed({ showSyncTagTipsIfNotRead() }, 288)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleLoginEvent(event: UserChangeEvent) {
        if (pause) {
            needReload = true
            return
        }
        reloadDiaries()
    }

    /**
     * Delivered on the main thread, as onPause and onResume run, so pause and needReload are read
     * and written on one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCloudDiaryLoadEvent(event: CloudDiaryLoadedEvent) {
        if (pause) {
            needReload = true
            return
        }
        reloadDiaries()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMenuOptionChange(event: MenuOptionChangeEvent) {
        checkedMenuOption = event.option
        reloadDiaries()
    }

    private fun reloadDiaries() {
        launchLifecycleCoroutines {
            // Only the latest reload keeps collecting, so an older flow cannot submit stale diaries.
            reloadJob?.cancel()
            reloadJob = coroutineContext[Job]
            userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            isVip = MemberRepository.isMember()

            // Clearing the adapter first keeps the previous user's or filter's diaries from
            // showing while the new flow loads.
            adapter.submitData(lifecycle, PagingData.empty())
            adapter.notifyDataSetChanged()
            adapter.setIsVip(isVip)

            // Only the COLLECTED option sets the collected filter; any other option loads all
            // diaries of the category.
            val collected = checkedMenuOption == MenuOption.COLLECTED
            viewModel.loadDiariesPagingDataFlow(userId, categoryId, "", false, collected).collect {
                adapter.submitData(it)
            }
        }
    }

    private fun showSyncTagTipsIfNotRead() {
        val syncTag = binding?.recyclerView?.findViewById<View>(R.id.syncTag)
        // No item with a sync tag is on screen, so there is nothing to point the tip at.
        if (syncTag === null)
            return

        launchLifecycleCoroutines {
            val isMember = MemberRepository.isMember()
            val hasRead = DatastoreUtil.getValue(AppPreferenceKeys.HAS_READ_SYNC_TAG_TIPS, false)
            // The tip is shown only to members, and only until the read flag is stored.
            if (isMember and !hasRead) {
                TapTargetView.showFor(
                    context as Activity,
                    TapTarget.forView(
                        syncTag,
                        "数据同步状态",
                        "灰色表示还未上传到云端，黄色表示待同步状态，绿色表示同步成功"
                    )
                        .outerCircleColor(R.color.dark_green)      // Specify a color for the outer circle
                        .outerCircleAlpha(1f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.shadow_green)   // Specify a color for the target circle
                        .titleTextSize(20)                  // Specify the size (in sp) of the title text
                        .titleTextColor(R.color.white)      // Specify the color of the title text
                        .descriptionTextSize(12)            // Specify the size (in sp) of the description text
                        .descriptionTextColor(R.color.white)  // Specify the color of the description text
                        .textColor(R.color.white)// Specify a color for both the title and description text
                        .dimColor(R.color.black) // Specify a color for the dimmed background
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(false)
                        .transparentTarget(true)
                        .targetRadius(40),
                    object : TapTargetView.Listener() {
                        // Saving the read flag on dismissal means the tip appears at most once
                        // after it has been seen.
                        override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                            launchLifecycleCoroutines {
                                DatastoreUtil.setValue(AppPreferenceKeys.HAS_READ_SYNC_TAG_TIPS, true)
                            }
                        }
                    })
            }
        }
    }

}
