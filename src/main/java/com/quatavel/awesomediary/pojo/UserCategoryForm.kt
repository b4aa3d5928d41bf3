/*
 * Holds a signature and a value, stamped with their last sync time.
 */
package com.quatavel.awesomediary.pojo

import java.util.Date

data class UserCategoryForm(
    val signature: String,
    val value: String,
    val lastSyncTime: Date
)
