/*
 * Defines a suspending conversion from filter group UI models into search domain filters.
 */
package ym

import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.search.search.domain.model.SearchFilter

interface SearchFilterMapper {
    suspend fun map(
        values: List<FilterGroupUiModel>
    ): List<SearchFilter>
}
