package mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation

/**
 * A purchased item (with the order's currency) as the audience tracker takes it: a list of the one
 * item bought, its fields copied as PurchasedItemMapper copies them. Used by
 * CheckOutConfirmationViewModel and TrackAudiencePurchaseUseCase.
 */
class OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Pair<CheckoutItemUiModel.Order, String>, List<AudienceTrackingInformation.PurchasedItem>>(defaultDispatcher) {

    override suspend fun mapItem(item: Pair<CheckoutItemUiModel.Order, String>): List<AudienceTrackingInformation.PurchasedItem> =
        with(item.first) { listOf(AudienceTrackingInformation.PurchasedItem(categoryPath, sku, productName, rawPrice, item.second, quantity)) }
}
