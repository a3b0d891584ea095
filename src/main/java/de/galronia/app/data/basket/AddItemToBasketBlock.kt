/*
 * Adds an item through the repository and reports the result as a basket operation event, marking
 * basket state as loading first and routing failures through the repository's error mapper.
 */
package de.galronia.app.data.basket

import de.galronia.app.data.utils.ResultEmitter
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.BasketOperation
import repository.BasketRepository
import resource.Resource

class AddItemToBasketBlock(
    private val repository: BasketRepositoryImpl,
    private val upstream: BasketItemUpstream,
    private val item: BasketOperation.AddItem,
    private val currentUpstream: BasketItemUpstream,
) {
    suspend operator fun invoke(): Any? {
        repository.basketState.value = Resource.Loading

        // Failures from the add call are captured here rather than thrown, so the following steps
        // always run.
        val execute = runCatching {
            repository.addToBasket(upstream, item)
        }

        // The basket flow receives the raw result, failure included, before it is mapped to an
        // event.
        repository.updateBasketFlow(execute)

        val emit = execute.mapCatching {
            // A differing country leads to a country switch event, otherwise to a plain change
            if (upstream.country != currentUpstream.country) {
                BasketRepository.BasketOperation.CountrySwitched(
                    newBasketId = upstream.id,
                    upstream = upstream.country,
                )
            } else {
                BasketRepository.BasketOperation.Changed(basketId = upstream.id)
            }
        }

        return ResultEmitter.emit(
            toEmit = emit,
            mapper = repository.throwableToErrorMapper,
        )
    }
}
