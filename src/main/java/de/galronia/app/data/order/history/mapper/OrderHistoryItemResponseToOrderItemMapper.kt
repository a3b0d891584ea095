/*
 * Builds a domain PreviousOrderItem from an order history response item. Its variants are handed
 * as a list to the injected variant mapper, and the other fields are copied, apart from the image,
 * which is taken from the media list.
 */
package de.galronia.app.data.order.history.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.domain.order.common.model.PreviousOrderItem
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariant
import app.mapper3.DefaultDispatcher

class OrderHistoryItemResponseToOrderItemMapper(
    private val orderHistoryItemVariantResponseToOrderItemVariantMapper: OrderHistoryItemVariantResponseToOrderItemVariantMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OrderHistoryResponse.Order.Item, PreviousOrderItem>(defaultDispatcher) {

    private suspend fun toDomainVariantModels(
        variants: List<OrderHistoryResponse.Order.Item.Variant>
    ): List<PreviousOrderItemVariant> {
        // Entries that the variant mapper returns as null are dropped here, so the result can be
        // shorter than the input. An empty input list gives an empty list.
        return orderHistoryItemVariantResponseToOrderItemVariantMapper.mapIterable(variants).filterNotNull()
    }

    override suspend fun mapItem(input: OrderHistoryResponse.Order.Item): PreviousOrderItem {
        // Only the first media URI becomes the image. If the media list is null or empty, the
        // image URI is null.
        return PreviousOrderItem(
            sku = input.sku,
            brand = input.brand,
            title = input.title,
            singlePrice = input.singlePrice,
            quantity = input.quantity,
            variants = toDomainVariantModels(input.variants),
            imageUri = input.mediaUris?.firstOrNull()?.uri
        )
    }
}
