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
}
