/*
 * Describes the filter options for one selection screen by kind: colors, plain text, or text with
 * a search term. Every variant exposes filterUiModels.
 */
package de.galronia.app.search.filter.selection.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

sealed class FilterSelectionUiModel {
    abstract val filterUiModels: ImmutableList<FilterUiModel>

    data class Color(
        override val filterUiModels: ImmutableList<FilterUiModel.Color>
    ) : FilterSelectionUiModel()

    sealed class Text : FilterSelectionUiModel() {
        data class WithoutSearch(
            override val filterUiModels: ImmutableList<FilterUiModel.Text>
        ) : Text()

        // Holds the typed searchTerm and a separate visibleFilterUiModels list beside the full
        // filterUiModels, so the full list is still available alongside the shown subset.
        data class WithSearch(
            override val filterUiModels: ImmutableList<FilterUiModel.Text>,
            val searchTerm: String,
            val visibleFilterUiModels: ImmutableList<FilterUiModel.Text>
        ) : Text()
    }

    /**
     * Overrides filterUiModels with an empty list so callers can read it on every variant
     * without a null check.
     */
    data object Empty : FilterSelectionUiModel() {
        override val filterUiModels: ImmutableList<FilterUiModel> = persistentListOf()
    }
}
