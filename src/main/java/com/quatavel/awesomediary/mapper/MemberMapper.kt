package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.entity.Member
import com.quatavel.awesomediary.vo.MemberVO
import java.util.Date

object MemberMapper {
    fun toEntity(memberVO: MemberVO): Member {
        // createTime is the moment of mapping, not a value taken from the VO.
        return Member(
            size = memberVO.size,
            availableSize = memberVO.availableSize,
            textSize = memberVO.textSize,
            imageSize = memberVO.imageSize,
            startTime = memberVO.startTime,
            endTime = memberVO.endTime,
            roleId = memberVO.roleId,
            createTime = Date()
        )
    }
}
