/*
 * Turns a list of nullable SKUs into a comma-separated string of distinct base SKUs, with the
 * dispatcher handed to BaseMapper.
 */
package de.galronia.app.data.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import product.sku.ProductSkuNormalizer
import kotlinx.coroutines.CoroutineDispatcher

class SkuListToCommaSeparatedBaseSkusMapper(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<List<Long?>, String>(
    defaultDispatcher
) {

    /**
     * Nulls are dropped before normalizing, and toSet removes repeated base SKUs while keeping
     * first-seen order. An empty or all-null list gives an empty string.
     */
    override suspend fun mapItem(input: List<Long?>): String {
        return input
            .let { skuToBaseSkuMapper.mapIterable(it.filterNotNull()) }
            .toSet()
            .joinToString(",")
    }
}
