package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.vo.MemberVO
import java.util.Date

object MemberMapper {
    fun toEntity(memberVO: MemberVO): Member {
        // lastUpdateTime is the moment of mapping, not a value taken from the VO.
        return Member(
            total = memberVO.size,
            available = memberVO.availableSize,
            usedText = memberVO.textSize,
            usedImage = memberVO.imageSize,
            fromTime = memberVO.startTime,
            toTime = memberVO.endTime,
            roleId = memberVO.roleId,
            lastUpdateTime = Date()
        )
    }
}
