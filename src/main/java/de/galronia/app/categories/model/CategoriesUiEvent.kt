/*
 * Events from the categories screen: a click carrying its details, or the grid becoming visible.
 */
package de.galronia.app.categories.model

sealed interface CategoriesUiEvent {
    interface OnClick : CategoriesUiEvent {
        val clickInfo: CategoryClickInfo
    }

    interface OnGridIsVisible : CategoriesUiEvent {
        val categoryKey: String?
    }
}
