/*
 * Record tying a user id to size counters, a start and end time and a role id; each Date field
 * defaults to the moment the object is built.
 */
package com.quatavel.awesomediary.entity

import java.util.Date

data class Member(
        var id: Long = 0,
        var userId: Long = 0,
        var size: Long = 0,
        var availableSize: Long = 0,
        var textSize: Long = 0,
        var imageSize: Long = 0,
        var startTime: Date = Date(),
        var endTime: Date = Date(),
        var roleId: Long = 14,
        var createTime: Date = Date()
) {}
