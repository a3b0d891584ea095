/*
 * Defines the events of the search tab. Two of them also implement CategoriesUiEvent interfaces,
 * so categories code can consume them; each one maps its own property onto the interface property.
 */
package de.galronia.app.search.tab.model

import de.galronia.app.categories.model.CategoriesUiEvent
import de.galronia.app.categories.model.CategoryClickInfo

sealed class SearchTabUiEvent {
    data object NavigateToSearchSuggestions : SearchTabUiEvent()

    data class OnCategoriesGridIsVisible(
        val categoryTrackingInfo: String?,
    ) : CategoriesUiEvent.OnGridIsVisible, SearchTabUiEvent() {
        /**
         * The tracking info is returned unchanged, and a null value stays null.
         */
        override val categoryKey: String?
            get() = categoryTrackingInfo
    }

    data class OnCategoryClick(
        val categoryClickInfo: CategoryClickInfo
    ) : CategoriesUiEvent.OnClick, SearchTabUiEvent() {
        override val clickInfo: CategoryClickInfo
            get() = categoryClickInfo
    }

    data object ReloadCategories : SearchTabUiEvent()
}
