/*
 * Decides which of the given variant SKUs are no longer in use and drops their tracking
 * information. Wishlist events pass through two collectors: the first keeps only successful
 * results with a non-null wishlist, and the second turns each one into its set of distinct variant
 * SKUs. That set is combined with the basket flow into the SKUs still in use. The non-null
 * combined values go to takeFirstFromFlow, and its set decides which requested SKUs are removed
 * from the tracking cache.
 */
package de.galronia.app.domain.tracking.ecommerce.productdetailpage

import app.basket.service.BasketService
import app.tracking.common.takeFirstFromFlow
import app.tallevik.TalleVik
import de.galronia.app.domain.wishlist.model.WishList
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import app.operation.OperationResult
import app.wishlist.repository.WishListRepository

/**
 * Removes e-commerce tracking information for those of the given variant SKUs
 * that are in neither the current basket nor the wishlist.
 */
class RemoveProductItemTrackingInformationByVariantSkusUseCase(
    private val basketRepository: BasketService,
    private val trackingRepository: cache.Cache,
    private val wishListRepository: WishListRepository,
    private val localizedBackendConfigurationRepository: TalleVik
) {
    /**
     * combine emits only after both flows have emitted, so this suspends until a successful
     * non-null wishlist and a basket state exist.
     */
    suspend operator fun invoke(variantSkus: List<Long>) {
        (
            combine(
                wishListRepository.observeWishListEvents(localizedBackendConfigurationRepository.getCode())
                    .let { events ->
                        flow<WishList> { events.collect(DistinctWishlistVariantSkusMapNotNullCollector(this)) }
                    }
                    .let { wishLists ->
                        flow<Set<Long>> { wishLists.collect(DistinctWishlistVariantSkusMapCollector(this)) }
                    },
                basketRepository.getBasketFlow(),
            ) { wishlist, basket ->
                when (basket) {
                    is OperationResult.Loading -> {
                        // While the basket loads, no value is passed on; the first loaded
                        // or failed basket state decides which SKUs are kept.
                        null
                    }

                    is OperationResult.Error -> {
                        // On a basket error, only the wishlist SKUs are kept.
                        wishlist
                    }

                    is OperationResult.Success<*> -> {
                        ((basket.data as? de.galronia.app.domain.basket.model.Basket)?.items?.map { it.sku }?.toSet().orEmpty() + wishlist).toSet()
                    }
                }
            }
        ).filterNotNull().takeFirstFromFlow().let { urlMap ->
            val mutableList = variantSkus.toMutableList()
            // For example, variantSkus [1, 2, 3] with an in-use set {2} leaves [1, 3].
            mutableList.removeAll { urlMap.contains(it) }
            // An empty list is still passed on when every SKU is in use.
            trackingRepository.removeTrackingInformation(mutableList)
        }
    }
}
