/*
 * Keeps SystemResource rows in the local database in step with incoming lists, matched by
 * uniqueId, and runs every DAO call on the IO dispatcher. batchInsert fetches the stored rows for
 * the incoming ids once, then picks a path: bulk insert when none are stored, a per-row merge when
 * the counts differ, and batchUpdate when they match. The merge copies config and roleId onto the
 * stored row, writes it only if one of them changed, and inserts ids that are not stored yet.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.entity.SystemResource
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SystemResourceRepository : Repository() {
    /**
     * Lazy, so the DAO is fetched from the inherited database only on first use.
     */
    private val systemResourceDao by lazy { database.systemResourceDao() }

    suspend fun getTotalResources(): List<SystemResource> = withContext(Dispatchers.IO) {
        systemResourceDao.getAll()
    }

    suspend fun batchInsert(resources: List<SystemResource>) = withContext(Dispatchers.IO) {
        // A single query returns every stored row whose uniqueId appears in the incoming list.
        val res = systemResourceDao.getListByUniqueIdList(resources.map { it.uniqueId })
        if (res.isEmpty()) {
            systemResourceDao.batchInsert(*resources.toTypedArray())
        } else if (resources.size != res.size) {
            for (resource in resources) {
                val cur = res.find { it.uniqueId == resource.uniqueId }
                if (cur != null) {
                    var isUpdated = false
                    // Only config and roleId are compared, so every other field on the stored row
                    // keeps its stored value.
                    if (resource.config != cur.config) {
                        cur.config = resource.config
                        isUpdated = true
                    }
                    if (resource.roleId != cur.roleId) {
                        cur.roleId = resource.roleId
                        isUpdated = true
                    }
                    if (isUpdated) {
                        systemResourceDao.update(cur)
                    }
                } else {
                    systemResourceDao.insert(resource)
                }
            }
        } else {
            // batchUpdate repeats the lookup and the same merge, and also logs each updated row.
            batchUpdate(resources)
        }
    }

    suspend fun batchUpdate(resources: List<SystemResource>) {
        withContext(Dispatchers.IO) {
            val res = systemResourceDao.getListByUniqueIdList(resources.map { it.uniqueId })
            for (resource in resources) {
                val cur = res.find { it.uniqueId == resource.uniqueId }
                if (cur != null) {
                    var isUpdated = false
                    if (resource.config != cur.config) {
                        cur.config = resource.config
                        isUpdated = true
                    }
                    if (resource.roleId != cur.roleId) {
                        cur.roleId = resource.roleId
                        isUpdated = true
                    }
                    if (isUpdated) {
                        systemResourceDao.update(cur)
                        LogUtil.d("Quatavel", "Update:$cur")
                    }
                } else {
                    systemResourceDao.insert(resource)
                }
            }
        }
    }

    /**
     * Sets the downloaded flag in one DAO call for every row whose uniqueId is in list.
     */
    suspend fun batchUpdateDownloadedByUniqueList(downloaded: Boolean, list: List<String>) {
        withContext(Dispatchers.IO) {
            systemResourceDao.batchUpdateDownloadedByUniqueIdList(downloaded, list)
        }
    }

    suspend fun getListByDownloaded(type: Int, downloaded: Boolean) = withContext(Dispatchers.IO) {
        systemResourceDao.getListByDownloaded(type, downloaded)
    }

    suspend fun getListByType(type: Int): List<SystemResource> = withContext(Dispatchers.IO) {
        systemResourceDao.getResourcesByType(type)
    }
}
