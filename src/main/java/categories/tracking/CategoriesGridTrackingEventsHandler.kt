package categories.tracking

import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel

data class CategoriesGridTrackingEventsHandler(
    private val categoriesTrackingValve: CategoriesTrackingValve,
    private val internalPromotionViewModel: InternalPromotionViewModel,
) {
    fun handleUiEvent(uiEvent: CategoriesUiEvent, screen: Screen) {
        when (uiEvent) {
            is CategoriesUiEvent.OnClick -> internalPromotionViewModel.trackCategoryClick(
                categoryClickInfo = uiEvent.clickInfo,
                screen = screen,
            )
            is CategoriesUiEvent.OnGridIsVisible -> {
                // Visibility is tracked once per open(): closing right after tracking suppresses
                // repeats until the valve is opened again. Clicks are never gated.
                if (categoriesTrackingValve.isOpen()) {
                    internalPromotionViewModel.trackCategoriesVisible(uiEvent.categoryKey, screen)
                    categoriesTrackingValve.close()
                }
            }
        }
    }

    /**
     * The grid now shows other categories: opens the valve again, so the next visibility event
     * tracks them. CategoriesFragment passes whether the page was
     * opened from the account screen; the tracking is the same either way.
     */
    @Suppress("UNUSED_PARAMETER")
    fun trackCategoriesGridFilterChanged(isOpenFromAccount: Boolean) {
        categoriesTrackingValve.open()
    }
}
