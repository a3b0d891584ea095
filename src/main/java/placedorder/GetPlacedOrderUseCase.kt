package placedorder

import checkout.state.CheckoutStateHolder
import de.galronia.app.domain.checkout.model.PlacedOrder

/** The order the checkout placed last (handed out once). Used by CheckOutConfirmationViewModel. */
class GetPlacedOrderUseCase(private val checkoutRepository: CheckoutStateHolder) {
    operator fun invoke(): PlacedOrder =
        requireNotNull(checkoutRepository.getPlacedOrder()) { "There is no placed order." }
}
