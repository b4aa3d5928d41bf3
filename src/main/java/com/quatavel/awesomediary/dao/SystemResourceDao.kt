/*
 * Room queries over system_resource by type, unique id and downloaded flag, with a bulk flag
 * update.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao
import androidx.room.Query

import com.quatavel.awesomediary.entity.SystemResource

@Dao
interface SystemResourceDao : BaseDao<SystemResource> {


    @Query("""select * from system_resource where type = :type""")
    fun getResourcesByType(type: Int): List<SystemResource>

    /**
     * Returns null when no row has that unique id.
     */
    @Query("""select * from system_resource where unique_id = :uniqueId""")
    fun getResourceByUniqueId(uniqueId: String): SystemResource?

    @Query("""select * from system_resource where unique_id in (:list)""")
    fun getListByUniqueIdList(list: List<String>): List<SystemResource>

    /**
     * Room expands the list into one bind parameter per element, so an empty list matches no row.
     * The Unit return means the number of changed rows is not reported.
     */
    @Query("""update system_resource set downloaded = :downloaded where unique_id in (:list)""")
    fun batchUpdateDownloadedByUniqueIdList(downloaded: Boolean, list: List<String>)

    @Query("""select * from system_resource""")
    fun getAll(): List<SystemResource>

    /**
     * Both the type and the downloaded flag must match. For example, downloaded = false lists the
     * resources of that type not yet marked as downloaded.
     */
    @Query("""select * from system_resource where type = :type and downloaded = :downloaded""")
    fun getListByDownloaded(type: Int, downloaded: Boolean): List<SystemResource>

}
