/*
 * Turns a wish list domain item into the UI model for one row, through mapItem, the BaseMapper
 * hook that is given a dispatcher. mapItem formats the price labels, builds the SKU and variant
 * labels, the image URL and the sold-out flag, and picks the menu actions. Variant labels come
 * from each dimension's type label joined with its value. A failed type-label lookup only empties
 * that label, but a price that cannot be formatted fails the whole mapping.
 */
package de.galronia.app.wishlist.mapper

import android.content.Context
import app.tracking.common.capitalizeFirst
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.util.ScreenResolution
import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListMenuItem
import app.mapper3.DefaultDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ensureActive
import logging.Logger
import productmapper.DimensionLabelMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class WishListItemToWishListItemUiModelMapper(
    private val context: Context,
    private val dimensionTypeStringToDimensionLabelMapper: DimensionLabelMapper,
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<WishListItem, WishListItemUiModel>(defaultDispatcher) {

    /**
     * The nullable fields (strike-through price, variant label, photo URL, sale label) stay null
     * when their source is missing, while getPriceLabel throws if the main price cannot be
     * formatted.
     */
    override suspend fun mapItem(item: WishListItem): WishListItemUiModel {
        val skuLabel = context.getString(R.string.product_item_sku_label, item.baseSku.toString())
        val priceLabel = item.getPriceLabel()
        val selectedVariantLabel = item.getVariantLabel()
        val photoUrl = item.imageUrl?.let { ScreenResolution.buildImageUrl(it) }
        val isSoldOut = item.status == Product.Status.SOLD_OUT

        // listOfNotNull drops AddToBasket for sold-out items, so they offer only ShowProduct and
        // Remove, in that order.
        val menuItems = listOfNotNull(
            WishListMenuItem.ShowProduct,
            WishListMenuItem.AddToBasket.takeIf { item.status != Product.Status.SOLD_OUT },
            WishListMenuItem.Remove
        )

        val regularPrice = item.price
        // originalPrice wins over referencePrice; with originalPrice null and referencePrice
        // 59.99, the label is 59.99 formatted with the item's currency code, and it is null when
        // both are missing.
        val saleStrikeThroughPrice = (item.originalPrice?.value
            ?: item.referencePrice?.value)?.let {
            priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(it, item.currencyCode)
        }

        val onSaleLabel = if (item.isOnSale) {
            context.getString(R.string.product_on_sale_label)
        } else null

        return WishListItemUiModel(
            item.baseSku,
            item.variantSku,
            item.name,
            item.brand,
            skuLabel,
            priceLabel,
            regularPrice,
            saleStrikeThroughPrice,
            item.currencyCode,
            selectedVariantLabel,
            photoUrl,
            isSoldOut,
            menuItems.toImmutableList(),
            onSaleLabel
        )
    }

    /**
     * A null from the formatter becomes an IllegalArgumentException, so callers must handle a
     * failed mapping.
     */
    private suspend fun WishListItem.getPriceLabel(): String {
        return priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(price, currencyCode)
            ?: throw IllegalArgumentException("Could not format price with $price and $currencyCode")
    }

    /**
     * Null dimensions give a null label, an empty list gives an empty string, and each dimension
     * gets its own line.
     */
    private suspend fun WishListItem.getVariantLabel(): String? {
        return dimensions?.map {
            it.toLabel()
        }?.joinToString(separator = "\n")
    }

    private suspend fun VariantDimension.toLabel(): String {
        val type = getFormattedType(this)
        // The result is the type label, one space, then the value through capitalizeFirst, so an
        // empty type label leaves a leading space.
        return "%s %s".format(type, capitalizeFirst(value))
    }

    /**
     * The mapped label's string resource is read through the context, and a failed lookup yields
     * an empty string.
     */
    private suspend fun getFormattedType(it: VariantDimension): String {
        return try {
            dimensionTypeStringToDimensionLabelMapper.map(it.type)
        } catch (ex: Throwable) {
            // Only a cancelled coroutine aborts; any other failure falls back to an empty label
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger.ErrorLogger.e(ex, "Could not get dimension from type ${it.type}")
            null
        }?.let { label -> context.getString(label.labelRes) }.orEmpty()
    }
}
