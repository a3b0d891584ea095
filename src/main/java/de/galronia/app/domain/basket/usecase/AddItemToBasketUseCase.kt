/*
 * Adds an item to the basket. The inherited execute(parameter) reads the media base URL, and
 * provideBasketOperation wraps the item, that URL and the resolved customer-or-guest user id into
 * an AddItem operation. The execute override then sends that operation to the basket service.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import ii.AddItemResult
import session.SessionRepository

class AddItemToBasketUseCase(
    private val sessionRepository: SessionRepository,
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) : BasketOperationUseCase<BasketItemUpstream, AddItemResult, BasketOperation.AddItem>(
        basketRepository,
        localizedBackendConfigurationRepository,
    ),
    CustomerOrGuestUserIdProvider {
    /**
     * Hands sessionRepository to CustomerOrGuestUserIdProvider as its session source, which
     * resolveCustomerOrGuestUserId relies on.
     */
    override fun getSessionSource() = sessionRepository

    override suspend fun execute(
        basketService: BasketService,
        operation: BasketOperation.AddItem,
    ): AddItemResult = basketService.addItemToBasket(operation)

    override suspend fun provideBasketOperation(
        parameter: BasketItemUpstream,
        mediaBaseUrl: String,
    ) = BasketOperation.AddItem(parameter, mediaBaseUrl, resolveCustomerOrGuestUserId())
}
