/*
 * Models each state of the filters screen as a sealed hierarchy split by whether filter data is
 * present. WithoutFilters has an initial state and error objects that pair an icon resource with a
 * message resource. Every WithFilters subtype carries the same five fields: current selection,
 * filter groups, an optional category selection, the initial selection and a product count. This
 * lets the state move between Loading, Complete and the error variants while the filter data
 * travels along. Only Complete adds an apply label.
 */
package de.galronia.app.search.filter.model

import de.galronia.app.search.result.model.CategoryFilterUiModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Being sealed, a when over these states can be exhaustive without an else branch.
 */
sealed class FiltersScreenUiState {

    sealed class WithoutFilters : FiltersScreenUiState() {
        data object Initial : WithoutFilters()
        /**
         * Each object fixes its own icon and message, so callers can read both through Error
         * without checking which subtype it is.
         */
        sealed class Error : WithoutFilters() {
            data object Unknown : Error() {
                override val iconResId: Int = de.galronia.app.R.drawable.ic_error
                override val messageResId: Int = de.galronia.app.R.string.other_error_ui_generic_error_message
            }

            data object Connection : Error() {
                override val iconResId: Int = de.galronia.app.R.drawable.ic_connection_error
                override val messageResId: Int = de.galronia.app.R.string.app_offline_ui_error_message_title
            }

            abstract val iconResId: Int
            abstract val messageResId: Int
        }
    }

    sealed class WithFilters : FiltersScreenUiState() {
        abstract val selectedFilterUiModels: ImmutableList<SelectedFilterUiModel>
        abstract val filterGroupUiModels: ImmutableList<FilterGroupUiModel>
        /**
         * Nullable, unlike the other lists, so null stays distinct from an empty list.
         */
        abstract val selectedCategoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?
        abstract val initiallySelectedFilterUiModels: ImmutableList<SelectedFilterUiModel>
        abstract val totalProductsFilteredCount: Int

        /**
         * The only subtype that carries applyFiltersLabel, and that label may be null.
         */
        data class Complete(
            override val selectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
            override val filterGroupUiModels: ImmutableList<FilterGroupUiModel>,
            override val selectedCategoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?,
            override val initiallySelectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
            override val totalProductsFilteredCount: Int,
            val applyFiltersLabel: String?,
        ) : WithFilters()

        /**
         * These errors repeat the five filter fields, so entering an error state does not require
         * dropping the filter data.
         */
        sealed class Error : WithFilters() {
            data class Connection(
                override val selectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
                override val filterGroupUiModels: ImmutableList<FilterGroupUiModel>,
                override val selectedCategoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?,
                override val initiallySelectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
                override val totalProductsFilteredCount: Int
            ) : Error() {
                /**
                 * Same icon and message as WithoutFilters.Error.Connection, so connection failures
                 * look alike with or without filter data.
                 */
                override val iconResId: Int = de.galronia.app.R.drawable.ic_connection_error
                override val messageResId: Int = de.galronia.app.R.string.app_offline_ui_error_message_title
            }

            data class Unknown(
                override val selectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
                override val filterGroupUiModels: ImmutableList<FilterGroupUiModel>,
                override val selectedCategoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?,
                override val initiallySelectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
                override val totalProductsFilteredCount: Int
            ) : Error() {
                override val iconResId: Int = de.galronia.app.R.drawable.ic_error
                override val messageResId: Int = de.galronia.app.R.string.other_error_ui_generic_error_message
            }

            abstract val iconResId: Int
            abstract val messageResId: Int
        }

        /**
         * Holds the same fields as Complete except the label.
         */
        data class Loading(
            override val selectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
            override val filterGroupUiModels: ImmutableList<FilterGroupUiModel>,
            override val selectedCategoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?,
            override val initiallySelectedFilterUiModels: ImmutableList<SelectedFilterUiModel>,
            override val totalProductsFilteredCount: Int
        ) : WithFilters()
    }
}
