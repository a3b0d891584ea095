/*
 * Asks the basket service for a given basket with its totals calculated. provideBasketOperation
 * packs the basket, an authenticated fetch parameter and the media base URL into one
 * GetBasketWithCalculatedTotals operation. execute forwards that operation and returns whatever
 * getBasketWithCalculatedTotals yields, typed here as OperationResult<Basket?>.
 */
package de.galronia.app.domain.basket.usecase

import provider.SessionProvider
import app.operation.OperationResult
import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketOperation
import session.SessionRepository
import app.domain.tvshowlist.UserRepository

class GetBasketWithCalculatedTotalsUseCase(
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
    val userRepository: UserRepository,
    override val sessionRepository: SessionRepository,

) :
    BasketOperationUseCase<Basket, OperationResult<Basket?>, BasketOperation.GetBasketWithCalculatedTotals>(
        basketRepository,
        localizedBackendConfigurationRepository
    ),
    AuthenticatedBasketFetchParameterProvider,
    SessionProvider {

    override suspend fun execute(
        basketService: BasketService,
        operation: BasketOperation.GetBasketWithCalculatedTotals,
    ) = basketService.getBasketWithCalculatedTotals(operation)

    /**
     * getSession comes from SessionProvider, whose sessionRepository this class overrides. It is
     * called each time an operation is built, and its result goes with this use case into the
     * companion function provideAuthenticatedBasketFetchParameter.
     */
    override suspend fun provideBasketOperation(
        parameter: Basket,
        mediaBaseUrl: String,
    ) = BasketOperation.GetBasketWithCalculatedTotals(
        parameter,
        AuthenticatedBasketFetchParameterProvider.provideAuthenticatedBasketFetchParameter(this, getSession()),
        mediaBaseUrl
    )
}
