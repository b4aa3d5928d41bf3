/*
 * Pairs a Diary entity with a DiaryInformation in one immutable value.
 */
package com.quatavel.awesomediary.pojo

import com.quatavel.awesomediary.bean.DiaryInformation
import com.quatavel.awesomediary.entity.Diary

data class DiaryTemplate(
    val diary: Diary,
    val information: DiaryInformation

)
