/*
 * Converts SystemResourceDTOs into SystemResource entities: toEntities walks the list, and
 * toEntity builds each one by setting properties on a default-constructed instance.
 */
package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.entity.SystemResource
import com.quatavel.awesomediary.vo.SystemResourceDTO
import java.util.LinkedList

object SystemResourceMapper {
    fun toEntities(list: List<SystemResourceDTO>): List<SystemResource> {
        // Results go into a LinkedList in input order; an empty input gives an empty list.
        return list.mapTo(LinkedList()) {
            toEntity(it)
        }
    }

    private fun toEntity(systemResourceDTO: SystemResourceDTO): SystemResource {
        return SystemResource().apply {
            uniqueId = systemResourceDTO.uniqueId
            config = systemResourceDTO.config
            // Every mapped resource starts as not downloaded, whatever the DTO holds.
            downloaded = false
            // Only the role's id is stored, flattening the nested role.
            roleId = systemResourceDTO.role.id
            type = systemResourceDTO.type
        }
    }

}
