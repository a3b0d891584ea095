/*
 * Builds the basket update request body from a domain BasketItemUpstream. The quantity passes
 * through unchanged, so a zero or negative value is not checked or rejected here.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.UpdateBasketRequestBody
import de.galronia.app.domain.basket.model.BasketItemUpstream

public class BasketItemUpdateMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BasketItemUpstream, UpdateBasketRequestBody>(defaultDispatcher) {
    /**
     * The request carries the SKU as text, so sku becomes sku.toString().
     */
    override suspend fun mapItem(upstream: BasketItemUpstream): UpdateBasketRequestBody {
        return UpdateBasketRequestBody(
            quantity = upstream.quantity,
            sku = upstream.sku.toString(),
        )
    }
}
