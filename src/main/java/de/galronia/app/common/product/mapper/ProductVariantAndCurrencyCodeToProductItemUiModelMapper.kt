/*
 * Turns a product variant plus a currency code into the UI model for one product item. mapItem
 * splits the pair and fills each field, passing SKU, brand, badge, tag and price text to the
 * injected mappers through small private helpers. Each helper wraps its mapper in runCatching,
 * logs any failure and then rethrows it, so one failing helper fails the whole item. When the
 * coroutine itself is cancelled, ensureActive rethrows before anything is logged, and only the
 * product key step swallows its error.
 */
package de.galronia.app.common.product.mapper

import android.content.Context
import badge.ProductVariantToBadgeUiModelMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.R
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper.SavingPercentIsAvailableAndIsNewInStore
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceInformationToFormattedPriceMapper
import de.galronia.app.common.product.ProductSavingsLabelProvider
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.util.text.bold
import de.galronia.search.search.domain.model.DetailedName
import de.galronia.search.search.domain.model.DisplayPrice
import de.galronia.search.search.domain.model.ProductVariant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import logging.Logger
import app.product.badge.BrandMapper
import app.product.badge.SavingsPercentMapper
import sku.mapper.SkuMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * defaultDispatcher is not stored in this class; it is only handed on to the BaseMapper
 * constructor.
 */
class ProductVariantAndCurrencyCodeToProductItemUiModelMapper(
  private val context: Context,
  private val skuStringToLongMapper: SkuMapper,
  private val detailedBrandNameAndProductLineToBrandUiModelMapper: BrandMapper,
  private val savingPercentIsAvailableAndIsNewInStoreToTagMapper: SavingPercentIsAvailableAndIsNewInStoreToTagMapper,
  private val productVariantToBadgeUiModelMapper: ProductVariantToBadgeUiModelMapper,
  private val priceInformationToFormattedPriceMapper: PriceInformationToFormattedPriceMapper,
  private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
  override val mapper: SavingsPercentMapper,
  defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ProductVariantAndCurrencyCodeToProductItemUiModelMapper.ProductVariantAndCurrencyCode, ProductItemUiModel>(defaultDispatcher),
  ProductSavingsLabelProvider {

  /**
   * Returns whatever the badge mapper yields, null included; any other exception is logged
   * together with the variant and then rethrown by getOrThrow.
   */
  private suspend fun getBadgeUiModel(productVariant: ProductVariant): BadgeUiModel? =
    runCatching {
      productVariantToBadgeUiModelMapper.map(productVariant)
    }.onFailure {
      // A cancelled coroutine must not be reported as a mapping failure
      if (it is CancellationException) coroutineContext.ensureActive()
      Logger.e(it, "Could not get ${BadgeUiModel::class.simpleName} from $productVariant")
    }.getOrThrow()

  /**
   * Builds the tag from the saving percent, the stock state and the new-in-shop flag. The saving
   * percent comes from priceAmount in the companion and is null when neither price carries one.
   * Failures are logged and rethrown just as for the badge.
   */
  private suspend fun getTagOrNull(productVariant: ProductVariant): ProductItemUiModel.Tag? =
    runCatching {
      savingPercentIsAvailableAndIsNewInStoreToTagMapper.map(
        SavingPercentIsAvailableAndIsNewInStore(
          savingPercent = productVariant.displayPrice.priceAmount,
          isAvailable = productVariant.variant.inStock,
          isNewInStore = productVariant.isNewInShop
        )
      )
    }.onFailure { e ->
      if (e is CancellationException) coroutineContext.ensureActive()
      Logger.e(e, "Could not map to tag with $productVariant")
    }.getOrThrow()

  /**
   * Only called when the variant has a brand; the product line may be null and is passed through
   * unchanged.
   */
  private suspend fun toBrand(brandName: DetailedName, productLine: String?): Brand? =
    runCatching {
      detailedBrandNameAndProductLineToBrandUiModelMapper.map(
        BrandMapper.DetailedBrandNameAndProductLine(
          brand = brandName,
          productLine = productLine
        )
      )
    }.onFailure {
      // ensureActive throws only if this coroutine's job is cancelled, so a CancellationException
      // raised while the job is still active is logged and rethrown like any other error.
      if (it is CancellationException) coroutineContext.ensureActive()
      Logger.e(it, "Couldn't map from $brandName to a Brand")
    }.getOrThrow()

  /**
   * Returns null when the currency formatter returns null. A starting price is first inserted into
   * the price_label_list string resource. In both branches bold receives the formatted price
   * itself as its argument.
   */
  private suspend fun toFormattedPriceWith(
    displayPrice: DisplayPrice,
    currencyCode: String
  ): CharSequence? =
    priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
      price = displayPrice.value,
      currencyCode = currencyCode
    )?.let { formattedPrice ->
      if (displayPrice.isStartingPrice) {
        context.getString(R.string.price_label_list, formattedPrice).bold(formattedPrice)
      } else {
        formattedPrice.bold(formattedPrice)
      }
    }

  /**
   * Named arguments are evaluated from top to bottom, so a failing SKU mapping stops the item
   * before brand, badge and tag are mapped.
   */
  override suspend fun mapItem(
    source: ProductVariantAndCurrencyCode
  ): ProductItemUiModel {
    // Destructures in the declaration order of ProductVariantAndCurrencyCode, with the variant
    // first and then the currency code.
    val (productVariant, currencyCode) = source
    // The free shipping label shows only for a variant that is both flagged free shipping and in
    // stock, and this mapper never hides return information.
    return ProductItemUiModel(
      sku = productVariant.variant.sku.toSku(),
      name = productVariant.productName.longName,
      currencyCode = currencyCode,
      categoryPath = productVariant.categoryPath,
      brand = productVariant.brand?.let { toBrand(it, productVariant.productLine) },
      imageUrl = productVariant.variant.image?.url,
      rawPrice = productVariant.displayPrice.value,
      badge = getBadgeUiModel(productVariant),
      priceLabel = toFormattedPriceWith(productVariant.displayPrice, currencyCode),
      savingsLabel = productVariant.displayPrice.priceAmount?.let { toSavingsLabelOrNull(it) }?.toString(),
      isFreeShippingLabelVisible = productVariant.isFreeShipping && productVariant.variant.inStock,
      tag = getTagOrNull(productVariant),
      isReturnInformationHidden = false,
      strikeThroughPriceLabel = (
        productVariant.displayPrice.originalPrice?.value
          ?: productVariant.displayPrice.referencePrice?.value
        )?.let {
        // The strike-through label prefers the original price over the reference price. With
        // neither price, or a null from the formatter, the label is null.
        priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
          price = it,
          currencyCode = currencyCode
        )
      },
      metricPriceLabel = productVariant.variant.currentPrice?.base
        ?.let {
          // The base price's value, unit and amount must all be non-null. For example, a value of
          // 2.5 with a unit and an amount of 1 is formatted with 2.5 as price and 1 as quantity,
          // while a missing unit leaves the metric label null.
          it.value
            ?.let { priceAmount ->
              it.unit
                ?.let { unit ->
                  it.amount
                    ?.let { base ->
                      priceInformationToFormattedPriceMapper.formatPriceInformation(
                        price = priceAmount,
                        currencyCode = currencyCode,
                        unit = unit,
                        quantity = base
                      )
                    }
                }
            }
        },
      productKey = Json.runCatching {
        // Unlike the other steps, a serialization failure is only logged, and the item is still
        // built with its product key set to null.
        encodeToJsonElement(ProductVariant.serializer(), productVariant)
      }.onFailure { e ->
        Logger.e(e, "Couldn't convert from ${ProductVariant::class.simpleName}")
      }.getOrNull()?.toString()
    )
  }

  /**
   * Converts the SKU string through the injected SkuMapper. Unlike brand, badge or tag, the result
   * cannot be null, and a failure is logged and rethrown.
   */
  private suspend fun String.toSku(): Long =
    runCatching {
      skuStringToLongMapper.map(this)
    }.onFailure {
      if (it is CancellationException) coroutineContext.ensureActive()
      Logger.e(it, "Couldn't map from $this to a Long SKU")
    }.getOrThrow()

  companion object {
    // Saving percent of the previous price, or of the fallback price when there is none
    private val DisplayPrice.priceAmount
      get() = originalPrice?.savingPercent?.toDouble() ?: referencePrice?.savingPercent?.toDouble()
  }

  /**
   * Bundles both inputs into one value, because BaseMapper maps a single source type.
   */
  data class ProductVariantAndCurrencyCode(val variant: ProductVariant, val currencyCode: String)
}
