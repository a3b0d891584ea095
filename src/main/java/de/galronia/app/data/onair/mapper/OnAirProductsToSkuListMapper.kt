/*
 * Converts an on-air products response into Long SKUs, passing the injected default dispatcher on
 * to BaseMapper.
 */
package de.galronia.app.data.onair.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import de.galronia.app.data.onair.model.OnAirProductsResponse
import logging.Logger
import sku.mapper.SkuMapper

internal class OnAirProductsToSkuListMapper(
        private val skuStringToLongMapper: SkuMapper,
        defaultDispatcher: DefaultDispatcher
) : BaseMapper<OnAirProductsResponse, List<Long>>(defaultDispatcher) {
    override suspend fun mapItem(item: OnAirProductsResponse): List<Long> =
        item.products.mapNotNull { sku -> toSku(sku) }

    /**
     * Logs and returns null when mapping or Long parsing fails, so mapNotNull drops only that
     * entry instead of failing the whole list.
     */
    private suspend fun toSku(sku: String): Long? {
        return runCatching {
            skuStringToLongMapper.map(sku).toLong()
        }.onFailure { exception ->
            Logger.e(exception, "Couldn't map String $sku to Long SKU")
        }.getOrNull()
    }
}
