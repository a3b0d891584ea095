/*
 * Turns a cached product-click record, looked up by variant SKU, into tracking info for checkout
 * items. Implementers supply only productClickCache. The default members route through the
 * companion helpers, so each basket or order item costs one cache lookup. A missing or failed
 * lookup yields info whose fields are all null.
 */
package de.galronia.app.data.tracking

import app.tracking.cache.ProductClickCacheTrackingInformation
import cache.Cache
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.AdditionalProductTrackingInfo
import de.galronia.app.domain.checkout.model.ItemListInfo
import de.galronia.app.domain.checkout.model.PlacedOrder
import logging.Logger

interface AdditionalProductItemTrackingInformationProvider {

    /**
     * Returns null both when the cache has no entry and when the lookup throws. The error is
     * logged, not rethrown.
     */
    suspend fun getProductClickCacheTrackingInformationByVariantSku(variantSku: Long): ProductClickCacheTrackingInformation? =
        getProductClickCacheTrackingInformationByVariantSkuOrNull(this, variantSku)

    suspend fun getAdditionalProductTrackingInfoByVariantSku(variantSku: Long): AdditionalProductTrackingInfo =
        getAdditionalProductTrackingInfoByVariantSku(this, variantSku)

    val productClickCache: Cache

    companion object {
        /**
         * Without cache data every field is null instead of the call failing. With data, the list
         * name and type are paired into one ItemListInfo.
         */
        private suspend inline fun getAdditionalProductTrackingInfoByVariantSku(
            delegate: AdditionalProductItemTrackingInformationProvider,
            variantSku: Long
        ) = delegate.getProductClickCacheTrackingInformationByVariantSku(variantSku).let { cacheData ->
            AdditionalProductTrackingInfo(
                listInfo = cacheData?.let { ItemListInfo(it.productListName, it.productListType) },
                creatorId = cacheData?.creatorId,
                pageOrigin = cacheData?.productListPageOrigin,
                postId = cacheData?.postId
            )
        }

        /**
         * Keeps item order, one result per item: three items give three infos, and an empty basket
         * gives an empty list.
         */
        suspend inline fun getAdditionalProductTrackingInfoList(
            delegate: AdditionalProductItemTrackingInformationProvider,
            basket: Basket
        ) = basket.run { items.map { delegate.getAdditionalProductTrackingInfoByVariantSku(it.sku) } }

        private suspend inline fun getProductClickCacheTrackingInformationByVariantSkuOrNull(
            delegate: AdditionalProductItemTrackingInformationProvider,
            variantSku: Long
        ) = try {
            delegate.productClickCache.find(variantSku)
        } catch (t: Throwable) {
            Logger.e(t, "Couldn't getProductClickCacheTrackingInformationByVariantSku")
            null
        }

        /**
         * Uses the same per-item mapping as for a basket, over the purchased items.
         */
        suspend inline fun getAdditionalProductTrackingInfoListForOrder(
            delegate: AdditionalProductItemTrackingInformationProvider,
            order: PlacedOrder
        ) =
            order.purchasedItems.map { delegate.getAdditionalProductTrackingInfoByVariantSku(it.sku) }

    }

}
