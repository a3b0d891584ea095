/*
 * Sends an updated basket item to the basket service. provideBasketOperation combines the
 * BasketItemUpstream, the media base URL and a user id from resolveCustomerOrGuestUserId into an
 * UpdateItem operation, and execute forwards it to updateItem.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import session.SessionRepository

class UpdateBasketItemUseCase(
    private val sessionRepository: SessionRepository,
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) :
    BasketOperationUseCase<BasketItemUpstream, Unit, BasketOperation.UpdateItem>(
        basketRepository,
        localizedBackendConfigurationRepository
    ),
    CustomerOrGuestUserIdProvider {
    /**
     * Implements the CustomerOrGuestUserIdProvider hook getSessionSource with the injected
     * sessionRepository.
     */
    override fun getSessionSource() = sessionRepository

    override suspend fun execute(basketService: BasketService, operation: BasketOperation.UpdateItem) {
        basketService.updateItem(operation)
    }

    /**
     * resolveCustomerOrGuestUserId is called anew each time an operation is built.
     */
    override suspend fun provideBasketOperation(
        parameter: BasketItemUpstream,
        mediaBaseUrl: String,
    ) = BasketOperation.UpdateItem(
        parameter,
        mediaBaseUrl,
        resolveCustomerOrGuestUserId()
    )
}
