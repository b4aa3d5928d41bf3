/*
 * Repeats forever: when MemberRepository reports membership, it calls process() and logs any
 * exception instead of ending the loop, then waits UPLOAD_TICK before the next pass.
 */
package com.quatavel.awesomediary.service

import com.quatavel.awesomediary.repository.MemberRepository
import com.quatavel.awesomediary.util.LogUtil
import kotlinx.coroutines.delay

internal suspend fun SynchronizeService.runSyncLoop() {
    var isMember = MemberRepository.isMember()
    while (true) {
        if (isMember) {
            LogUtil.d("Sync", "Start synchronize process")
            try {
                process()
            } catch (e: Exception) {
                LogUtil.e("Sync", "Synchronize process caught exception:" + e.stackTraceToString())
            }
        }
        LogUtil.d("Sync", "Pause synchronize process")
        delay(SynchronizeService.UPLOAD_TICK)
        // Membership is checked again after each pause, so a change takes effect on the next pass.
        isMember = MemberRepository.isMember()
    }
}
