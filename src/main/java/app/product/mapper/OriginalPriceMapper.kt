/*
 * Copies value, savings and savingsPercent from an OriginalPriceResponse into
 * NonDiscountedPrice.Original. mapItem does no conversion or validation, so the response values
 * pass straight through.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.OriginalPriceResponse
import de.galronia.app.domain.product.model.NonDiscountedPrice
import app.mapper3.DefaultDispatcher

class OriginalPriceMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<OriginalPriceResponse, NonDiscountedPrice.Original>(defaultDispatcher) {
    override suspend fun mapItem(item: OriginalPriceResponse) =
        NonDiscountedPrice.Original(
            value = item.value,
            savings = item.savings,
            savingsPercent = item.savingsPercent,
        )
}
