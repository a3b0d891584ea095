/*
 * Defines the categories screen's events: the grid-visible and click events also implement the
 * shared CategoriesUiEvent interfaces, and Retry belongs to this screen only.
 */
package de.galronia.app.home.category.model

import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.categories.model.CategoryClickInfo

sealed class CategoriesScreenUiEvent {
    /**
     * Exposes categoryTrackingInfo as the interface's categoryKey.
     */
    data class OnCategoriesGridIsVisible(val categoryTrackingInfo: String?) : CategoriesUiEvent.OnGridIsVisible, CategoriesScreenUiEvent() {
        override val categoryKey: String?
            get() = categoryTrackingInfo
    }

    data class OnCategoryClick(val categoryClickInfo: CategoryClickInfo) : CategoriesUiEvent.OnClick, CategoriesScreenUiEvent() {
        override val clickInfo: CategoryClickInfo
            get() = categoryClickInfo
    }

    data object Retry : CategoriesScreenUiEvent()
}
