/*
 * Keeps local diaries, user resources and categories in step with a cloud store from a started
 * background service. Each start pushes pending local changes (new, edited and trashed diaries,
 * unuploaded resources, dirty categories), links diary resources, and then pulls from the cloud
 * unless an earlier pull in this instance finished. The pull pages through server diaries and
 * compares signatures and metadata hashes to pick, per diary, whether the cloud or the local copy
 * wins, then downloads missing resources and categories. An AtomicBoolean keeps pulls from
 * overlapping, and plain fields remember the last posted error and whether the storage-space
 * notice went out. Results reach the UI as EventBus events.
 */
package com.quatavel.awesomediary.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.event.CloudCategoriesLoadedEvent
import com.quatavel.awesomediary.event.CloudDiaryLoadedEvent
import com.quatavel.awesomediary.event.CloudStorageSpaceNotEnoughEvent
import com.quatavel.awesomediary.event.ErrorEvent
import com.quatavel.awesomediary.event.UserChangeEvent
import com.quatavel.awesomediary.exception.InternalServerException
import com.quatavel.awesomediary.network.DiaryApi
import com.quatavel.awesomediary.network.UserCategoryApi
import com.quatavel.awesomediary.network.UserResourceApi
import com.quatavel.awesomediary.pojo.DiaryForm
import com.quatavel.awesomediary.pojo.DiaryPatchForm
import com.quatavel.awesomediary.pojo.UserCategoryForm
import com.quatavel.awesomediary.repository.CategoryRepository
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.repository.UserCategoryRepository
import com.quatavel.awesomediary.repository.UserResourceRepository
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.EventBusUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.vo.ErrorVO
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Runs one upload-then-sync pass per start command, then repeats it for members (runSyncLoop), and
 * another sync on each UserChangeEvent; state flags live only as long as this service instance.
 */
class SynchronizeService : Service() {
    companion object {
        const val LOG_TAG: String = "Sync"
        const val SYNC_INTERVAL: Long = 300000 //sync per 5 minutes
        const val UPLOAD_TICK: Long = 1000 * 15

        /**
         * Each call delivers another onStartCommand, which starts a fresh worker thread for a new
         * pass.
         */
        fun launch(activity: Activity) {
            activity.startService(Intent(activity, SynchronizeService::class.java))
        }
    }

    /**
     * The handler catches failures of coroutines launched here, such as the sync started by
     * handleUserChangeEvent, and logs them so they do not reach the thread's uncaught exception
     * handler.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        LogUtil.e(LOG_TAG, "Synchronize caught exception:" + e.stackTraceToString())
    })
    /**
     * Holds the last service error message posted as an ErrorEvent, so the same message is posted
     * only once in a row.
     */
    private var lastErrorMessage = ""
    private val synchronizing = AtomicBoolean(false)
    /**
     * Never reset, so the storage-space notice is posted at most once per service instance.
     */
    private var hasReadSpaceNotEnoughTips = false
    /**
     * Set only after all three synchronize steps finish and never cleared; once true, process
     * skips the pull and only uploads.
     */
    private var synchronizeSuccess = false

    override fun onBind(intent: Intent): IBinder? = null
    /**
     * START_STICKY lets the system recreate the service after it is killed, and the intent may
     * then be null, which is why it is nullable and never read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        EventBusUtil.register(this)
        // process() suspends on network and database calls, so it runs on its own thread instead
        // of the main thread that delivers onStartCommand. A failed first pass is logged, and the
        // loop still starts.
        Thread {
            runBlocking {
                try {
                    process()
                } catch (e: Exception) {
                    LogUtil.e(LOG_TAG, "Synchronize process caught exception:" + e.stackTraceToString())
                }
                runSyncLoop()
            }
        }.start()

        return START_STICKY;
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * ASYNC delivery runs this off the posting thread. If a pass is already running, synchronize
     * returns at once, so this change is picked up only by a later pass.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun handleUserChangeEvent(event: UserChangeEvent) {
        coroutineScope.launch {
            synchronize()
        }
    }

    /**
     * Uploads run on every call. An exception from the upload phase propagates, so synchronize is
     * not reached in that pass. A non-member pass returns early without setting
     * synchronizeSuccess, so the next call tries the pull again.
     */
    suspend fun process() {
        uploadData2Cloud()
        if (synchronizeSuccess) {
            return
        }
        synchronize()
    }

    /**
     * Order is diaries, resources, categories, then trash removal. A throw in any step skips the
     * later steps, but resource linking in finally still runs before the exception reaches
     * process.
     */
    private suspend fun uploadData2Cloud() {
        try {
            uploadDiaries2Cloud()
            uploadResources2Cloud()
            uploadCategories2Cloud()
            //TODO Make sure that diary backup successfully before delete resources.
            UserResourceRepository.deleteTrash()
        } finally {
            resolveResourceReferences()
        }

    }

    /**
     * Category, resource and diary steps run in this order, and synchronizeSuccess is set only
     * when none of them throws.
     */
    private suspend fun synchronize() {
        // A pass already running makes this call return at once (the flag is tested and set in one
        // step); the finally below clears the flag even when a step throws.
        if (synchronizing.getAndSet(true)) {
            return
        }
        try {
            if (!MemberRepository.isMember()) {
                return
            }
            synchronizeDiaries()
            synchronizeResources()
            synchronizeCategories()
            synchronizeSuccess = true
        } finally {
            synchronizing.set(false)
        }

    }


    private suspend fun resolveResourceReferences() {
        LogUtil.d("DiaryApp", "Start link diary resources")
        DiaryRepository.linkDiariesResource()
        LogUtil.d("DiaryApp", "Link diary resources successfully")
    }

    /**
     * Works in two phases per page. A listing query is used to compare each server diary with its
     * local copy, and a second query with true and the collected ids fetches those diaries again
     * for merging.
     */
    private suspend fun synchronizeDiaries() {
        val currentUserId = DatastoreUtil.getValue(
            AppPreferenceKeys.CURRENT_USER,
            User.STRANGER_ID
        )
        if (currentUserId == User.STRANGER_ID) {
            return
        }
        // Set only for diaries missing locally or with a different signature; metadata-only
        // differences are merged but do not post CloudDiaryLoadedEvent.
        var hasNeSynchronized = false
        var hasCompared = 0L
        var serverCount = 0L
        var page = 1L
        val size = 20L
        /**
         * Compare by signature
         */
        do {
            // page is advanced before the call. A null page ends the loop, on the first page or
            // a later one. Example: total 45 with size 20 gives pages 1, 2, 3 (20, 20, 5) and stops
            // at 45.
            val diaryVoList = DiaryApi.query(page++, size, false)
            if (diaryVoList == null) {
                break
            }
            hasCompared += diaryVoList.list.size
            serverCount = diaryVoList.total
            val needUpdateUniqueIds = ArrayList<String>()
            // A diary is fetched again if it is missing locally, if its signature differs, or if
            // the signatures match but the metadata hashes differ.
            for (diary in diaryVoList.list) {
                val localDiary =
                    DiaryRepository.getByUniqueId(diary.uniqueId)
                if (localDiary == null) {
                    needUpdateUniqueIds.add(diary.uniqueId)
                    hasNeSynchronized = true
                } else if (localDiary.signature != diary.signature) {
                    needUpdateUniqueIds.add(diary.uniqueId)
                    hasNeSynchronized = true
                } else if (DiaryHelper.calculateMetadataHash(localDiary) != DiaryHelper
                        .calculateMetadataHash(diary)
                ) {
                    needUpdateUniqueIds.add(diary.uniqueId)
                }
            }
            if (needUpdateUniqueIds.isNotEmpty()) {
                var diaryList = DiaryApi.query(
                    1,
                    size,
                    true,
                    needUpdateUniqueIds
                )
                // In a do-while, continue jumps to the condition, so the loop moves on to the next
                // page and this page's ids are not retried in this pass.
                if (diaryList == null) {
                    continue
                }
                for (diary in diaryList.list) {
                    val localDiary =
                        DiaryRepository.getByUniqueId(diary.uniqueId)
                    if (localDiary == null) {
                        DiaryRepository.save(diary)
                    } else {
                        // Compare sync times to decide which side's version wins
                        if (localDiary.lastSyncTime < diary.lastSyncTime) {
                            DiaryRepository.update(diary)
                            LogUtil.d(LOG_TAG, "Use cloud version update local")
                        } else if (localDiary.lastSyncTime
                            == diary.lastSyncTime
                        ) {
                            if (localDiary.isContentDirty) {
                                updateCloudDiary(localDiary)
                            } else if (DiaryHelper.calculateMetadataHash(localDiary) !=
                                DiaryHelper
                                    .calculateMetadataHash(diary)
                            ) {
                                DiaryRepository.update(diary)
                            }
                        } else {
                            // Local sync time is newer, so the local copy is pushed; for example,
                            // a local 10:05 against a cloud 10:00 goes to updateCloudDiary.
                            updateCloudDiary(localDiary)
                        }
                    }
                }
            }
        } while (hasCompared < serverCount)
        // The logged count is the server total, not the number of pages read.
        LogUtil.d(LOG_TAG, "Synchronize diaries successfully. Has compared:$serverCount")
        if (hasNeSynchronized) {
            EventBus.getDefault().post(CloudDiaryLoadedEvent(""))
        }
    }

    /**
     * Only downloads records absent locally; an existing local resource is never overwritten from
     * the cloud.
     */
    private suspend fun synchronizeResources() {
        var page = 1L
        val size = 20L
        var hasCompared = 0L
        var total = 0L
        do {
            // page advances only after a non-null response; a failed page ends the loop, on the
            // first page or a later one.
            val diaryResources = UserResourceApi.query(page, size)
            if (diaryResources == null) {
                break
            }
            page++
            total = diaryResources.total
            hasCompared += diaryResources.list.size
            for (resource in diaryResources.list) {
                val localResource =
                    UserResourceRepository.getByUniqueId(resource.uniqueId)
                if (localResource == null) {
                    UserResourceRepository.insert(resource)
                    LogUtil.d(LOG_TAG, "UserResource:${resource.uniqueId} download successfully")
                }
            }
        } while (hasCompared < total)
    }

    /**
     * A null result leaves local categories untouched and posts no event. An
     * InternalServerException with SERVICE_ERROR_CODE triggers an upload of local categories
     * instead; any other exception is dropped without logging.
     */
    private suspend fun synchronizeCategories() {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        if (userId == User.STRANGER_ID) {
            return
        }
        try {
            val userCategories = UserCategoryApi.get()
            if (userCategories == null) {
                return
            }
            // CloudCategoriesLoadedEvent is posted only after this insert returns.
            UserCategoryRepository.insert(userCategories)
            EventBus.getDefault().post(CloudCategoriesLoadedEvent())
            LogUtil.d("DiaryApp", "Categories synchronize successfully")
        } catch (ex: Exception) {
            if (ex is InternalServerException) {
                val error = ex.error
                if (error.code == ErrorVO.SERVICE_ERROR_CODE) {
                    uploadCategories2Cloud()
                }
            }
            return
        }

    }

    /**
     * The repository lookup sits outside the try, so a failure there propagates to
     * uploadData2Cloud and skips trash removal. The signature is the SHA-1 of the category JSON,
     * and the stored lastSyncTime is sent as the base for the save.
     */
    private suspend fun uploadCategories2Cloud() {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        if (userId == User.STRANGER_ID) {
            return
        }
        val localUserCategory = UserCategoryRepository.get(userId)
        try {
            if (!localUserCategory.dirty) {
                return
            }
            val json = CategoryRepository.getUserCategoriesAsJson(userId)
            if (json == null) {
                return
            }
            val signature = HashUtil.getSHA1HashCode(json)
            val userCategoryForm = UserCategoryForm(signature, json, localUserCategory.lastSyncTime)
            val newUserCategory = UserCategoryApi.save(userCategoryForm)
            // A null result leaves dirty set, so the next pass uploads again.
            if (newUserCategory == null) {
                return
            }
            localUserCategory.remoteId = newUserCategory.id
            localUserCategory.lastSyncTime = newUserCategory.time
            localUserCategory.dirty = false
            UserCategoryRepository.update(localUserCategory)
            LogUtil.d("DiaryApp", "Categories upload successfully in ${newUserCategory.time}")
        } catch (ex: Exception) {
            LogUtil.d("DiaryApp", "Upload category process caught exception:${ex.stackTraceToString()}")
        }
    }

    /**
     * Uploads one resource at a time and marks it uploaded only after the call returns. The first
     * failure ends the loop, and the remaining resources stay unuploaded for a later pass.
     */
    private suspend fun uploadResources2Cloud() {
        try {
            val resources = UserResourceRepository.getUnUploadedResources()
            for (resource in resources) {
                UserResourceApi.upload(resource)
                resource.uploaded = true
                UserResourceRepository.update(resource)
                LogUtil.d(LOG_TAG, "User Resource:${resource.uniqueId} upload successfully.")
            }
        } catch (ex: Exception) {
            if (ex is InternalServerException) {
                val errorCode = ex.error.code
                val message = ex.error.message
                // A storage-space error goes to the once-only notice. A service error is posted
                // only when its message differs from the previous one.
                if (errorCode == ErrorVO.CLOUD_STORAGE_SPACE_NOT_ENOUGH_ERROR_CODE) {
                    showCloudSpaceNotEnoughTips()
                } else if (errorCode == ErrorVO.SERVICE_ERROR_CODE && message != this.lastErrorMessage) {
                    this.lastErrorMessage = message
                    EventBus.getDefault().post(ErrorEvent(message))
                }
                LogUtil.e(LOG_TAG, "Resource upload error:${ex.error}")
            } else {
                LogUtil.e(LOG_TAG, "Resource upload Caught exception:${ex.stackTraceToString()}")
            }
        }
    }

    /**
     * The three lists are handled in order: never uploaded, dirty, trashed. The save and update
     * helpers catch their own exceptions, but repository calls here can still throw into
     * uploadData2Cloud.
     */
    private suspend fun uploadDiaries2Cloud() {
        val diaries = DiaryRepository.getUnUploadedDiaries()
        for (diary in diaries) {
            saveDiary2Cloud(diary)
        }
        val updateDiaries = DiaryRepository.getDirtyDiaries()
        for (diary in updateDiaries) {
            updateCloudDiary(diary)
        }
        val deleteDiaries = DiaryRepository.getTrashDiaries()
        for (diary in deleteDiaries) {
            try {
                DiaryApi.delete(diary.remoteId)
                DiaryRepository.deletePermanently(diary)
                LogUtil.d("DiaryApp", "Diary[${diary.title}] deleted successfully in cloud")
            } catch (ex: Exception) {
                // A server-side error still removes the diary locally. Other exceptions, such as
                // network failures, keep it in trash for the next pass.
                if (ex is InternalServerException) {
                    DiaryRepository.deletePermanently(diary)
                }
            }
        }
    }

    /**
     * A diary without stored content returns false without any request. On success the content and
     * metadata dirty flags are cleared together.
     */
    private suspend fun saveDiary2Cloud(diary: Diary): Boolean {
        val diaryContent =
            DiaryRepository.getDiaryContent(diary.contentId)
                ?: return false
        val diaryForm = DiaryForm(
            diary.title,
            diary.uniqueId,
            diary.signature,
            diary.weather,
            diary.totalText,
            diary.representTime,
            diary.createTime,
            diary.lastUpdateTime,
            diary.deleted,
            diary.collected,
            diary.categoryId,
            diaryContent.value
        )
        try {
            val diaryVO = DiaryApi.insert(diaryForm)
            if (diaryVO != null) {
                diary.remoteId = diaryVO.id
                diary.lastSyncTime = diaryVO.time
            } else {
                // With a null response, remoteId stays as it was, the diary is still marked
                // uploaded, and device time becomes its sync time.
                diary.lastSyncTime = Date()
            }
            diary.uploaded = true
            diary.isContentDirty = false
            diary.isMetaDirty = false
            DiaryRepository.update(diary)
            LogUtil.d(
                LOG_TAG,
                "Diary:${diary.title} save successfully in cloud, ${diary.lastSyncTime.time}"
            )
            return true
        } catch (ex: Exception) {
            if (ex is InternalServerException) {
                val error = ex.error
                if (error.code == ErrorVO.CLOUD_STORAGE_SPACE_NOT_ENOUGH_ERROR_CODE) {
                    showCloudSpaceNotEnoughTips()
                } else {
                    LogUtil.d(
                        LOG_TAG,
                        "Sync service caught:${ex.stackTraceToString()}"
                    )
                }
            }
        }
        return false
    }

    /**
     * Metadata is always sent. Content JSON is attached only when the content is dirty, and it
     * stays null if the stored content is missing.
     */
    private suspend fun updateCloudDiary(localDiary: Diary): Boolean {
        val diaryPatchForm = DiaryPatchForm(
            localDiary.title,
            localDiary.uniqueId,
            localDiary.signature,
            localDiary.weather,
            localDiary.totalText,
            localDiary.representTime,
            localDiary.lastUpdateTime,
            localDiary.lastSyncTime,
            localDiary.deleted,
            localDiary.collected,
            localDiary.categoryId,
            null
        )
        LogUtil.d(
            LOG_TAG,
            ("Prepare diary update request, title:" + localDiary.title + ", meta:" +
                    localDiary
                        .isMetaDirty + ", content:" + localDiary.isContentDirty)
        )
        if (localDiary.isContentDirty) {
            val diaryContent =
                DiaryRepository.getDiaryContent(localDiary.contentId)
            diaryPatchForm.json = diaryContent?.value
        }
        try {
            val cloudDiary = DiaryApi.update(localDiary.remoteId, diaryPatchForm)
            // A null response falls back to device time, and both dirty flags are cleared either
            // way.
            if (cloudDiary != null) {
                localDiary.lastSyncTime = cloudDiary.time
            } else {
                localDiary.lastSyncTime = Date()
            }
            localDiary.isContentDirty = false
            localDiary.isMetaDirty = false
            DiaryRepository.update(localDiary)
            LogUtil.d(
                LOG_TAG,
                "Diary:${localDiary.title} update successfully in cloud," +
                        "${localDiary.lastSyncTime.time}"
            )
            return true
        } catch (ex: Exception) {
            if (ex is InternalServerException) {
                val error = ex.error
                when (error.code) {
                    // On a service error, the cloud copy replaces the local diary, so unsent local
                    // edits are dropped.
                    ErrorVO.SERVICE_ERROR_CODE -> {
                        val cloudDiary =
                            DiaryApi.get(localDiary.remoteId)
                        if (cloudDiary != null) {
                            DiaryRepository.update(cloudDiary)
                        }
                    }
                    ErrorVO.CLOUD_STORAGE_SPACE_NOT_ENOUGH_ERROR_CODE -> {
                        showCloudSpaceNotEnoughTips()
                    }
                    else -> {
                        LogUtil.d(
                            LOG_TAG,
                            "Sync service caught:${ex.stackTraceToString()}"
                        )
                    }
                }
            }
        }
        // A failed update always returns false.
        return false
    }


    /**
     * Once the flag is set, later calls return without posting, whichever upload step raised the
     * error.
     */
    private fun showCloudSpaceNotEnoughTips() {
        if (hasReadSpaceNotEnoughTips) {
            return
        }
        hasReadSpaceNotEnoughTips = true
        EventBus.getDefault().post(CloudStorageSpaceNotEnoughEvent())
    }
}
