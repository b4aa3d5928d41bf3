/*
 * Per-user sync record; lastSyncTime defaults to the epoch (Date(0)) and dirty defaults to true.
 */
package com.quatavel.awesomediary.entity

import java.util.Date

data class UserCategory(
        var id: Long = 0,
        var userId: Long = 0,
        var lastSyncTime: Date = Date(0),
        var signature: String = "",
        var dirty: Boolean = true,
        var remoteId: Long = 0
)
