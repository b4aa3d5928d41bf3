package com.quatavel.awesomediary.vo

import java.util.Date

/**
 * VO for synchronize info
 */
data class SynchronizeInfoVO(
    val id: Long,
    val time: Date
)
