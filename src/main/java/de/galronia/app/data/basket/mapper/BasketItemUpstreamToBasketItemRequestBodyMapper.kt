/*
 * Turns a basket item into the request body sent upstream: the SKU as text, the base SKU derived
 * from it by the normalizer, the quantity, an optional mapped tracking source and an optional show
 * origin. Tracking-source mapping failures are logged and rethrown, so a bad source aborts the
 * whole item.
 */
package de.galronia.app.data.basket.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.BasketItemRequestBody
import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.common.model.TrackingSource
import app.mapper3.DefaultDispatcher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import product.sku.ProductSkuNormalizer
import app.data.catalog.TrackingSourceMapper

class BasketItemUpstreamToBasketItemRequestBodyMapper(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val trackingSourceToTrackingSourceRequestBodyMapper: TrackingSourceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<BasketItemUpstream, BasketItemRequestBody>(defaultDispatcher) {
    override suspend fun mapItem(upstream: BasketItemUpstream): BasketItemRequestBody {
        return upstream.run {
            BasketItemRequestBody(
                sku = sku.toString(),
                baseSku = skuToBaseSkuMapper.map(sku).toString(),
                quantity = quantity,
                trackingSource = upstream.trackingSource?.toRequestBodyOrThrow(),
                originatedByShow = streamId?.let { BasketItemRequestBody.OriginatedByShow(it) }
            )
        }
    }

    private suspend fun TrackingSource.toRequestBodyOrThrow(): TrackingSourceBody {
        return try {
            // If the mapper returns another type, the cast throws ClassCastException, which is
            // logged and rethrown below.
            trackingSourceToTrackingSourceRequestBodyMapper.map(this) as TrackingSourceBody
        } catch (t: Throwable) {
            // A cancelled caller gets its own cancellation instead of the mapping failure
            if (t is CancellationException) {
                // If the context is still active, this returns and the exception is logged and
                // rethrown as an ordinary failure.
                currentCoroutineContext().ensureActive()
            }
            Logger2.e(t, "Cannot map from ${TrackingSource::class} to ${TrackingSourceBody::class}")
            // The original throwable is rethrown unchanged, so callers see the real cause.
            throw t
        }
    }
}
