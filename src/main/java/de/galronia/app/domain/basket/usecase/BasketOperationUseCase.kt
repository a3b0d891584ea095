package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation

abstract class BasketOperationUseCase<UseCaseParameter, out UseCaseResult, Operation : BasketOperation>(
    private val basketRepository: BasketService,
    private val localizedBackendConfigurationRepository: TalleVik,
) {
    /**
     * Fixed order: read the basket id, let the subclass build the operation, then let the subclass
     * run it against the repository.
     */
    suspend fun execute(parameter: UseCaseParameter): UseCaseResult {
        // The basket id is the country configuration code, read again on every call.
        val basketId = localizedBackendConfigurationRepository.getCode()
        val operation = provideBasketOperation(parameter, basketId)
        return executeOperation(basketRepository, operation)
    }

    abstract suspend fun executeOperation(
        basketRepository: BasketService,
        operation: Operation,
    ): UseCaseResult

    abstract suspend fun provideBasketOperation(
        parameter: UseCaseParameter,
        basketId: String,
    ): Operation
}
