/*
 * Builds the product detail screen's UI model from a loaded product event. It combines the results
 * of many injected sub-mappers with labels read from the Android Context. Most sub-mappings run
 * inside runCatching, so a part that throws is logged and becomes null, and the rest of the screen
 * can still be built. Sticky layout actions are the exception: a failure there falls back to a
 * default built from ItemQuantity. Input comes from two places on the event: the loaded Product,
 * and productStateInfo, which holds the sharing flag, selected variant SKU, wish-list state and
 * video.
 */
package de.galronia.app.product.detail.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiModel.IsInWishList
import app.mapper3.DefaultDispatcher
import kotlinx.collections.immutable.toImmutableList
import logging.Logger
import productmapper.AvailabilityMapper
import productmapper.ProductAvailabilityFlags
import productmapper.DeliveryTimeMapper
import productmapper.EnergyInformationMapper
import productmapper.MediaCarouselMapper
import productmapper.RecommendationsMapper
import productmapper.ShareIntentMapper
import productmapper.StickyLayoutMapper
import productmapper.VideoItemMapper
import app.productdetail.state.findSelectedVariant

/**
 * Each constructor mapper handles one section of the UI model; the dispatcher is passed on to
 * BaseMapper.
 */
class ProductLoadCompleteToProductDetailUiModelMapper(
    private val context: Context,
    private val productVariantToShareIntentMapper: ShareIntentMapper,
    private val productLoadCompleteStateToMediaCarouselUiModelMapper: MediaCarouselMapper,
    private val productEnergyInformationToEnergyInformationUiModelMapper: EnergyInformationMapper,
    private val productVideoToVideoItemUiModelMapper: VideoItemMapper,
    private val productLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper: ProductLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper,
    private val productLoadCompleteStateToClickedDimensionMapper: ProductLoadCompleteStateToClickedDimensionMapper,
    private val productLoadCompleteStateToDeliveryTimeMapper: DeliveryTimeMapper,
    private val productStateInfoToStickyLayoutActionsUiModelMapper: StickyLayoutMapper,
    private val productLoadCompleteStateToRecommendationsMapper: RecommendationsMapper,
    private val productDetailsToBadgeUiModelMapper: ProductAvailabilityFlags,
    private val productLoadCompleteStateToPriceUiModelMapper: ProductLoadCompleteStateToPriceUiModelMapper,
    private val productLoadCompleteStateToAvailabilityMapper: AvailabilityMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Load.ProductLoad, ProductDetailUiModel>(defaultDispatcher) {

    /**
     * Inside with(product.product), unqualified names such as extraResources, energyInformation,
     * brand, name and sku refer to the Product, while product is the whole load event.
     */
    override suspend fun mapItem(product: Load.ProductLoad) = with(product.product) {
        val shareIntent = when {
            // The share intent is built only when the state says the selected variant is being
            // shared; this call is not wrapped in runCatching, so a failure in findSelectedVariant
            // or the share mapper propagates out of mapItem.
            product.productStateInfo.isSharingSelectedVariant -> productVariantToShareIntentMapper.map(
                product.findSelectedVariant(),
            )
            else -> null
        }

        // The hazard warning text gets a trailing HTML line break appended, for example
        // "Flammable" becomes "Flammable </br>"; no warning gives null.
        val hazardWarningHtml = extraResources?.hazardWarning?.run {
            "%s </br>".format(this)
        }

        val productInformationLabel = context.getString(R.string.product_page_product_information_title)

        // Each quick-link label is produced only when its section has content, so a null
        // ingredients, legal or energy entry yields a null link.
        val ingredientsQuickLinkLabel = when (extraResources?.ingredients) {
            null -> null
            else -> context.getString(R.string.product_page_ingredients_title)
        }

        val legalInformationLabel = when (extraResources?.legalInformation) {
            null -> null
            else -> context.getString(R.string.product_page_legal_information_title)
        }

        // Here energyInformation is still the Product's raw property, because the local val of the
        // same name is declared only further down.
        val energyInformationQuickLinkLabel = when (energyInformation) {
            null -> null
            else -> context.getString(R.string.product_page_energy_information_title)
        }

        // A null wish-list state stays null instead of being wrapped in IsInWishList.
        val isInWishList = product.productStateInfo.isInWishList?.let(::IsInWishList)
        val mediaCarouselMapped = product.toMediaCarouselItems()
        // From here on, energyInformation is the local mapped UI model, and that is what the
        // constructor call below receives.
        val energyInformation = product.product.toEnergyInformationUiModel()

        // The base SKU is passed only for the log message if video mapping fails.
        val videoItem = product.productStateInfo.video?.let { productVideo ->
            productVideo.toVideoItemUiModel(product.product.sku.baseSku)
        }
        // A failed dimension mapping gives null, and null is passed through without conversion to
        // an immutable list.
        val dimensionSelectionList = product.toListOfAvailableAndSelectedDimensions()?.toImmutableList()
        val clickedDimension = product.toClickedDimensionUiModel()
        val deliveryTime = product.toDeliveryTime()
        val stickyLayoutActions = product.toStickyLayoutActions()
        val recommendations = product.toRecommendationsUiModel()

        val product2 = product.product

        // Both the badge and the price and availability mappings are null when their mapper
        // throws.
        val badge = product2.toBadge()
        val price = product.toPrice()
        val availability = product.toAvailability()

        // The zero-percent finance value is kept unless availability reports sold out; a null
        // availability, including one from a failed mapping, still keeps it. Availability is
        // mapped a second time here.
        val zeroPercentInstallmentPlanBadgeDisplayed =
            extraResources?.zeroPercentFinance?.takeIf { product.toAvailability()?.isSoldOut != true }

        // The SKU label prefers the variant selected in the state and falls back to the product's
        // own variant SKU.
        return@with ProductDetailUiModel(
            selectedSkuShareIntent = shareIntent,
            productInformationLabel = productInformationLabel,
            ingredientsQuickLink = ingredientsQuickLinkLabel,
            legalQuickLink = legalInformationLabel,
            energyInformationQuickLink = energyInformationQuickLinkLabel,
            hazardWarning = hazardWarningHtml?.let(ProductDetailUiModel::HazardWarning),
            isInWishList = isInWishList,
            mediaCarousel = mediaCarouselMapped,
            energyInformation = energyInformation,
            videoItem = videoItem,
            dimensionSelectionList = dimensionSelectionList,
            clickedDimension = clickedDimension,
            deliveryTime = deliveryTime,
            stickyLayoutActions = stickyLayoutActions,
            recommendations = recommendations,
            brand = brand?.name,
            productName = name,
            productSkuLabel = context.getString(
                R.string.product_page_variant_item_number,
                (product.productStateInfo.selectedVariantSku ?: sku.variantSku).toString(),
            ),
            badge = badge,
            price = price,
            availability = availability,
            isZeroPercentInstallmentPlanBadgeDisplayed = zeroPercentInstallmentPlanBadgeDisplayed,
            isFreeShippingBadgeDisplayed = product.isFreeShippingBadgeDisplayed(),
            isFreeShippingLabelDisplayed = product2.hasFreeShipping,
            isReturnInformationHidden = product2.isReturnInformationHidden,
            isNew = product2.isNew,
        )
    }

    /**
     * Returns true only when the product ships free and its main badge is not already the
     * free-shipping badge, so that badge is not shown twice; a failed badge mapping (null) also
     * yields true.
     */
    private suspend fun Load.ProductLoad.isFreeShippingBadgeDisplayed(): Boolean {
        if (!product.hasFreeShipping) {
            return false
        }

        val badge = product.toBadge()
        return badge != BadgeUiModel.WithResourceId.FreeShipping
    }

    /**
     * Any exception from the availability mapper is logged with the base SKU and turned into null.
     */
    private suspend fun Load.ProductLoad.toAvailability(): ProductDetailUiModel.Availability? =
        runCatching {
            productLoadCompleteStateToAvailabilityMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} " +
                    "to ${Boolean::class.simpleName}",
            )
            null
        }

    /**
     * The badge comes from the Product alone rather than the load event; failures are logged and
     * give null.
     */
    private suspend fun Product.toBadge(): BadgeUiModel? {
        return runCatching {
            productDetailsToBadgeUiModelMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Couldn't extract SalesDriverUiModel from $sku",
            )
            null
        }
    }

    /**
     * A failed clicked-dimension mapping is logged and returns null, so the UI model simply has no
     * clicked dimension.
     */
    private suspend fun Load.ProductLoad.toClickedDimensionUiModel(): ProductDetailUiModel.ClickedDimension? =
        runCatching {
            productLoadCompleteStateToClickedDimensionMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} " +
                    "to ${ProductDetailUiModel.ClickedDimension::class.simpleName}",
            )
            null
        }

    /**
     * A failed delivery-time mapping is logged and returns null.
     */
    private suspend fun Load.ProductLoad.toDeliveryTime(): ProductDetailUiModel.DeliveryTime? =
        runCatching {
            productLoadCompleteStateToDeliveryTimeMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} " +
                    "to ${ProductDetailUiModel.DeliveryTime::class.simpleName}",
            )
            null
        }

    /**
     * Returns null without logging in two cases: the product has no energy information, or the
     * energy mapper throws.
     */
    private suspend fun Product.toEnergyInformationUiModel(): ProductDetailUiModel.EnergyInformation? =
        runCatching { requireNotNull(energyInformation) }
            .getOrNull()
            ?.let {
                runCatching { productEnergyInformationToEnergyInformationUiModelMapper.map(it) }
                    .getOrNull()
            }

    /**
     * The result type is inferred from the dimension mapper, made nullable by the null fallback.
     */
    private suspend fun Load.ProductLoad.toListOfAvailableAndSelectedDimensions() =
        runCatching {
            productLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} " +
                    "to ${List::class.simpleName}",
            )
            null
        }

    /**
     * Treats an empty media list as a failure, so the carousel is either absent or has at least
     * one item.
     */
    private suspend fun Load.ProductLoad.toMediaCarouselItems(): ProductDetailUiModel.MediaCarousel? {
        return runCatching {
            productLoadCompleteStateToMediaCarouselUiModelMapper.map(this)
                .also {
                    // The require throws IllegalArgumentException inside runCatching, so an empty
                    // carousel goes through the same logging path as a mapper exception.
                    require(it.mediaList.isNotEmpty()) { "No media found for the pager for product ${product.sku.baseSku}" }
                }
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} " +
                    "to ${ProductDetailUiModel.MediaCarousel::class.simpleName}",
            )
            // getOrElse is inline, so this return exits toMediaCarouselItems directly with null.
            return null
        }
    }

    /**
     * A failed price mapping is logged and returns null.
     */
    private suspend fun Load.ProductLoad.toPrice(): ProductDetailUiModel.Price? =
        runCatching {
            productLoadCompleteStateToPriceUiModelMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} to ${ProductDetailUiModel.Price::class.simpleName}",
            )
            null
        }

    /**
     * A failed recommendations mapping is logged and returns null.
     */
    private suspend fun Load.ProductLoad.toRecommendationsUiModel(): ProductDetailUiModel.Recommendations? =
        runCatching {
            productLoadCompleteStateToRecommendationsMapper.map(this)
        }.getOrElse {
            Logger.e(
                it,
                "Can't map ${Load.ProductLoad::class.simpleName} with SKU: ${product.sku.baseSku} to ${ProductDetailUiModel.Recommendations::class.simpleName}",
            )
            null
        }

    /**
     * Never returns null. When the mapper fails, the fallback starts at ItemQuantity.minQuantity.
     * Increasing is allowed only if the minimum is below the maximum, and decreasing is always
     * false because the minimum is compared with itself. The fallback is built on every call, even
     * when the mapper succeeds.
     */
    private suspend fun Load.ProductLoad.toStickyLayoutActions(): ProductDetailUiModel.StickyLayoutActions {
        val stickyActions = kotlin.runCatching {
            productStateInfoToStickyLayoutActionsUiModelMapper.map(this)
        }.getOrElse {
            Logger.e(it, "Couldn't extract stickyLayoutActions from $this")
            null
        }

        // Fallback used when the sticky layout actions can't be mapped
        val deprecatedActions = {
            val minQuantity = ItemQuantity.minQuantity

            ProductDetailUiModel.StickyLayoutActions(
                currentQuantity = minQuantity.toString(),
                isIncreaseQuantityAllowed = minQuantity < ItemQuantity.maxQuantity,
                isDecreaseQuantityAllowed = minQuantity > ItemQuantity.minQuantity,
                null,
                false,
                false,
                true,
            )
        }.invoke()

        // The mapped actions win whenever the mapper returned a value.
        return stickyActions ?: deprecatedActions
    }

    /**
     * The SKU parameter only labels the log entry; a failure gives null, which leaves videoItem
     * empty.
     */
    private suspend fun ProductVideo.toVideoItemUiModel(
        sku: Long,
    ) = runCatching {
        productVideoToVideoItemUiModelMapper.map(this)
    }.getOrElse {
        Logger.e(
            it,
            "Couldn't create VideoItemUiModel for $sku",
        )
        null
    }
}
