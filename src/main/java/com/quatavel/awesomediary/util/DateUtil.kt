/*
 * Formats epoch-millisecond times and Date values as text in three fixed patterns under the China
 * locale.
 */
package com.quatavel.awesomediary.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * A new formatter is built on each call, so calls share no formatter state.
     */
    fun format2MonthAndDay(time: Long): String = SimpleDateFormat(
        "MM月dd日",
        Locale.CHINA
    ).format(time)

    fun format2YearMonthAndDay(time: Long): String = SimpleDateFormat(
        "yyyy年MM月dd日",
        Locale.CHINA
    ).format(time)

    fun format(time: Date): String = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.CHINA
    ).format(time)
}
