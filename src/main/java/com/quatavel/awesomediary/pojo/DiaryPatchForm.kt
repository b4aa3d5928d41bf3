/*
 * Mutable variant of DiaryForm's fields, with lastSyncTime in place of createTime; only title may
 * be omitted, and json accepts null.
 */
package com.quatavel.awesomediary.pojo

import java.util.Date

data class DiaryPatchForm(
    var title: String? = null,
    var uniqueId: String,
    var signature: String,
    var weather: String,
    var totalText: Int,
    var representTime: Date,
    var lastUpdateTime: Date,
    var lastSyncTime: Date,
    var deleted: Boolean,
    var collected: Boolean,
    var categoryId: String,
    var json: String?
)
