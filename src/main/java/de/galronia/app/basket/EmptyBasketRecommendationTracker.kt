/*
 * Forwards each tracking event for the visible empty-basket recommendations to the fragment's view
 * model, together with the product list's size.
 */
package de.galronia.app.basket

import app.collections.ImmutableItemList
import app.tracking9.TrackingItemSetAndRange

class EmptyBasketRecommendationTracker(
    val fragment: BasketFragment,
    val productList: ImmutableItemList
) : (TrackingItemSetAndRange) -> Unit {
    override fun invoke(trackingItemSetAndRange: TrackingItemSetAndRange) {
        fragment.viewModel.trackVisibleEmptyBasketProductRecommendations(
            trackingItemSetAndRange, productList.size
        )
    }
}
