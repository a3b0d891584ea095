package ym

import de.galronia.app.search.filter.model.FilterGroupUiModel

/**
 * Turns filter groups into one search filter value, which may be null.
 */
interface SearchFilterMapper {
    suspend fun map(
        values: List<FilterGroupUiModel>
    ): Any?
}
