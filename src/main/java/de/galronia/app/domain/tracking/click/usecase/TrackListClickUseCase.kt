/*
 * Reports a list click to the tracking repository, with one subclass each for products, basket
 * items, wish-list items and search-result variants. All four share one execute that passes the
 * parameters straight through, and differ only in their type argument and the repository they are
 * given.
 */
package de.galronia.app.domain.tracking.click.usecase

import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.search.search.domain.model.ProductVariant
import app.tracking.product2.TrackingConsent
import tracking.TrackingRepository

sealed class TrackListClickUseCase<in T> {

    abstract val trackingRepository: TrackingRepository

    /**
     * Takes parameters of any item type through the star projection and suspends until the
     * repository call returns.
     */
    suspend fun execute(parameters: ListClickTrackingParameters<*>) {
        trackingRepository.trackListClick(parameters)
    }

    data class Products(
        override val trackingRepository: TrackingRepository
    ) : TrackListClickUseCase<TrackingConsent>()

    data class BasketItems(
        override val trackingRepository: TrackingRepository
    ) : TrackListClickUseCase<CheckoutItem.Basket>()

    data class WishListItems(
        override val trackingRepository: TrackingRepository
    ) : TrackListClickUseCase<WishListItem>()

    data class SearchResultsProduct(
        override val trackingRepository: TrackingRepository
    ) : TrackListClickUseCase<ProductVariant>()
}
