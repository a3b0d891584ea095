/*
 * Converts one checkout order item into the audience-tracking record of a purchased item, copying
 * category path, SKU, product name, raw price and quantity. The currency does not come from the
 * item. Callers therefore pair each item with a currency code in the nested data class, which
 * serves as the mapper's single input.
 */
package app.checkout.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation

class PurchasedItemMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<PurchasedItemMapper.BasketItemUiModeAndCurrencyCode, AudienceTrackingInformation.PurchasedItem>(
    defaultDispatcher,
) {

    override suspend fun mapItem(onResult: BasketItemUiModeAndCurrencyCode) = with(onResult.basketItemUiModel) {
        AudienceTrackingInformation.PurchasedItem(
            categoryPath = categoryPath,
            sku = sku,
            label = productName,
            price = rawPrice,
            currency = onResult.currencyCode,
            quantity = quantity,
        )
    }

    data class BasketItemUiModeAndCurrencyCode(
        val basketItemUiModel: CheckoutItemUiModel.Order,
        val currencyCode: String,
    )
}
