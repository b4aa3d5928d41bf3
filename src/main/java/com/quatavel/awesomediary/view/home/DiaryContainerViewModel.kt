/*
 * Wraps the five filter arguments in a DiaryQuery and returns the repository's paging flow for it;
 * the ViewModel keeps no state of its own.
 */
package com.quatavel.awesomediary.view.home

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.repository.DiaryRepository
import com.quatavel.awesomediary.repository.query.DiaryQuery
import kotlinx.coroutines.flow.Flow

class DiaryContainerViewModel: ViewModel() {

    fun loadDiariesPagingDataFlow(userId: Long, categoryId: String, keywords: String,
                                  deleted: Boolean, collected: Boolean): Flow<PagingData<Diary>> {
        val query = DiaryQuery(userId, categoryId, keywords, deleted, collected)
        return DiaryRepository.getDiariesPagingDataFlow(query)
    }
}
