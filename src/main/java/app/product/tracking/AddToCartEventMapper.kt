/*
 * Builds an AppsFlyer add-to-cart event from product tracking info. The selected variant sku, the
 * quantity and the product name go straight into a key-value map. The price comes from the variant
 * whose sku matches the selection.
 */
package app.product.tracking

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import app.mapper3.DefaultDispatcher

internal class AddToCartEventMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ProductTrackingInfo, AppsFlyerTrackingEvent.AddToCart>(defaultDispatcher) {

    override suspend fun mapItem(productTrackingInfo: ProductTrackingInfo): AppsFlyerTrackingEvent.AddToCart {
        val productId = productTrackingInfo.product.name
        val productTrackingInfoVariantSku = productTrackingInfo.selectedVariantSku
        val productTrackingInfoQuantity = productTrackingInfo.quantity
        // first throws NoSuchElementException when no variant has the selected sku, so the
        // selection must be one of the product's variants.
        val selectedVariant = productTrackingInfo.product.variants.first {
            it.sku == productTrackingInfoVariantSku
        }
        return mapOf(
            "af_content_id" to productTrackingInfoVariantSku,
            "af_quantity" to productTrackingInfoQuantity,
            "af_content" to productId,
            "af_price" to selectedVariant.price.value
        ).run {
            AppsFlyerTrackingEvent.AddToCart(this)
        }
    }
}
