/*
 * Models each basket request as a sealed variant, so a when over BasketOperation can be checked
 * for exhaustiveness. Only AddItem and UpdateItem implement the sealed marker interfaces
 * WithItemUpstream and WithUserId, so a type check can treat both alike. Every variant carries a
 * media base URL.
 */
package de.galronia.app.domain.basket.model

import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase

sealed class BasketOperation {

    sealed interface WithItemUpstream

    sealed interface WithUserId

    data class AddItem(
        val itemUpstream: BasketItemUpstream,
        val mediaBaseUrl: String,
        val userId: String,
    ) : BasketOperation(),
        WithItemUpstream,
        WithUserId

    data class UpdateItem(
        val itemUpstream: BasketItemUpstream,
        val mediaBaseUrl: String,
        val userId: String,
    ) : BasketOperation(),
        WithItemUpstream,
        WithUserId

    data class RemoveItem(
        val sku: Long,
        val mediaBaseUrl: String,
    ) : BasketOperation()

    /**
     * Takes a list of SKUs; nothing here rejects an empty or duplicated list.
     */
    data class RemoveMultipleItems(
        val skuList: List<Long>,
        val mediaBaseUrl: String,
    ) : BasketOperation()

    data class FetchBasket(
        val mediaBaseUrl: String
    ) : BasketOperation()

    data class SetItemWeeTakeBack(
        val basketItemSkuAndWeeTakeBack: SetTakeBackFlagByBasketItemSkuUseCase.BasketItemSkuAndWeeTakeBack,
        val mediaBaseUrl: String,
    ) : BasketOperation()

    /**
     * Carries an already loaded basket; the authentication parameter may be null.
     */
    data class GetBasketWithCalculatedTotals(
        val basket: Basket,
        val authenticatedBasketFetchParameter: AuthenticatedBasketFetchParameter?,
        val mediaBaseUrl: String,
    ) : BasketOperation()
}
