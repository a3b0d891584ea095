/*
 * Copies value, savings, savingsPercent and label from a ReferencePriceResponse into
 * NonDiscountedPrice.Reference. It matches the original-price mapping except for the extra label
 * field.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.ReferencePriceResponse
import de.galronia.app.domain.product.model.NonDiscountedPrice
import app.mapper3.DefaultDispatcher

class ReferencePriceMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ReferencePriceResponse, NonDiscountedPrice.Reference>(defaultDispatcher) {
    override suspend fun mapItem(item: ReferencePriceResponse) =
        NonDiscountedPrice.Reference(
            value = item.value,
            savings = item.savings,
            savingsPercent = item.savingsPercent,
            label = item.label,
        )
}
