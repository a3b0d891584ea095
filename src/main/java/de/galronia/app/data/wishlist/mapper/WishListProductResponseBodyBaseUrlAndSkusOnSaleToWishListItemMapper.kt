/*
 * Turns one wish-list product response, together with an image base URL and a list of on-sale
 * SKUs, into a domain WishListItem. mapItem copies most fields straight from the product and its
 * variant. It hands image URL building and the two price conversions to the injected mappers. A
 * failing image lookup falls back to null and an unknown stock level falls back to SOLD_OUT, and
 * both are logged. Each fallback checks the coroutine first, so a cancelled caller still ends with
 * a cancellation.
 */
package de.galronia.app.data.wishlist.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import de.galronia.app.data.wishlist.remote.model.WishListItemResponseBody
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.wishlist.model.WishListItem
import app.mapper3.DefaultDispatcher
import logging.Logger2
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper(
    private val mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    private val referencePriceResponseToNonDiscountedReferencePriceMapper: ReferencePriceMapper,
    private val originalPriceResponseToNonDiscountedOriginalPriceMapper: OriginalPriceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper.WishListProductResponseBodyBaseUrlAndSkusOnSale, WishListItem>(defaultDispatcher) {

    /**
     * Returns null instead of throwing when the image mapper fails, so one bad image does not stop
     * the whole item from mapping.
     */
    private suspend fun getImageUrlOrNull(mediaUri: MediaUri, baseUrl: String): String? {
        // A cancelled coroutine is not swallowed: ensureActive rethrows the cancellation
        val result = try {
            Result.success(
                mediaUriAndBaseUrlToImageUrlMapper.map(MediaUriAndBaseUrl(mediaUri = mediaUri, baseUrl = baseUrl))
            )
        } catch (e: Throwable) {
            // ensureActive throws only when this coroutine's own job is cancelled. A
            // CancellationException raised by the mapper while the job is still active stays a
            // failure and is logged like any other error.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(e)
        }
        return result.onFailure {
            if (it is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.error(it, "Could not get image URL for response body: $mediaUri")
        }.getOrElse {
            if (it is CancellationException) currentCoroutineContext().ensureActive()
            null
        }
    }

    override suspend fun mapItem(item: WishListProductResponseBodyBaseUrlAndSkusOnSale): WishListItem {
        val product = item.responseBody
        // toLong is outside any try, so a non-numeric base or variant SKU throws
        // NumberFormatException out of mapItem.
        val baseSku = product.baseProductNo.toLong()
        val variantSku = product.variant.sku.toLong()
        val title = product.name.value
        val brandName = product.brand?.brandName
        val priceCurrencyCode = product.variant.price.currencyCode
        // Missing dimensions stay null rather than becoming an empty list.
        val variantDimensions = product.variant.dimensions?.map {
            VariantDimension(
                type = it.type,
                value = it.value
            )
        }
        // Only the first image is used; a null or empty image list gives a null imageUrl without
        // calling the image mapper.
        val imageUrl = product.variant.images?.firstOrNull()?.let {
            getImageUrlOrNull(mediaUri = it, baseUrl = item.baseUrl)
        }
        val status = try {
            // The stock level must equal an enum constant's name exactly, case included. A null or
            // unmatched value makes first throw NoSuchElementException, which ends in the SOLD_OUT
            // fallback below.
            Result.success(Product.Status.entries.first { it.name == product.stockLevel })
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(e)
        }.onFailure {
            if (it is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.warn(it, "Could not get status from response body: $product")
        }.getOrElse {
            if (it is CancellationException) currentCoroutineContext().ensureActive()
            Product.Status.SOLD_OUT
        }
        val price = product.variant.price.value
        // Both extra prices are optional and go through their mappers only when the response has
        // them.
        val referencePrice = product.variant.price.referencePrice?.let {
            referencePriceResponseToNonDiscountedReferencePriceMapper.map(it)
        }
        val originalPrice = product.variant.price.originalPrice?.let {
            originalPriceResponseToNonDiscountedOriginalPriceMapper.map(it)
        }
        // An item counts as on sale if either SKU is listed. For example, base 1001, variant
        // 100102 and skusOnSale [100102] give true.
        val isItemOnSale = item.skusOnSale.let { skusOnSale ->
            skusOnSale.contains(baseSku) || skusOnSale.contains(variantSku)
        }
        return WishListItem(
            baseSku = baseSku,
            variantSku = variantSku,
            name = title,
            brand = brandName,
            dimensions = variantDimensions,
            currencyCode = priceCurrencyCode,
            imageUrl = imageUrl,
            status = status,
            price = price,
            referencePrice = referencePrice,
            originalPrice = originalPrice,
            isOnSale = isItemOnSale
        )
    }

    /**
     * Input bundle for one map call; baseUrl is used only for the image URL.
     */
    data class WishListProductResponseBodyBaseUrlAndSkusOnSale(
        val responseBody: WishListItemResponseBody.Product,
        val baseUrl: String,
        val skusOnSale: List<Long>
    )
}
