/*
 * Keeps one metadata row per user that records a SHA-1 signature of that user's category list and
 * a dirty flag meaning "needs upload". get creates the row on first access, insert merges a row
 * received from the server, and recalculateCategoryMetadata refreshes the signature after local
 * category edits. updateUploadedState records whether an upload succeeded. All methods share the
 * same DAO and Gson instance and run their database work on Dispatchers.IO.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.dao.UserCategoryDao
import com.quatavel.awesomediary.datastore.AppPreferenceKeys
import com.quatavel.awesomediary.entity.Category
import com.quatavel.awesomediary.entity.User
import com.quatavel.awesomediary.entity.UserCategory
import com.quatavel.awesomediary.util.DatastoreUtil
import com.quatavel.awesomediary.util.HashUtil
import com.quatavel.awesomediary.vo.UserCategoryVO
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserCategoryRepository : Repository() {

    /**
     * Resolved from the inherited database the first time it is used.
     */
    private val userCategoryDao: UserCategoryDao by lazy {
        database.userCategoryDao()
    }

    /**
     * Only Expose-annotated fields are serialized, both for signatures and for parsing remote
     * JSON. Changing those annotations on Category therefore changes every computed signature.
     */
    private val gson: Gson by lazy {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }


    //========================================================================================
    // Main block: for local data retrieval and update
    //========================================================================================
    suspend fun get(userId: Long) = withContext(Dispatchers.IO) {
        // Returns the stored row if present; otherwise builds one from the current categories,
        // marked dirty so it gets uploaded, with remoteId 0 because no server copy is known yet.
        userCategoryDao.getByUserId(userId) ?: run {
            val userCategories = CategoryRepository.getUserCategories(userId)

            val arrayOfCategory = userCategories.toTypedArray()
            val json = gson.toJson(arrayOfCategory)
            // The hash covers the serialized array, so a change in category order or in any
            // exposed field gives a different signature.
            val signature = HashUtil.getSHA1HashCode(json)

            val userCategory = UserCategory(userId = userId, signature = signature, dirty = true, remoteId = 0L)
            val rowId = userCategoryDao.insert(userCategory)
            // Insert returns the new row id; copying it onto the object lets callers pass it to
            // update later.
            userCategory.apply { id = rowId }
        }
    }

    suspend fun update(userCategory: UserCategory) = withContext(Dispatchers.IO) {
        userCategoryDao.update(userCategory)
    }

    /**
     * true clears dirty and false sets it again; when the user has no row, nothing is written.
     */
    suspend fun updateUploadedState(uploaded: Boolean, userId: Long) {
        withContext(Dispatchers.IO) {
            userCategoryDao.getByUserId(userId)?.let {
                it.dirty = !uploaded
                userCategoryDao.update(it)
            }
        }
    }

    suspend fun insert(userCategoryVO: UserCategoryVO) {
        withContext(Dispatchers.IO) {
            val json = userCategoryVO.value
            // An empty payload leaves both the metadata and the categories untouched.
            if (json.isNullOrEmpty()) return@withContext

            // 8888L marks "no user logged in"
            val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
            if (currentUserId == User.STRANGER_ID) return@withContext

            val typeOfCategoryArray = object : TypeToken<List<Category>>() {}.type
            val categories = gson.fromJson<List<Category>>(json, typeOfCategoryArray)

            val userCategory = userCategoryDao.getByUserId(currentUserId)

            // With no local row, the remote metadata is adopted as-is and marked clean, since it
            // matches the server.
            if (userCategory == null) {
                val newItem = UserCategory(
                    userId = currentUserId,
                    lastSyncTime = userCategoryVO.lastSyncTime,
                    signature = userCategoryVO.signature,
                    dirty = false,
                    remoteId = userCategoryVO.id
                )
                userCategoryDao.insert(newItem)
            } else if (userCategoryVO.lastSyncTime > userCategory.lastSyncTime) {
                userCategory.apply {
                    remoteId = userCategoryVO.id
                    lastSyncTime = userCategoryVO.lastSyncTime
                    dirty = false
                    signature = userCategoryVO.signature
                }
                userCategoryDao.update(userCategory)
            }

            // Runs whichever metadata branch was taken, including when the local row was kept.
            CategoryRepository.batchInsert(categories)
        }
    }


    //========================================================================================
    // Main block: used to re-calculate user category signature
    //========================================================================================
    suspend fun recalculateCategoryMetadata() = withContext(Dispatchers.IO) {
        // Falls back to the stranger id when no user is stored, and then works on that id's
        // categories.
        val currentUserId = DatastoreUtil.getValue(AppPreferenceKeys.CURRENT_USER, User.STRANGER_ID)
        val userCategories = CategoryRepository.getUserCategories(currentUserId)

        val arrayOfCategory = userCategories.toTypedArray()
        val json = gson.toJson(arrayOfCategory)
        val signature = HashUtil.getSHA1HashCode(json)

        var userCategory = userCategoryDao.getByUserId(currentUserId)
        if (userCategory == null) {
            // A newly created row starts dirty, so its signature is uploaded.
            userCategory = UserCategory(userId = currentUserId, signature = signature, dirty = true)
            userCategoryDao.insert(userCategory)
        } else {
            // Compare before overwriting the signature on the next line; an unchanged category set
            // keeps the row as it was (clean or still pending), and any change marks it for upload.
            userCategory.dirty = userCategory.dirty || userCategory.signature != signature
            userCategory.signature = signature
            userCategoryDao.update(userCategory)
        }
    }


    //========================================================================================
    // Main block: For data migration
    //========================================================================================
    suspend fun migrate() = recalculateCategoryMetadata()



}
