/*
 * Builds the display model for one item of a past order from the item and the order's currency
 * code. Most fields are copied straight across, and the image URI, when present, goes through
 * ScreenResolution.buildImageUrl. The single price is formatted by the injected price mapper, and
 * a price that cannot be formatted aborts the mapping with an exception. The variant label joins
 * localized dimension labels with their values; a variant that cannot be turned into a label is
 * logged and left out, while the others are still shown.
 */
package de.galronia.app.account.invoice.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.invoice.model.OrderedItemUiModel
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.product.model.DimensionLabel
import de.galronia.app.domain.order.common.model.PreviousOrderItem
import de.galronia.app.domain.order.common.model.PreviousOrderItemVariant
import de.galronia.app.util.ScreenResolution
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger.ErrorLogger

class PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper(
    private val context: Context,
    private val priceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper.PreviousOrderItemAndCurrencyCode, OrderedItemUiModel>(
    defaultDispatcher = defaultDispatcher
) {
    override suspend fun mapItem(item: PreviousOrderItemAndCurrencyCode): OrderedItemUiModel {

        val previousOrderItem = item.previousOrderItem

        return OrderedItemUiModel(
            sku = previousOrderItem.sku,
            brand = previousOrderItem.brand,
            name = previousOrderItem.title,
            priceLabel = getPriceWith(previousOrderItem, item.currencyCode),
            quantity = previousOrderItem.quantity,
            variantLabel = getVariantLabel(previousOrderItem.variants),
            imageUrl = previousOrderItem.imageUri?.let { ScreenResolution.buildImageUrl(it) }
        )

    }

    private suspend fun getPriceWith(previousOrderItem: PreviousOrderItem, currencyCode: String): String {

        // The single price is converted to Double before formatting.
        val formattedPrice = priceMapper.formatPriceAndCurrencyCode(previousOrderItem.singlePrice.toDouble(), currencyCode)

        // A null from the formatter ends the mapping with IllegalArgumentException, and the
        // message names both the price and the currency code.
        if (formattedPrice == null) {
            val message = "Could not get price from: ${previousOrderItem.singlePrice} and $currencyCode"
            throw IllegalArgumentException(message)
        }

        return formattedPrice
    }

    private suspend fun getVariantLabel(variants: List<PreviousOrderItemVariant>): String? {

        // An empty list gives null; a non-empty list whose variants all fail gives an empty
        // string, because joinToString over no elements returns "".
        if (variants.isEmpty()) return null

        return variants.mapNotNull {
            // valueOf throws IllegalArgumentException when the variant type's name matches no
            // DimensionLabel constant, and that exception is kept as a failure.
            val variantLabel = try {
                Result.success(DimensionLabel.valueOf(it.type.name))
            } catch (throwable: Throwable) {
                // ensureActive rethrows if this coroutine is cancelled, so cancellation is not
                // swallowed; a CancellationException from anywhere else is kept as an ordinary
                // failure.
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }.mapOrPassFailure { dimensionLabel ->
                context.getString(dimensionLabel.labelRes)
            }.mapOrPassFailure { label ->
                "%s %s".format(label, it.value)
            }

            // A failed variant is logged and turned into null, which mapNotNull drops; the
            // remaining labels are joined, e.g. "Size M, Color Red".
            val throwable = variantLabel.exceptionOrNull()
            if (throwable != null) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                ErrorLogger.e(throwable, "Could not get variant label from: $it")
            }
            variantLabel.getOrNull()
        }.joinToString(", ")
    }

    // Transforms a successful result; a failure is passed on unchanged after making sure the coroutine is still active
    private suspend inline fun <T, R> Result<T>.mapOrPassFailure(transform: (T) -> R): Result<R> {
        // If the result holds no exception, getOrThrow returns its value and transform runs; an
        // exception thrown inside transform itself is not caught here and leaves the mapper.
        val throwable = exceptionOrNull() ?: return Result.success(transform(getOrThrow()))
        if (throwable is CancellationException) coroutineContext.ensureActive()
        return Result.failure(throwable)
    }

    /**
     * Pairs the item with its order's currency code so the price can be formatted.
     */
    data class PreviousOrderItemAndCurrencyCode(
        val previousOrderItem: PreviousOrderItem, val currencyCode: String
    )

}
