/*
 * An Android service that, once started, pages system resource records for three types into the
 * local repository, then downloads each pending resource file to disk and marks the successful
 * ones. Each start command spawns a new thread that blocks on the coroutine work and retries every
 * INTERVAL milliseconds until one whole pass succeeds. A pass fails on missing network or on any
 * exception from sync. launch starts the service from an activity.
 */
package com.quatavel.awesomediary.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.appcompat.app.AppCompatActivity

import com.quatavel.awesomediary.entity.SystemResource
import com.quatavel.awesomediary.mapper.SystemResourceMapper
import com.quatavel.awesomediary.network.SystemResourceApi
import com.quatavel.awesomediary.repository.SystemResourceRepository
import com.quatavel.awesomediary.util.FileUtil
import com.quatavel.awesomediary.util.LogUtil
import com.quatavel.awesomediary.util.NetworkUtil

import java.util.LinkedList

import kotlinx.coroutines.runBlocking

class SystemResourceSyncService : Service() {

    /**
     * This is not a bound service, so returning null means clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Thread {
            runBlocking {
                var done = false
                while (!done) {
                    done = executeTask()
                    if (!done) {
                        // Thread.sleep blocks only this background thread, not the main thread,
                        // between failed passes.
                        Thread.sleep(INTERVAL)
                    }
                }
            }
        }.start()
        // START_STICKY, so the system may recreate the service after killing it.
        return START_STICKY
    }

    private suspend fun executeTask(): Boolean {
        return try {
            if (!NetworkUtil.isConnected()) {
                // Having no network counts as a failed pass, so the caller sleeps and then
                // retries.
                return false
            }
            // Resource types to synchronize, in this order
            listOf(SystemResource.BACKGROUND, SystemResource.DIVIDER, SystemResource.TEXT_BORDER).forEach { type ->
                sync(type)
            }
            LogUtil.i(LOG_TAG, "System resource synchronized successfully")
            true
        } catch (e: Exception) {
            LogUtil.e(LOG_TAG, "System resource synchronized error, " + e.stackTraceToString())
            false
        }
    }

    private suspend fun sync(type: Int) {
        var pageNum = 1
        val pageSize = 10
        // Placeholder above zero so the first page is always requested. It is replaced by the
        // server's total after each page. A null response or an empty page ends paging.
        var total: Long = 9999
        var count: Long = 0
        // Example: with total 25 and pageSize 10, the loop fetches pages of 10, 10 and 5, count
        // reaches 25, and the loop stops.
        while (count < total) {
            val remoteData = SystemResourceApi.query(type, pageNum, pageSize)
            if (remoteData != null && remoteData.list.isNotEmpty()) {
                val list = remoteData.list
                SystemResourceRepository.batchInsert(SystemResourceMapper.toEntities(list))
                total = remoteData.total
                count += list.size.toLong()
                pageNum++
            } else {
                // Setting count to total ends paging when the server returns nothing more.
                count = total
            }
        }
        // A file that fails to download is not added to downloadedList, so its row keeps its
        // previous downloaded flag.
        val entities = SystemResourceRepository.getListByDownloaded(type, false)
        val downloadedList = LinkedList<String>()
        for (entity in entities) {
            if (FileUtil.downloadSystemFile2Disk(entity.uniqueId)) {
                downloadedList.add(entity.uniqueId)
            }
        }
        SystemResourceRepository.batchUpdateDownloadedByUniqueList(true, downloadedList)
    }

    companion object {
        const val LOG_TAG = "SystemResource"
        // Interval to try to fetch system resources
        const val INTERVAL = 18888L

        /**
         * Calling this while the service is already running triggers onStartCommand again, which
         * starts another sync thread.
         */
        fun launch(activity: AppCompatActivity) {
            val intent = Intent(activity, SystemResourceSyncService::class.java)
            activity.startService(intent)
        }
    }
}
