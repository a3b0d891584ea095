package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.UpdateBasketRequestBody
import de.galronia.app.domain.basket.model.BasketItemUpstream

public class BasketItemUpdateMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BasketItemUpstream, UpdateBasketRequestBody>(defaultDispatcher) {
    /**
     * The request carries the SKU as text, so sku.toString() becomes itemId and quantity becomes
     * amount.
     */
    override suspend fun mapItem(upstream: BasketItemUpstream): UpdateBasketRequestBody {
        return UpdateBasketRequestBody(
            amount = upstream.quantity,
            itemId = upstream.sku.toString(),
        )
    }
}
