/*
 * Sets the basket state to loading, then maps the item to a request body, sends the update by id,
 * and maps and persists the returned basket; a step that throws skips the later ones.
 */
package de.galronia.app.data.basket

import de.galronia.app.domain.basket.model.BasketOperation
import resource.Resource
import yq.G_2

/**
 * Lambda of [BasketRepositoryImpl.updateItem]. Runs the basket update steps in sequence
 * and publishes the outcome.
 */
private class UpdateItemLambda(val item: BasketOperation.UpdateItem, val impl: BasketRepositoryImpl) :
    suspend G_2.() -> Unit {

    override suspend fun invoke(scope: G_2) {
        val updateItem = item.basketItemUpstream

        impl.basketState.value = Resource.Loading

        runCatching {
            impl.basketItemUpstreamToUpdateItemRequestBodyMapper.map(updateItem)
        }.mapCatching {
            impl.updateBasketItemById(updateItem.id, it, item.requestInfo)
        }.mapCatching {
            impl.mapAndPersistBasket(it, item.basketInfo)
        }.also {
            impl.updateBasketFlow(it)
        }
    }
}
