/*
 * Turns a basket response plus the media base URL into the domain basket, copying the totals field
 * for field and handing the item list, together with the base URL, to the item mapper.
 */
package de.galronia.app.data.basket.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.BasketResponse
import de.galronia.app.domain.basket.model.Basket
import app.mapper3.DefaultDispatcher

class BasketResponseAndMediaBaseUrlToBasketMapper(
    private val baseUrlAndBasketItemResponseToBasketItemMapper: BaseUrlAndBasketItemResponseToBasketItemMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BasketResponseAndMediaBaseUrlToBasketMapper.BasketResponseAndMediaBaseUrl, Basket>(defaultDispatcher) {

    override suspend fun mapItem(
        entity: BasketResponseAndMediaBaseUrl
    ): Basket = entity.basketResponse.run {
        // The response's totalSaving becomes the basket's discount, and subtotal becomes subTotal.
        Basket(
            id = id,
            subTotal = subtotal,
            shippingCost = shippingCost,
            discount = totalSaving,
            total = total,
            items = baseUrlAndBasketItemResponseToBasketItemMapper.mapItemsWithBaseUrl(
                baseUrl = entity.mediaBaseUrl,
                items = items
            )
        )
    }

    /**
     * Input pair, where the URL is used only when mapping the items.
     */
    data class BasketResponseAndMediaBaseUrl(
        val basketResponse: BasketResponse,
        val mediaBaseUrl: String,
    )
}
