/*
 * Keeps the local records of user resource files, and the links between diaries and those files,
 * in step with each diary's image elements and with the current user. Every method runs its
 * database and file work on the IO dispatcher. Where no user id is passed in, the current user is
 * read from the preference store, falling back to the stranger id. save stores resources that are
 * not yet in the database, then calls updateDiaryResourceRecords, which compares the diary's image
 * ids with its existing link rows. Links that are no longer used are dropped, and a resource loses
 * its local file and is marked trash when its last link goes. deleteTrash later clears trashed
 * rows after a server delete call, and migrate hands the stranger's resources to a logged-in user.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.dao.DiaryResourceDao
import com.quatavel.awesomediary.dao.UserResourceDao
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.DiaryResource
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.entity.UserResource
import com.quatavel.awesomediary.network.UserResourceApi
import com.quatavel.awesomediary.pojo.UserResourceDeleteForm
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.vo.UserResourceVO
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserResourceRepository : Repository() {
    /**
     * Both DAOs come from the inherited database and are created on first use.
     */
    private val userResourceDao: UserResourceDao by lazy {
        database.userResourceDao()
    }
    private val diaryResourceDao: DiaryResourceDao by lazy {
        database.diaryResourceDao()
    }

    /**
     * Returns only the current user's rows whose uploaded flag is false.
     */
    suspend fun getUnUploadedResources(): List<UserResource> {
        return withContext(Dispatchers.IO) {
            val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            userResourceDao.getListByUploaded(userId, false)
        }
    }

    suspend fun getByUniqueId(uniqueId: String) = withContext(Dispatchers.IO) {
        userResourceDao.getByUniqueId(uniqueId)
    }

    suspend fun insert(
        userResourceVO: UserResourceVO
    ) = withContext(Dispatchers.IO) {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        // The record is built for a file that already exists remotely, so uploaded starts as true.
        // The local path is filled in only after the download.
        val userResource = UserResource(
            type = userResourceVO.type,
            uniqueId = userResourceVO.uniqueId,
            localAbsolutePath = "",
            userId = userId,
            uploaded = true,
            trash = false,
            createTime = userResourceVO.createTime
        )
        FileUtil.downloadUserFile2Disk(userResource.uniqueId)
        val localURI = FileUtil.getUserResource(userResource.uniqueId)
        val localPath = localURI?.path ?: ""
        // If the file cannot be resolved on disk after the download, nothing is inserted and the
        // call returns Unit.
        if (localPath.isEmpty()) {
            return@withContext
        }

        userResource.localAbsolutePath = localPath
        // Space usage is the size of the downloaded file in bytes.
        userResource.spaceUsage = File(localPath).length()
        userResourceDao.insert(userResource)
    }

    suspend fun update(userResource: UserResource) =
        withContext(Dispatchers.IO) {
            userResourceDao.update(userResource)
        }

    suspend fun save(
        diaryId: Long,
        userId: Long,
        information: DiaryInformation,
        additionalResources: ArrayList<UserResource>
    ) = withContext(Dispatchers.IO) {
        // Holds this user's rows that are already referenced by the diary's non-empty image
        // elements.
        val storedResources = arrayListOf<UserResource>()

        // Collect the stored resources referenced by image elements
        information.body.forEach { unit ->
            if (unit.tag == DiaryElementTag.IMAGE) {
                unit.value?.let { value ->
                    if (value.isNotEmpty()) {
                        val userResource =
                            userResourceDao.getByUniqueId(value, userId)
                        if (userResource != null) {
                            storedResources.add(userResource)
                        }
                    }
                }
            }
        }

        // 以下代码在本地保存数据
        val newResources = HashSet(additionalResources) - HashSet(storedResources)

        // 保存到数据库
        if (newResources.isNotEmpty()) {
            // New resources are those passed in but not found in the database. For example, passed
            // {A, B} with B stored gives {A}. This depends on UserResource equality.
            newResources.forEach { resource ->
                resource.userId = userId
                resource.spaceUsage = FileUtil.getUserResourceFileSize(resource.uniqueId)
            }

            // Ids come back in insertion order, so the loop below assigns them by index. It relies
            // on toTypedArray and forEachIndexed walking the same set in the same order.
            val resourceIds =
                userResourceDao.batchInsert(*newResources.toTypedArray())
            newResources.forEachIndexed { index: Int, resource: UserResource -> resource.id = resourceIds[index] }
            storedResources.addAll(newResources)
        }

        // 更新记录，主要是 DiaryResource
        updateDiaryResourceRecords(diaryId, information)
    }

    suspend fun updateDiaryResourceRecords(
        diaryId: Long,
        information: DiaryInformation
    ) = withContext(Dispatchers.IO) {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        // Collects image unique ids in body order. Duplicates stay in the list.
        val uniqueIds = arrayListOf<String>()
        information.body.forEach { unit ->
            if (unit.tag == DiaryElementTag.IMAGE) {
                unit.value?.let { value ->
                    if (value.isNotEmpty()) {
                        uniqueIds.add(value)
                    }
                }
            }
        }

        // This lookup is by unique id only and is not filtered by user.
        val userResources = userResourceDao.getListByUniqueIdList(uniqueIds)
        val resourceIdUniqueIdMap = hashMapOf<Long, String>()
        val uniqueIdResourceIdMap = hashMapOf<String, Long>()
        userResources.forEach { userResource ->
            resourceIdUniqueIdMap[userResource.id] = userResource.uniqueId
            uniqueIdResourceIdMap[userResource.uniqueId] = userResource.id
        }
        val diaryResources = arrayListOf<DiaryResource>()

        // 删除旧的 DiaryResource 的记录
        val oldResourceIds = arrayListOf<Long>()
        // A link whose resource is not among the current images is queued for removal. A matching
        // link removes its id from uniqueIds, so only ids that still need a link remain. Example:
        // links to resources 1 (a) and 2 (b) with images [b, c] queue 1 and leave [c].
        diaryResourceDao.getListByDiaryId(diaryId).forEach { diaryResource ->
            // 如果最新的资源 Uri 在旧表中存在 -> 不做处理
            // 否则 -> 删除，进行批量删除过程
            val uniqueId = resourceIdUniqueIdMap[diaryResource.resourceId]
            if (uniqueId.isNullOrEmpty()) {
                oldResourceIds.add(diaryResource.resourceId)
            } else {
                uniqueIds.remove(uniqueId)
            }
        }
        if (oldResourceIds.isNotEmpty()) {
            oldResourceIds.forEach { resourceId ->
                val total = diaryResourceDao.getResourceReferenceNum(resourceId)
                val diaryResource = DiaryResource(diaryId = diaryId, resourceId = resourceId)
                diaryResourceDao.delete(diaryResource)

                // 如果是最后一个引用 -> 删除
                if (total == 1) {
                    // The row is kept as trash, not deleted, so deleteTrash can later remove it on
                    // the server. The local file is removed right away.
                    userResourceDao.getById(resourceId, userId)
                        ?.also { resource: UserResource ->
                            resource.trash = true
                            FileUtil.deleteResource(resource.uniqueId, true)
                            // 不直接 delete, 而是标记为 trash = true
                            userResourceDao.update(resource)
                        }
                }
            }
        }

        // 将新的 unique id 进行保存
        if (uniqueIds.isNotEmpty()) {
            uniqueIds.forEach {
                // Ids with no database row are skipped silently.
                uniqueIdResourceIdMap[it]?.let { id ->
                    diaryResources.add(DiaryResource(diaryId = diaryId, resourceId = id))
                }
            }
            diaryResourceDao.batchInsert(*diaryResources.toTypedArray())
        }
        // Returns true when no new link had to be written.
        uniqueIds.isEmpty()
    }

    /**
     * Sets the uploaded flag on every resource of the given user at once.
     */
    suspend fun batchUpdateResourceUploadedState(
        uploaded: Boolean,
        userId: Long
    ) = withContext(Dispatchers.IO) {
        userResourceDao.batchUpdateUploadedByUserId(uploaded, userId)
    }

    // 将游客的资源转成当前登录用户的资源
    suspend fun migrate() = withContext(Dispatchers.IO) {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        // A stranger has no one to migrate to, so nothing changes.
        if (userId == User.STRANGER_ID) {
            return@withContext
        }

        val strangerResources = userResourceDao.getListByUserId(User.STRANGER_ID)
        strangerResources.forEach {
            it.userId = userId
        }
        userResourceDao.batchUpdate(*strangerResources.toTypedArray())

        // File migration runs only after the rows have been reassigned.
        FileUtil.migrate()
    }

    suspend fun hasStrangerData() = withContext(Dispatchers.IO) {
        userResourceDao.getListByUserId(User.STRANGER_ID).isNotEmpty()
    }

    suspend fun deleteDiaryResources(diaryId: Long) =
        withContext(Dispatchers.IO) {
            val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            // Members keep a trash row so the server copy can be deleted later. For other users
            // the row is removed outright.
            val isMember = MemberRepository.isMember()
            diaryResourceDao.getListByDiaryId(diaryId).forEach { resource: DiaryResource ->
                val resourceId = resource.resourceId
                // Only resources linked by this diary alone are handled. Resources still
                // referenced by other diaries are left as they are.
                if (diaryResourceDao.getResourceReferenceNum(resourceId) == 1) {
                    diaryResourceDao.deleteByResourceId(resourceId)
                    // Skips to the next link when the resource does not belong to the current
                    // user. The link row has already been deleted by then.
                    val userResource = userResourceDao.getById(resourceId, userId) ?: return@forEach
                    FileUtil.deleteResource(userResource.uniqueId, true)
                    if (isMember) {
                        userResource.trash = true
                        userResourceDao.update(userResource)
                    } else {
                        userResourceDao.delete(userResource)
                    }
                }
            }
        }

    suspend fun deleteTrash() = withContext(Dispatchers.IO) {
        val userId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        val uniqueIds = userResourceDao.getListByTrash(userId, true)
            .map { it.uniqueId }
        if (uniqueIds.isNotEmpty()) {
            // The server is asked first. If this call throws, the local trash rows are not deleted
            // and stay for a later attempt.
            UserResourceApi.delete(UserResourceDeleteForm(uniqueIds))
            userResourceDao.deleteByTrash(userId, true)
        }
    }
}
