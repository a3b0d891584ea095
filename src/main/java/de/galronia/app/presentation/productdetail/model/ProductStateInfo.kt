/*
 * Bundles the state of a product detail view into one data class. It mixes plain values, nullable
 * fields for data that may be absent, a nested TrackingStateFlags and a Flow of wishlist values.
 * The generated copy yields new snapshots, and equals compares every field.
 */
package de.galronia.app.presentation.productdetail.model

import app.basket.service.BasketAddResult
import kotlinx.coroutines.flow.Flow
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.tvshow.model.TvChannel

/**
 * editingDimensions is a MutableSet and wishListFlow a Flow; copy passes both references
 * unchanged, so copies share them, and equals and hashCode read the set's contents at call time.
 */
data class ProductStateInfo(
    val video: ProductVideo?,
    val recommendations: List<Long>?,
    val isInWishList: Boolean?,
    val addingToBasket: Boolean,
    val selectedDimensions: List<VariantDimension>?,
    val editingDimensions: MutableSet<Product.Dimension>?,
    val selectedVariantSku: Long?,
    val selectedImagePosition: Int?,
    val basketResult: BasketAddResult.Outcome?,
    val itemQuantity: ItemQuantity,
    val variantImageUrlToSelect: String?,
    val wishListFlow: Flow<Boolean>?,
    val carouselSmoothScroll: Boolean,
    val trackingStateFlags: TrackingStateFlags,
    val isCarouselInitialScroll: Boolean,
    val isOneClickBuyEnabled: Boolean,
    val isForInitialLoad: Boolean,
    val isSharingSelectedVariant: Boolean,
    val isForRestoreView: Boolean,
    val trackingSource: TrackingSource?,
    val tvChannel: TvChannel?,
    val streamId: String?,
    val creatorId: String?,
    val voucher: Voucher?,
    val selectedCountryCode: CountryCode?,
    val maxProductItemVariantQuantityInBasket: Int
)
