package com.quatavel.awesomediary.component

/**
 * 用于标记当有新项目需要知晓，且仅提示一次时
 */
typealias KnownStatus = Boolean
