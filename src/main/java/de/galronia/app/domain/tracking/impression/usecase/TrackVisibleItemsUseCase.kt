/*
 * Sends visible-item tracking parameters to a tracking repository, with each sealed subclass
 * fixing the item type: products, wish-list items or search-result product variants. Every
 * subclass supplies only the repository, and all share the single execute method.
 */
package de.galronia.app.domain.tracking.impression.usecase

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.product.model.Product
import de.galronia.search.search.domain.model.ProductVariant
import tracking.TrackingRepository

sealed class TrackVisibleItemsUseCase<T> {

    abstract val trackingRepository: TrackingRepository

    /**
     * Suspends until the repository call returns; the type parameter makes the compiler reject
     * parameters whose item type differs from the subclass's.
     */
    suspend fun execute(parameters: VisibleItemsTrackingParameters<T>) {
        trackingRepository.trackVisibleItems(parameters)
    }

    data class ProductsUseCase(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<Product>()

    /**
     * Same item type and behaviour as ProductsUseCase. Only the class tells them apart.
     */
    data class ProductsWithPostInformationUseCase(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<Product>()

    data class WishListItemsUseCase(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<WishListItem>()

    data class SearchResultsProductUseCase(override val trackingRepository: TrackingRepository) : TrackVisibleItemsUseCase<ProductVariant>()

}
