package de.galronia.app.dynamiccontent.mapper

import de.galronia.app.domain.product.model.Product
import kotlinx.serialization.Serializable

/**
 * A product tile's tracking key as JSON (ProductListViewToProductsMapper
 * decodes it; the same fields as ProductWithTrackingInfoToProductItemUiModelMapper.IndexedProduct,
 * which encodes it, so the two read each other's JSON).
 */
@Serializable
data class IndexedProduct(
    val position: Int,
    val product: Product,
    val listTitle: String,
    val entryId: String,
)
