package mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel

/**
 * A purchased item (with the order's currency) as the audience tracker takes it: the variant skus
 * bought. Written from its caller (CheckOutConfirmationViewModel) and TrackAudiencePurchaseUseCase.
 */
class OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Pair<CheckoutItemUiModel.Order, String>, List<Long>>(defaultDispatcher) {

    override suspend fun mapItem(item: Pair<CheckoutItemUiModel.Order, String>): List<Long> = listOf(item.first.sku)
}
