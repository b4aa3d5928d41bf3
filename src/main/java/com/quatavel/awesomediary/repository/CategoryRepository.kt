/*
 * Wraps the category DAO in suspend functions that run on the IO dispatcher, so callers never
 * block their own thread on database work. Reads return a user's categories as a list or as a JSON
 * array. batchInsert upserts by indexId for the current user read from the datastore. migrate
 * hands guest-owned categories to the signed-in user, and hasStrangerData lets callers check first
 * whether any exist.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.util.DatastoreUtil
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CategoryRepository : Repository() {
    private val categoryDao by lazy { database.categoryDao() }
    private val gson by lazy {
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    /**
     * 获取用户分类列表
     * @param userId 用户id
     * @return Category列表
     */
    suspend fun getUserCategories(userId: Long) = withContext(Dispatchers.IO) {
        categoryDao.getAll(userId)
    }

    /**
     * 获取用户分类列表
     * @param userId 用户id
     * @return JSON形式的用户分类列表
     */
    suspend fun getUserCategoriesAsJson(userId: Long) = withContext(Dispatchers.IO) {
        val categories = categoryDao.getAll(userId)
        // An empty list gives null rather than an empty JSON array, so callers must handle null.
        if (categories.isEmpty()) {
            null
        } else {
            gson.toJson(categories.toTypedArray())
        }
    }

    /**
     * 插入新的分类
     * @param category 新的分类
     */
    suspend fun insert(category: Category) = withContext(Dispatchers.IO) {
        // True only when the DAO returns a positive value.
        categoryDao.insert(category) > 0
    }

    /**
     * 批量插入分类
     * @param categories 分类列表
     */
    suspend fun batchInsert(categories: List<Category>) = withContext(Dispatchers.IO) {
        // 8888 为游客模式下的用户id
        val user = DatastoreUtil.getValue(
            AppPreferenceKeys.CURRENT_USER,
            User.STRANGER_ID
        )

        categories.forEach {
            // Matching is by user and indexId. For example, an incoming indexId "3" named "Work"
            // renames that user's category 3 instead of adding a second one.
            val existing = categoryDao.getByIndexId(user, it.indexId)

            if (existing != null) {
                // 覆盖已有索引下的分类名称
                existing.name = it.name
                categoryDao.update(existing)
            } else {
                // A new Category is built so the incoming userId is ignored and the current user
                // owns the row.
                categoryDao.insert(Category(indexId = it.indexId, name = it.name, userId = user))
            }
        }
    }

    /**
     * 删除分类
     * @param indexId 分类序号
     * @param userId 删除分类的用户id
     */
    suspend fun delete(indexId: String, userId: Long) = withContext(Dispatchers.IO) {
        categoryDao.delete(indexId, userId) > 0
    }

    suspend fun delete(category: Category) = withContext(Dispatchers.IO) {
        categoryDao.delete(category)
    }


    /**
     * 将游客模式下的分类暂时存储在数据库里，等待用户登录后再迁移到账号名下
     */
    suspend fun migrate() = withContext(Dispatchers.IO) {
        val user =
            DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        // Nothing is done while still a guest, since moving guest rows to the guest id would
        // change nothing.
        if (user != User.STRANGER_ID) {
            getUserCategories(User.STRANGER_ID).onEach {
                it.userId = user
            }.let {
                // All guest rows are reassigned in one DAO call; if there are none, it gets no
                // arguments.
                categoryDao.batchUpdate(*it.toTypedArray())
            }
        }
    }

    suspend fun hasStrangerData() = withContext(Dispatchers.IO) {
        categoryDao.getListByUserId(User.STRANGER_ID).isNotEmpty()
    }
}
