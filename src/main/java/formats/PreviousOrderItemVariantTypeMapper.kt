/*
 * Turns a string into the enum constant with exactly that name. valueOf is case-sensitive and
 * throws IllegalArgumentException for any other string.
 */
package formats

import app.mapper3.DefaultDispatcher

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.domain.order.common.model.PreviousOrderItemVariantType

class PreviousOrderItemVariantTypeMapper constructor(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<String, PreviousOrderItemVariantType>(defaultDispatcher) {
    override suspend fun mapItem(item: String): PreviousOrderItemVariantType =
        PreviousOrderItemVariantType.valueOf(item)
}
