/*
 * Stores diaries as two linked rows, a diary row and a content row holding the editor's JSON, and
 * runs each suspend call on the IO dispatcher. Editor saves serialize DiaryInformation with an
 * @Expose-only Gson and hash the JSON with SHA-1. That signature, compared with the stored one,
 * decides whether content is rewritten, the description rebuilt and the content-dirty flag raised.
 * The DiaryVO overloads write data from the cloud and clear both dirty flags, while the list
 * getters pick the current user's rows by upload, trash or dirty state. Creating or deleting a
 * diary touches both rows, joined by contentId.
 */
package com.quatavel.awesomediary.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementChildNode
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.entity.DiaryContent
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.mapper.DiaryMapper
import com.quatavel.awesomediary.pojo.DiaryTemplate
import com.quatavel.awesomediary.repository.query.DiaryQuery
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.vo.DiaryVO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// 8888L 为未登录（陌生人）用户的 id
object DiaryRepository : Repository() {
    /**
     * Page size for the pager built in getDiariesPagingDataFlow.
     */
    private const val PAGE_SIZE: Int = 10
    /**
     * Both DAOs come from the inherited database on first use.
     */
    private val diaryDao by lazy { database.diaryDao() }
    private val diaryContentDao by lazy { database.diaryContentDao() }
    private val gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }

    /**
     * The current user comes from the preference store and falls back to User.STRANGER_ID when
     * none is stored, as in the other getters.
     */
    suspend fun getUnUploadedDiaries(): List<Diary> {
        return withContext(Dispatchers.IO) {
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            diaryDao.getListByUploaded(currentUserId, false)
        }
    }

    /**
     * Asks the DAO for rows with trash set to true and the further flag set to false.
     */
    suspend fun getTrashDiaries(): List<Diary> {
        return withContext(Dispatchers.IO) {
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            diaryDao.getListByCloudDeleteFlag(currentUserId, trash = true, false)
        }
    }

    /**
     * Rows whose dirty flag is true, for the current user.
     */
    suspend fun getDirtyDiaries(): List<Diary> {
        return withContext(Dispatchers.IO) {
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            diaryDao.getListByDirty(currentUserId, true)
        }
    }

    /**
     * Null when no content row has this id.
     */
    suspend fun getDiaryContent(id: Long): DiaryContent? {
        return withContext(Dispatchers.IO) {
            diaryContentDao.getContentById(id)
        }
    }

    /**
     * Mutates the passed diary (title, totalText, contentId, description, signature, id,
     * lastUpdateTime) and returns true when the insert id or update count is positive;
     * information.body must hold a TITLE element, or the !! throws.
     */
    suspend fun save(diary: Diary, information: DiaryInformation): Boolean {
        return withContext(Dispatchers.IO) {
            val titleElement = information.body.find { it.tag == DiaryElementTag.TITLE }!!
            val title = DiaryHelper.getElementPureText(titleElement).toString()
            val nowTime = System.currentTimeMillis()
            // A diary counts as new when no row has its uniqueId; its numeric id plays no part
            // here.
            var isNewDiary = diaryDao.getByUniqueId(diary.uniqueId) == null
            val contentValue = gson.toJson(information)
            // Identical exposed content always gives the same signature, which is what lets the
            // comparisons below skip unchanged content.
            val signature = HashUtil.getSHA1HashCode(contentValue)
            LogUtil.d("Quatavel", "Hash calculate used:${System.currentTimeMillis() - nowTime} ms")
            diary.title = title
            diary.totalText = DiaryHelper.calculateDiaryTextNum(information)

            // A contentId of -1 means no content row yet; a dangling contentId also falls back to
            // a fresh content with id 0, forcing an insert below.
            val content = if (diary.contentId == -1L) {
                DiaryContent(0L, "")
            } else {
                diaryContentDao.getContentById(diary.contentId) ?: DiaryContent(0L, "")
            }

            // On insert the generated id is written back into diary.contentId; an existing content
            // row is rewritten only when the signature changed.
            if (isNewDiary || content.id == 0L) {
                // 创建内容
                content.value = contentValue
                val contentId = diaryContentDao.insert(content)
                diary.contentId = contentId
            } else {
                if (diary.signature != signature) {
                    // 更新内容
                    content.value = contentValue
                    diaryContentDao.update(content)
                }
            }

            // 当内容不一致时更新描述并挂脏数据锁
            if (diary.signature != signature) {
                val subElements = arrayListOf<DiaryElement>()
                var totalTextNum = 0
                var index = 0
                // 摘要最多保留 4 个元素、50 个字
                while (index < information.body.size && subElements.size < Diary.MAX_DESCRIPTION_ELEMENTS_NUM && totalTextNum < 50) {
                    val element = information.body[index]
                    if (!DiaryHelper.isTextElement(element)) {
                        // 如果元素非文字元素，则直接跳过
                        index++
                        continue
                    }

                    // 只保留文字元素
                    if (element.tag == DiaryElementTag.TITLE) {
                        // 摘要不需要保留标题元素
                        index++
                        continue
                    }

                    var cutPosition = -1
                    var cutLength = -1
                    var hasText = false

                    val elementChildren = element.children
                    if (!elementChildren.isNullOrEmpty()) {
                        // 存在子节点
                        // 遍历处理子节点的文字数量
                        for (i in elementChildren.indices) {
                            val childNode = elementChildren[i]
                            // Null or empty children neither count toward the total nor mark the
                            // element as having text.
                            if (childNode.value.isNullOrEmpty()) {
                                continue
                            }
                            hasText = true

                            // Reaching exactly 50 also records a cut; then cutLength equals the
                            // child's length and the substring check below leaves the text whole.
                            if (childNode.value!!.length + totalTextNum >= 50) {
                                // 达到摘要字数上限，记录裁剪位置
                                cutPosition = i
                                cutLength = 50 - totalTextNum
                                totalTextNum = 50
                                break
                            }

                            totalTextNum += childNode.value!!.length
                        }
                    }

                    // Elements with no children, or only empty ones, never enter the description.
                    if (!hasText) {
                        // 没有文字内容，直接跳过不保存
                        index++
                        continue
                    }

                    var newElement = element
                    if (cutPosition != -1) {
                        // 说明元素需要被裁剪，复制一份对象
                        newElement = gson.fromJson(gson.toJson(element), DiaryElement::class.java)
                    }

                    // 裁剪多余的子节点及内容
                    if (cutPosition != -1) {
                        val cutChildNodes = arrayListOf<DiaryElementChildNode>()
                        // Keeps children 0..cutPosition and drops the rest.
                        cutChildNodes.addAll(newElement.children!!.filterIndexed { targetIndex, _ ->
                            targetIndex <= cutPosition
                        })
                        // 裁剪多余文字
                        val targetNode = cutChildNodes[cutPosition]
                        if (!targetNode.value.isNullOrEmpty() && targetNode.value!!.length > cutLength) {
                            targetNode.value =
                                targetNode.value!!.substring(
                                    0,
                                    cutLength
                                )
                        }

                        newElement.children = cutChildNodes
                    }

                    subElements.add(newElement)

                    index++
                }

                // The description is a JSON array of elements; when the signature is unchanged it
                // keeps its previous value.
                diary.description = gson.toJson(subElements)
                // save only ever sets this flag; clearing it is left to update(DiaryVO).
                diary.isContentDirty = true // 内容变动，挂脏数据锁
            }

            // 判断元数据是否发生变化
            if (!isNewDiary) {
                // The previous row is read by id; a new diary keeps whatever isMetaDirty the
                // caller set.
                val oldDiary = diaryDao.getById(diary.id)
                if (oldDiary != null) {
                    val oldDiaryHash = DiaryHelper.calculateMetadataHash(oldDiary)
                    val newDiaryHash = DiaryHelper.calculateMetadataHash(diary)
                    // A change not yet uploaded stays pending
                    diary.isMetaDirty = oldDiary.isMetaDirty || oldDiaryHash != newDiaryHash
                }
            }
            // Must come after both signature comparisons above; assigning it earlier would make
            // them see equal values and skip the content write and description rebuild.
            diary.signature = signature

            if (isNewDiary) {
                // The generated id is written back so the caller's object refers to the stored
                // row.
                val diaryId = diaryDao.insert(diary)
                diary.id = diaryId // 更新 id
                diaryId > 0
            } else {
                // Only existing diaries get a fresh lastUpdateTime; userId, uploaded and trash are
                // not among the values passed to this update.
                diary.lastUpdateTime = Date()
                diaryDao.update(
                    id = diary.id,
                    title = diary.title,
                    uniqueId = diary.uniqueId,
                    signature = diary.signature,
                    totalText = diary.totalText,
                    categoryId = diary.categoryId,
                    weather = diary.weather,
                    description = diary.description,
                    collected = diary.collected,
                    deleted = diary.deleted,
                    lastUpdateTime = diary.lastUpdateTime,
                    representTime = diary.representTime,
                    isMetaDirty = diary.isMetaDirty,
                    isContentDirty = diary.isContentDirty,
                    contentId = diary.contentId
                ) > 0
            }
        }
    }

    /**
     * Stores a diary received from the cloud: the content row is inserted first so its id can go
     * into the diary, and the diary is marked uploaded with both dirty flags cleared.
     */
    suspend fun save(diaryVO: DiaryVO): Boolean {
        return withContext(Dispatchers.IO) {
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            val description = DiaryHelper.generateDiaryDescription(diaryVO)
            val diary = DiaryMapper.toEntity(diaryVO)
            // Missing cloud content is stored as an empty string.
            val diaryContent = DiaryContent(value = diaryVO.content ?: "")

            val contentId = diaryContentDao.insert(diaryContent)
            diary.userId = currentUserId
            diary.description = description
            diary.contentId = contentId
            diary.uploaded = true
            diary.isMetaDirty = false
            diary.isContentDirty = false

            val result = diaryDao.insert(diary)
            LogUtil.d("Quatavel", "Cloud Diary:${diary.uniqueId} save successfully.")


            result > 0
        }
    }

    /**
     * Overwrites the local row with the same uniqueId from cloud data; returns false when no such
     * row exists, or when signatures differ and its content row is missing.
     */
    suspend fun update(diaryVO: DiaryVO): Boolean {
        return withContext(Dispatchers.IO) {
            val diary = diaryDao.getByUniqueId(diaryVO.uniqueId) ?: return@withContext false

            if (diary.signature != diaryVO.signature) {
                // 同步内容
                val diaryContent = diaryContentDao.getContentById(diary.contentId) ?: return@withContext false
                val content = diaryVO.content
                // Content, description and signature are replaced only when signatures differ and
                // the incoming content is non-empty. Metadata is always overwritten and both dirty
                // flags are cleared.
                if (!content.isNullOrEmpty()) {
                    diaryContent.value = content
                    diaryContentDao.update(diaryContent)
                    diary.signature = diaryVO.signature

                    // 更新描述
                    val description = DiaryHelper.generateDiaryDescription(diaryVO)
                    diary.description = description
                }
            }

            diary.title = diaryVO.title
            diary.categoryId = diaryVO.categoryId
            diary.collected = diaryVO.collected
            diary.deleted = diaryVO.deleted
            diary.totalText = diaryVO.totalText
            diary.weather = diaryVO.weather
            diary.representTime = diaryVO.representTime
            diary.lastUpdateTime = diaryVO.lastUpdateTime
            // createTime and lastSyncTime are taken from the cloud copy as well.
            diary.createTime = diaryVO.createTime
            diary.lastSyncTime = diaryVO.lastSyncTime

            diary.isContentDirty = false
            diary.isMetaDirty = false

            // True when at least one row was updated.
            val updateCount = diaryDao.update(diary)
            updateCount > 0
        }
    }

    /**
     * Returns the DAO's row count.
     */
    suspend fun update(diary: Diary): Int {
        return withContext(Dispatchers.IO) {
            diaryDao.update(diary)
        }
    }

    suspend fun getByUniqueId(uniqueId: String): Diary? {
        return withContext(Dispatchers.IO) {
            diaryDao.getByUniqueId(uniqueId)
        }
    }

    /**
     * Null when the content row is missing or its JSON parses to null; each body element gets a
     * newly generated id, so ids differ between calls.
     */
    suspend fun getDiaryInformation(diary: Diary): DiaryInformation? {
        return withContext(Dispatchers.IO) {
            val content = diaryContentDao.getContentById(diary.contentId) ?: return@withContext null
            val information = gson.fromJson(content.value, DiaryInformation::class.java) ?: return@withContext null
            information.body.forEach {
                it.id = HashUtil.generateHashTag()
            }
            information
        }
    }

    /**
     * 删除日记，如果用户为会员，不彻底删除本地日记信息，仅挂上删除标记 [Diary.deleted]，否则彻底删除
     */
    suspend fun deleteTemporarily(diary: Diary): Boolean {
        return withContext(Dispatchers.IO) {
            // For members, the stored row is reloaded by id and only that copy is flagged; returns
            // false if the row is gone, otherwise true without checking the update count.
            if (MemberRepository.isMember()) {
                val cloudDiary = diaryDao.getById(diary.id) ?: return@withContext false
                cloudDiary.deleted = true // 挂上被删除标记
                cloudDiary.trash = true // 同步放入垃圾箱
                cloudDiary.isContentDirty = true // 挂脏数据锁
                diaryDao.update(cloudDiary)
                // Resource records are removed in both branches, since deletePermanently does the
                // same.
                UserResourceRepository.deleteDiaryResources(diary.id)
                true
            } else {
                deletePermanently(diary)
            }
        }
    }

    /**
     * 彻底删除日记
     */
    suspend fun deletePermanently(diary: Diary): Boolean {
        return withContext(Dispatchers.IO) {
            // Steps run in order resources, diary row, content row; an exception is logged and
            // yields false, while steps already done stay done.
            try {
                // 本地删除
                UserResourceRepository.deleteDiaryResources(diary.id)
                diaryDao.delete(diary)
                diaryContentDao.deleteContentById(diary.contentId)
                LogUtil.d("Quatavel", "Diary[${diary.title}] deleted in local")
                true
            } catch (e: Exception) {
                LogUtil.d("Quatavel", "Diary[${diary.title}] delete failed:${e.stackTraceToString()}")
                false
            }
        }
    }

    /**
     * Processes every content row not yet linked: parses it, finds its diary by contentId and
     * stores the boolean from updateDiaryResourceRecords as linked.
     */
    suspend fun linkDiariesResource() {
        return withContext(Dispatchers.IO) {
            // 查询所有未关联过的内容列表
            val contents = diaryContentDao.getContentListByLink(false)

            contents.forEach { content ->
                val information = gson.fromJson(content.value, DiaryInformation::class.java)
                // Ids are assigned through safe calls before the null check, so content that
                // parses to null is passed over without an exception.
                information?.body?.forEach {
                    it.id = HashUtil.generateHashTag()
                }

                if (information == null) {
                    return@forEach
                }

                // Content with unparsable JSON or no owning diary is skipped and stays unlinked,
                // so it is picked up again on the next call.
                val diary = diaryDao.getByContentId(content.id) ?: return@forEach
                val diaryId = diary.id
                // 更新日记内容资源信息
                content.linked = UserResourceRepository.updateDiaryResourceRecords(diaryId, information)
                diaryContentDao.update(content)
            }
        }
    }

    /**
     * 将未登录时的日记迁移到当前用户
     */
    suspend fun migrate() {
        return withContext(Dispatchers.IO) {
            // Does nothing while no user is logged in.
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            if (currentUserId == User.STRANGER_ID) {
                return@withContext
            }
            // Only diary rows are reassigned; content rows are not touched here.
            val oldDiaries = diaryDao.getAllByUserId(User.STRANGER_ID)
            oldDiaries.forEach {
                it.userId = currentUserId
            }
            if (oldDiaries.isNotEmpty()) {
                // The batch update runs only when stranger rows exist.
                diaryDao.batchUpdate(*oldDiaries.toTypedArray())
            }
        }
    }

    suspend fun hasStrangerData(): Boolean {
        return withContext(Dispatchers.IO) {
            // True when any diary still belongs to the not-logged-in user.
            diaryDao.getListByUserId(User.STRANGER_ID).isNotEmpty()
        }
    }

    suspend fun batchUpdateDiariesCategory(newCategoryId: String, oldCategoryId: String, userId: Long): Int {
        return withContext(Dispatchers.IO) {
            // Moves the user's diaries from oldCategoryId to newCategoryId and returns the DAO's
            // count.
            diaryDao.batchUpdateCategoryId(newCategoryId, oldCategoryId, userId)
        }
    }

    suspend fun batchUpdateDiariesUploadedState(uploaded: Boolean, userId: Long): Int {
        return withContext(Dispatchers.IO) {
            // Sets uploaded on every diary of the user and returns the DAO's count.
            diaryDao.batchUpdateUploadedByUserId(uploaded, userId)
        }
    }

    suspend fun getAllDiariesByUser(userId: Long): List<Diary> {
        return withContext(Dispatchers.IO) {
            diaryDao.getAllByUserId(userId)
        }
    }

    /**
     * The factory runs for each new PagingSource, so it reads the query's current field values
     * each time.
     */
    fun getDiariesPagingDataFlow(query: DiaryQuery): Flow<PagingData<Diary>> {
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = 3
            ),
            pagingSourceFactory = {
                val keywords = "%${query.keywords}%"
                val categoryId = if (query.categoryId == "0") {
                    // 不需要设定分类
                    null
                } else {
                    // Any category id other than "0" filters the list; "0" passes null instead.
                    query.categoryId
                }
                diaryDao.getListByQuery(
                    userId = query.userId,
                    categoryId = categoryId,
                    keywords = keywords,
                    deleted = query.deleted,
                    collected = query.collected,
                )
            }
        ).flow
    }

    /**
     * Logs each stranger diary with its parsed content as a DiaryTemplate, using a default Gson
     * that serializes all fields; a missing content row makes the !! throw.
     */
    suspend fun printDiaries() {
        return withContext(Dispatchers.IO) {
            val diaries = diaryDao.getListByUserId(User.STRANGER_ID)

            diaries.forEach { diary ->
                val content = diaryContentDao.getContentById(diary.contentId)
                val information = gson.fromJson(content!!.value, DiaryInformation::class.java)
                val diaryTemplate = DiaryTemplate(diary, information)
                LogUtil.d("Quatavel", "Template")
                val json = Gson().toJson(diaryTemplate)
                LogUtil.d("Quatavel", json)
            }
        }
    }
}
