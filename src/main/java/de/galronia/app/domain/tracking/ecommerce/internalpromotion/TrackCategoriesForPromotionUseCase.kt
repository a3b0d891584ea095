/*
 * Forwards the categories visible on a screen to the tracking repository in one trackCategoryView
 * call, with the list and screen unpacked from a single input object.
 */
package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.tracking.screen.Screen
import tracking.TrackingRepository

class TrackCategoriesForPromotionUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute(visibleCategoriesAndScreen: VisibleCategoriesAndScreen) {
        trackingRepository.trackCategoryView(
            visibleCategories = visibleCategoriesAndScreen.visibleCategories,
            screen = visibleCategoriesAndScreen.screen,
        )
    }

    /**
     * Bundles both inputs so execute takes one argument.
     */
    data class VisibleCategoriesAndScreen(
        val visibleCategories: List<Category>,
        val screen: Screen,
    )
}
