/*
 * Decodes a UTF-8 JSON byte payload into product metadata and turns its base product numbers into
 * Long SKUs through the injected SkuMapper, as the mapItem override of a BaseMapper built with the
 * default dispatcher.
 */
package de.galronia.app.data.zenvivel.player.productlist.mapper

import com.google.gson.Gson
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.player.productlist.model.ProductsMetadata
import app.mapper3.DefaultDispatcher
import sku.mapper.SkuMapper
import java.nio.charset.StandardCharsets

class ByteArrayToHighlightedProductSkuListMapper(
    private val gson: Gson,
    private val skuStringToLongMapper: SkuMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ByteArray, List<Long>>(defaultDispatcher) {

    override suspend fun mapItem(value: ByteArray): List<Long> {
        val metadata = gson.fromJson(String(value, StandardCharsets.UTF_8), ProductsMetadata::class.java)
        // Only the exact, case-sensitive PRODUCT_HIGHLIGHT type passes; any other type fails the
        // whole mapping with an IllegalArgumentException naming it.
        if (metadata.type != "PRODUCT_HIGHLIGHT") {
            throw IllegalArgumentException("The metadata type is not supported: ${metadata.type}")
        }

        return skuStringToLongMapper.mapValid(metadata.getBaseProductNos()) { _, _ -> }
    }
}
