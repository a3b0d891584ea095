/*
 * Turns a domain Product into the ProductItemUiModel shown for a product item, as a BaseMapper
 * running on the given dispatcher. mapItem takes the price, currency, strike-through and metric
 * price from the first variant and hands their formatting to the injected price mappers. The badge
 * and the tag come from their own mappers, and the savings label comes from toSavingsLabelOrNull
 * of ProductSavingsLabelProvider. A badge failure is logged and rethrown, so the whole item fails.
 * A tag failure is logged and becomes a null tag. A failed JSON encoding of the product leaves
 * productKey null. Caught CancellationExceptions are checked against the coroutine context, so a
 * cancelled coroutine stops instead of being logged as a mapping error.
 */
package de.galronia.app.common.mapper

import android.content.Context
import productmapper.ProductAvailabilityFlags
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.product.ProductSavingsLabelProvider
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.util.ScreenResolution
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import app.product.badge.SavingsPercentMapper
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CancellationException

class CommonProductInformationProviderToProductItemUiModelMapper(
        val context: Context,
        private val savingPercentIsAvailableAndIsNewInStoreToTagMapper: SavingPercentIsAvailableAndIsNewInStoreToTagMapper,
        private val priceAndCurrencyCodeToFormattedPriceMapper: PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
        private val priceInformationToFormattedPriceMapper: PriceMapper.PriceInformationToFormattedPriceMapper,
        private val commonProductInformationProviderToBadgeUiModelMapper: ProductAvailabilityFlags,
        private val savingsPercentDoubleToTagStringMapper: SavingsPercentMapper,
        defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Product, ProductItemUiModel>(defaultDispatcher),
        ProductSavingsLabelProvider {

    /**
     * Exposes the savings percent mapper through the property that ProductSavingsLabelProvider
     * requires.
     */
    override val mapper: SavingsPercentMapper
        get() = savingsPercentDoubleToTagStringMapper

    /**
     * Any exception from the badge mapper is logged and then rethrown by getOrThrow, so mapItem
     * fails with it. A null badge is a valid success, not a failure.
     */
    private suspend fun Product.getBadgeOrThrow(
    ): BadgeUiModel? {
        val result = try {
            Result.success(commonProductInformationProviderToBadgeUiModelMapper.map(this))
        } catch (e: Throwable) {
            // A cancellation of the calling coroutine is rethrown instead of being wrapped
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // If the failure is a CancellationException and this coroutine is itself cancelled,
        // ensureActive throws the coroutine's cancellation before anything is logged. Otherwise
        // the error is logged as a mapping failure.
        result.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Could not get ${BadgeUiModel::class.simpleName} from ${this@getBadgeOrThrow}")
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }

    /**
     * Feeds the tag mapper the savings percent, whether the product is not SOLD_OUT, and isNew.
     * For example, a sold-out new product with a 20% saving passes (20.0, false, true). Any
     * failure is logged and turned into a null tag.
     */
    private suspend fun Product.getTagOrNull(): ProductItemUiModel.Tag? {
        val result = try {
            Result.success(
                    savingPercentIsAvailableAndIsNewInStoreToTagMapper.map(
                            SavingPercentIsAvailableAndIsNewInStoreToTagMapper.SavingPercentIsAvailableAndIsNewInStore(
                                    savingsPercent(),
                                    status != Product.Status.SOLD_OUT,
                                    isNew
                            )
                    )
            )
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Could not map to tag with ${this@getTagOrNull}")
        }
        // Unless the coroutine turns out to be cancelled, a failure here yields null, and the item
        // is still built without a tag.
        return result.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()
            null
        }
    }

    override suspend fun mapItem(product: Product): ProductItemUiModel {
        // This one currency code is used for every formatted price in the item.
        // The first variant is the product's default one.
        val defaultVariant = product.variants.first()
        // An empty variants list makes first() throw NoSuchElementException, and the whole mapping
        // fails.
        val currencyCode: String = defaultVariant.price.currency
        return ProductItemUiModel(
                sku = product.sku.variantSku,
                name = product.name,
                currencyCode = currencyCode,
                categoryPath = product.categoryPath?.joinToString("/"),
                brand = product.brand,
                imageUrl = product.images?.firstOrNull(),
                rawPrice = defaultVariant.price.value,
                badge = product.getBadgeOrThrow(),
                priceLabel = priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(defaultVariant.price.value, currencyCode),
                savingsLabel = product.savingsPercent()?.let {
                    // This runs only when a savings percent exists. Its result is turned to text
                    // with toString, and a null result leaves savingsLabel null.
                    toSavingsLabelOrNull(it)
                }?.toString(),
                isFreeShippingLabelVisible = product.hasFreeShipping,
                strikeThroughPriceLabel = defaultVariant.price.run {
                    (referencePrice ?: originalPrice)?.value?.let {
                        // Uses the reference price when present and the original price otherwise.
                        // For example, with no reference price and an original price of 29.99,
                        // this formats 29.99 with the item's currency code. With neither price,
                        // the label is null.
                        priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
                                it,
                                currencyCode
                        )
                    }
                },
                metricPriceLabel = defaultVariant.price.metricPrice?.run {
                    // The metric price is formatted with its own quantity and unit but with the
                    // item's currency code. With no metricPrice, the label is null.
                    priceInformationToFormattedPriceMapper.formatPriceInformation(
                            price,
                            currencyCode,
                            quantity,
                            unit
                    )
                },
                isReturnInformationHidden = product.isReturnInformationHidden && product.status != Product.Status.SOLD_OUT,
                tag = product.getTagOrNull(),
                productKey = runCatching {
                    // The key is the product serialized to a JSON element and then turned to a
                    // string. If encoding throws, the error is logged and productKey is null.
                    Json.encodeToJsonElement(product)
                }.onFailure {
                    Logger.e(it, "Couldn't get a proper key ${Product::class.simpleName} for $product")
                }.getOrNull()?.toString()
        )
    }

    // The saving of the default variant against its reference (or else original) price, in percent.
    private fun Product.savingsPercent(): Double? =
        variants.first().price.run { referencePrice ?: originalPrice }?.savingsPercent?.toDouble()
}
