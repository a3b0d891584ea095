package de.galronia.app.domain.tracking.impression.usecase

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.search.search.domain.model.ProductVariant
import app.tracking.product2.TrackingConsent
import tracking.TrackingRepository

/**
 * Each subtype fixes T, so execute accepts only parameters for that item type. Every subtype
 * forwards to the same trackVisibleItems call.
 */
sealed class TrackVisibleItemsUseCase<T> {

    abstract val trackingRepository: TrackingRepository

    suspend fun execute(parameters: VisibleItemsTrackingParameters<T>) {
        trackingRepository.trackVisibleItems(parameters)
    }

    data class Products(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<TrackingConsent>()

    /**
     * Same item type and behaviour as Products. Only the class tells them apart.
     */
    data class ProductsWithPostInformation(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<TrackingConsent>()

    data class WishListItems(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<WishListItem>()

    data class SearchResultsProduct(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<ProductVariant>()

}
