/*
 * Describes a category whose index and name map to the JSON fields "idx" and "name" through Gson.
 */
package com.quatavel.awesomediary.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Category(
    var id: Int = 0,
    @Expose
    @SerializedName("idx")
    var indexId: String ,
    @Expose
    @SerializedName("name")
    var name: String = "",
    var userId: Long = 0L
)
