/*
 * Turns a list of SpuVOs into Spu objects by copying five fields; ProductMapper calls it for each
 * product's nested list.
 */
package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.view.payment.Spu
import com.quatavel.awesomediary.vo.SpuVO
import java.util.ArrayList

object SpuMapper {
    private fun toEntity(spuVO: SpuVO): Spu {
        return Spu(
            spuVO.id,
            spuVO.name,
            spuVO.intro,
            spuVO.price,
            spuVO.availableDay
        )
    }

    /**
     * Returns a mutable ArrayList in input order, so callers may edit the result; empty input
     * gives an empty list.
     */
    fun toEntities(list: List<SpuVO>): MutableList<Spu> {
        return list.mapTo(ArrayList()) {
            toEntity(it)
        }
    }
}
