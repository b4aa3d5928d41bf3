/*
 * Feedback text paired with an optional contact that may be null.
 */
package com.quatavel.awesomediary.pojo

data class FeedbackForm(
    val value: String,
    val contact: String?

)
