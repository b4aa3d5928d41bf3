/*
 * Paging source for Diary items keyed by Int page numbers, built with a DiaryDao.
 */
package com.quatavel.awesomediary.view.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.quatavel.awesomediary.dao.DiaryDao
import com.quatavel.awesomediary.entity.Diary

class DiaryPagingSource(
    private val diaryDao: DiaryDao
) : PagingSource<Int, Diary>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Diary> {
        return try {
            LoadResult.Error(Exception())
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    /**
     * Finds the page nearest the last accessed position and rebuilds that page's own key: prevKey
     * 2 gives 3, and on a first page with no prevKey, nextKey 1 gives 0. With no anchor yet it
     * returns null.
     */
    override fun getRefreshKey(state: PagingState<Int, Diary>): Int? {
        val anchorPosition = state.anchorPosition
        return if (anchorPosition == null) {
            null
        } else {
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
