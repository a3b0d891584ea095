/*
 * Bundles everything a search result view displays into one read-only value: a title, the
 * hit-count text, sorting and filter choices, category filters, product items and an optional user
 * hint.
 */
package de.galronia.app.search.result.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.search.search.domain.model.UserHint
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList

/**
 * Equality is structural over all twelve properties, so two instances with matching values compare
 * equal; noMatchLabel, appliedFiltersCount, categoryFilterUiModels and userHint are nullable and
 * may be absent.
 */
data class SearchResultsUiModel(

    val title: String,
    val totalHitsLabel: AnnotatedString,
    val noMatchLabel: String?,
    val appliedSortingUiModel: SortAttributeUiModel,
    val appliedFiltersCount: Int?,
    val categoryFilterUiModels: ImmutableList<CategoryFilterUiModel>?,
    val productItemUiModels: ImmutableList<ProductItemUiModel>,
    val sortingUiModels: ImmutableList<SortAttributeUiModel>,
    val filterGroupUiModels: ImmutableList<FilterGroupUiModel>,
    val userHint: UserHint?,
    val selectedCategoryIndex: Int,
    val totalHits: Int
)
