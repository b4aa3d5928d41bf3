/*
 * Converts a DiaryVO, the type DiaryApi returns, into a Diary entity in a single call.
 */
package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.vo.DiaryVO

object DiaryMapper {
    fun toEntity(diaryVO: DiaryVO): Diary {
        // Arguments are positional, so their order must match the Diary constructor. The first
        // slot gets 0 and one string slot gets an empty string. Three boolean slots are fixed to
        // true, false, false. The VO's id goes last.
        return Diary(
            0,
            diaryVO.title,
            diaryVO.uniqueId,
            diaryVO.signature,
            diaryVO.totalText,
            0,
            diaryVO.categoryId,
            diaryVO.weather,
            "",
            0,
            diaryVO.collected,
            diaryVO.deleted,
            diaryVO.createTime,
            diaryVO.lastUpdateTime,
            diaryVO.representTime,
            diaryVO.lastSyncTime,
            true,
            false,
            false,
            diaryVO.id
        )
    }
}
