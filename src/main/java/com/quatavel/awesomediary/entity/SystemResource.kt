/*
 * Record of a system resource with a type code, a string id, config text and a downloaded flag
 * that starts false.
 */
package com.quatavel.awesomediary.entity

import java.util.Date

data class SystemResource(
        var id: Long = 0,
        var type: Int = BACKGROUND,
        var uniqueId: String = "",
        var config: String = "",
        var createTime: Date = Date(),
        var roleId: Long = 19,
        var downloaded: Boolean = false
) {
  /**
   * The type codes are distinct powers of two.
   */
  companion object {
    const val BACKGROUND = 1
    const val TEXT_BORDER = 2
    const val DIVIDER = 4
  }
}
