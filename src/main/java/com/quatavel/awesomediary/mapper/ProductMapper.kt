/*
 * Turns a list of ProductVOs into Product objects, each carrying its own SPUs converted through
 * SpuMapper; only the list conversion is public.
 */
package com.quatavel.awesomediary.mapper

import com.quatavel.awesomediary.view.payment.Product
import com.quatavel.awesomediary.vo.ProductVO
import java.util.ArrayList

object ProductMapper {
    /**
     * The nested list is mapped by SpuMapper.toEntities, and the final argument is always 0 rather
     * than a VO field.
     */
    private fun toEntity(productVO: ProductVO): Product {
        return Product(
            productVO.id,
            productVO.name,
            productVO.description,
            productVO.size,
            productVO.roleId,
            SpuMapper.toEntities(productVO.list),
            0
        )
    }

    fun toEntities(list: List<ProductVO>): List<Product> {
        // mapTo fills a fresh ArrayList in input order; an empty input yields an empty list.
        return list.mapTo(ArrayList()) {
            toEntity(it)
        }
    }
}
