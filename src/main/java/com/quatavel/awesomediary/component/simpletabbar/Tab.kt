package com.quatavel.awesomediary.component.simpletabbar

/**
 * One tab of the SimpleTabBar; the id is the category index id ("0" for all diaries).
 */
data class Tab(
    val id: String,
    val name: String
)
