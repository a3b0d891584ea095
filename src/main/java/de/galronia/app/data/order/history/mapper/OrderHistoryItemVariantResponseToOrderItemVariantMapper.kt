/*
 * Converts one order history variant into a domain variant by resolving its type string through
 * the injected type mapper. When the type cannot be resolved, the mapper yields null instead of a
 * variant, and the item mapper then discards that null. Failures from the type mapper are logged
 * here and not passed on to the caller.
 */
package de.galronia.app.data.order.history.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariant
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariantType
import app.mapper3.DefaultDispatcher
import logging.Logger
import formats.PreviousOrderItemVariantTypeMapper

class OrderHistoryItemVariantResponseToOrderItemVariantMapper(
    private val stringToPreviousOrderItemVariantTypeMapper: PreviousOrderItemVariantTypeMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OrderHistoryResponse.Order.Item.Variant, PreviousOrderItemVariant?>(defaultDispatcher) {

    override suspend fun mapItem(
        input: OrderHistoryResponse.Order.Item.Variant
    ): PreviousOrderItemVariant? {
        // The return inside the argument list leaves mapItem with null before the constructor
        // runs, so no variant is ever built without a type.
        return PreviousOrderItemVariant(
            type = toOrderItemVariantType(input.typeString) ?: return null,
            value = input.value
        )
    }

    // Types the mapper cannot convert are logged and yield null.
    private suspend fun toOrderItemVariantType(type: String): PreviousOrderItemVariantType? {
        return try {
            stringToPreviousOrderItemVariantTypeMapper.map(type)
        } catch (throwable: Throwable) {
            Logger.e(
                throwable,
                "Cannot create a ${PreviousOrderItemVariantType::class.simpleName} from $type"
            )
            null
        }
    }
}
