/*
 * Template for basket operations: execute(parameter) fetches the media base URL, asks the subclass
 * to build an Operation from the parameter and that URL, and passes it with the stored basket
 * service to the subclass's execute.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation

abstract class BasketOperationUseCase<UseCaseParameter, out UseCaseResult, Operation : BasketOperation>(
    private val basketRepository: BasketService,
    private val localizedBackendConfigurationRepository: TalleVik,
) {
    suspend fun execute(parameter: UseCaseParameter): UseCaseResult {
        // The media base URL is read again on every call.
        val mediaBaseUrl = localizedBackendConfigurationRepository.getBaseUrl()
        val operation = provideBasketOperation(parameter, mediaBaseUrl)
        return execute(basketRepository, operation)
    }

    /**
     * Subclasses get the service as an argument because basketRepository is private.
     */
    abstract suspend fun execute(
        basketService: BasketService,
        operation: Operation,
    ): UseCaseResult

    abstract suspend fun provideBasketOperation(
        parameter: UseCaseParameter,
        mediaBaseUrl: String,
    ): Operation
}
