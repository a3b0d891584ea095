/*
 * Builds the UI model for one product tile from a product plus its list position, list title and
 * entry id. mapItem reads the product's fields and fills in the badge, prices, tag and a JSON copy
 * of the input through the injected mappers. A badge failure is logged and rethrown, so it fails
 * the whole item, while tag and JSON failures are logged and become null. Before logging,
 * cancellation is checked, so a cancelled coroutine ends as a cancellation rather than as a
 * mapping error.
 */
package de.galronia.app.dynamiccontent.mapper

import android.content.Context
import badge.CommonProductInformationProviderToBadgeUiModelMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.price.FormattedPriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.FormattedPriceMapper.PriceInformationToFormattedPriceMapper
import de.galronia.app.common.product.ProductSavingsLabelProvider
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.util.ScreenResolution
import de.galronia.app.util.text.bold
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import productinfo.CommonProductInformationProvider
import savings.SavingsPercentDoubleToTagStringMapper
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class ProductWithTrackingInfoToProductItemUiModelMapper(
    private val context: Context,
    private val savingPercentIsAvailableAndIsNewInStoreToTagMapper: SavingPercentIsAvailableAndIsNewInStoreToTagMapper,
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    private val priceInformationToFormattedPriceMapper: PriceInformationToFormattedPriceMapper,
    private val commonProductInformationProviderToBadgeUiModelMapper: CommonProductInformationProviderToBadgeUiModelMapper,
    private val savingsPercentDoubleToTagStringMapper: SavingsPercentDoubleToTagStringMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductWithTrackingInfo, ProductItemUiModel>(defaultDispatcher), ProductSavingsLabelProvider {

    /**
     * Hands the savings-percent mapper to the ProductSavingsLabelProvider contract.
     */
    override fun getMapper() = savingsPercentDoubleToTagStringMapper

    /**
     * Wraps the badge mapper and rethrows every failure after logging it. A CancellationException
     * raised while the coroutine is still active is not stopped by ensureActive, so it is logged
     * and rethrown like any other error.
     */
    private suspend fun CommonProductInformationProvider.getBadgeOrThrow(): BadgeUiModel = runCatching {
        commonProductInformationProviderToBadgeUiModelMapper.map(this)
    }.getOrElse {
        // A cancelled coroutine must not be treated as a mapping failure
        if (it is CancellationException) coroutineContext.ensureActive()
        Timber.e(it, "Could not get ${BadgeUiModel::class.simpleName} from $this")
        throw it
    }

    /**
     * With a selected variant price, the formatted price is inserted into the starting-from string
     * resource and only that price span is bolded. Otherwise the default variant price is bolded
     * on its own. The result is null whenever the formatter returns null.
     */
    private suspend fun Product.getFormattedPrice(): CharSequence? {
        val variantPrice = selectedVariant()?.price?.value
        return if (variantPrice != null) {
            priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
                price = variantPrice,
                currencyCode = currencyCode,
            )?.let { formattedPrice ->
                context.getString(R.string.starting_from_formatted_price, formattedPrice)
                    .bold(formattedPrice)
            }
        } else {
            priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
                price = defaultVariant.price.value,
                currencyCode = currencyCode,
            )?.let { formattedPrice ->
                formattedPrice.bold(formattedPrice)
            }
        }
    }

    /**
     * Unlike the badge, a failing tag is logged and turned into null, so the item is still built
     * without a tag.
     */
    private suspend fun Product.getTagOrNull() = runCatching {
        savingPercentIsAvailableAndIsNewInStoreToTagMapper.map(
            SavingPercentIsAvailableAndIsNewInStoreToTagMapper.SavingPercentIsAvailableAndIsNewInStore(
                savingsPercent = savingsPercent(),
                isAvailable = isAvailable,
                isNewInStock = isNewInStore,
            ),
        )
    }.onFailure {
        // A cancelled coroutine must not be treated as a mapping failure
        if (it is CancellationException) coroutineContext.ensureActive()
        Timber.e(it, "Could not map to tag with $this")
    }.getOrNull()

    /**
     * The badge is mapped before the other values, so a badge error stops the mapping before any
     * formatting work is done.
     */
    override suspend fun mapItem(input: ProductWithTrackingInfo): ProductItemUiModel {
        with(input.product) {
            val uniqueId = id.value
            val skuValue = sku
            val currencyCodeValue = currencyCode
            val manufacturerNameValue = manufacturerName
            val manufacturerIdValue = brand
            // Only the first image URL is used, passed through ScreenResolution. A null or empty
            // list leaves imageUrl null.
            val imageUrlValue = imageUrls?.firstOrNull()?.let {
                ScreenResolution.getImageUrl(it)
            }
            // The raw price always comes from the default variant, even when a selected variant
            // exists.
            val priceValue = defaultVariant.price.value
            val badgeValue = getBadgeOrThrow()
            val formattedPriceValue = getFormattedPrice()
            // Null when the product has no savings percent, so no list-price label is shown.
            val formattedListPriceValue = savingsPercent()
                ?.toSavingsLabelOrNull()
            // Formats the non-discounted price of the selected variant, or of the default variant
            // when none is selected. fallbackNonDiscountedPrice is used when nonDiscountedPrice is
            // null. If both are null, or amount() gives null, the field stays null.
            val formattedPricePerMetricValue = (
                selectedVariant()?.price
                    ?: defaultVariant.price
                )
                .let { price ->
                    price.nonDiscountedPrice ?: price.fallbackNonDiscountedPrice
                }
                ?.amount()
                ?.let {
                    priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
                        price = it.toDouble(),
                        currencyCode = currencyCodeValue,
                    )
                }
            // The metric price value, base and unit are formatted together. The result is null
            // when the product has no metric price.
            val formattedPriceInformationValue = metricPrice?.let {
                priceInformationToFormattedPriceMapper.formatPriceInformation(
                    priceInfo = it.value,
                    currencyCode = currencyCodeValue,
                    metricBase = it.base,
                    metricUnit = it.unit,
                )
            }
            // Return information is hidden only when the product asks for it and is also
            // available. An unavailable product keeps it visible.
            val shouldHideReturnInformation = (hidesReturnInformation && isAvailable)
            val tagOrNull = getTagOrNull()
            val isShippingFreeValue = isShippingFree
            // The input count becomes the serialized position of the product in its list.
            val indexedProduct = IndexedProduct(
                position = input.count,
                product = this,
                listTitle = input.listTitle,
                entryId = input.entryId,
            )
            // A serialization failure is logged and leaves itemDataAsJson null. On success,
            // toString yields the JSON text.
            val itemDataAsJson = runCatching {
                Json.encodeToJsonElement(IndexedProduct.serializer(), indexedProduct)
            }.onFailure {
                Timber.e(it, "Couldn't convert from ${IndexedProduct::class.simpleName}")
            }.getOrNull()?.toString()

            return ProductItemUiModel(
                uniqueId = uniqueId,
                sku = skuValue,
                currencyCode = currencyCodeValue,
                manufacturerName = manufacturerNameValue,
                manufacturerId = manufacturerIdValue,
                imageUrl = imageUrlValue,
                price = priceValue,
                badge = badgeValue,
                formattedPrice = formattedPriceValue,
                formattedListPrice = formattedListPriceValue,
                formattedPricePerMetric = formattedPricePerMetricValue,
                formattedPriceInformation = formattedPriceInformationValue,
                shouldHideReturnInformation = shouldHideReturnInformation,
                tag = tagOrNull,
                isShippingFree = isShippingFreeValue,
                itemDataAsJson = itemDataAsJson,
            )
        }
    }

    /**
     * Input to mapItem. count is the product's position, and listTitle and entryId identify the
     * list it appears in.
     */
    data class ProductWithTrackingInfo(
        val count: Int,
        val listTitle: String,
        val entryId: String,
        val product: Product,
    )

    /**
     * Serializable copy of the tracking input. Its serializer needs Product to be serializable
     * too, because Product is one of its fields.
     */
    @Serializable
    data class IndexedProduct(
        val position: Int,
        val product: Product,
        val listTitle: String,
        val entryId: String,
    )
}
