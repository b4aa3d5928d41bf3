/*
 * Exposes suspend functions that fetch, page, insert, update and delete diaries through one shared
 * DiaryService. Each call switches to Dispatchers.IO before awaiting the Retrofit Call, so callers
 * may invoke them from any dispatcher. Insert and update both return a SynchronizeInfoVO.
 */
package com.quatavel.awesomediary.network

import com.quatavel.awesomediary.extension.await
import com.quatavel.awesomediary.network.service.DiaryService
import com.quatavel.awesomediary.network.service.ServiceCreator
import com.quatavel.awesomediary.pojo.DiaryForm
import com.quatavel.awesomediary.pojo.DiaryPatchForm
import com.quatavel.awesomediary.vo.DiaryVO
import com.quatavel.awesomediary.vo.PagingResponse
import com.quatavel.awesomediary.vo.SynchronizeInfoVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DiaryApi {
    /**
     * Being internal, other code in the module can call the service directly, skipping the IO
     * switch made here.
     */
    internal val diaryService = ServiceCreator.create(DiaryService::class.java)

    suspend fun get(id: Long): DiaryVO {
        return withContext(Dispatchers.IO) {
            diaryService.get(id).await()
        }
    }

    /**
     * current and size select the page. mapContent and uidArr default to null and are forwarded
     * unchanged.
     */
    suspend fun query(
        current: Long,
        size: Long,
        mapContent: Boolean? = null,
        uidArr: List<String>? = null
    ): PagingResponse<DiaryVO> {
        return withContext(Dispatchers.IO) {
            diaryService.query(current, size, mapContent, uidArr).await()
        }
    }


    suspend fun insert(form: DiaryForm): SynchronizeInfoVO {
        return withContext(Dispatchers.IO) {
            diaryService.insert(form).await()
        }
    }

    /**
     * Sends a patch form for the diary with diaryId rather than a full DiaryForm.
     */
    suspend fun update(diaryId: Long, form: DiaryPatchForm): SynchronizeInfoVO {
        return withContext(Dispatchers.IO) {
            diaryService.update(diaryId, form).await()
        }
    }

    suspend fun delete(id: Long) {
        return withContext(Dispatchers.IO) {
            diaryService.delete(id).await()
        }
    }

}
