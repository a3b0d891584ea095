package de.galronia.app.search.result

import de.galronia.search.search.domain.model.SortingType
import kotlinx.coroutines.flow.update

/**
 * Forwards a chosen sort type to the fragment's search view model.
 */
internal class SearchResultSortHandler(
    private val fragment: SearchResultFragment,
) : (SortingType) -> Unit {

    override fun invoke(sortType: SortingType) {
        val viewModel = fragment.getSearchResultViewModel()
        // A new sort restarts paging at page 1 with the same filters.
        viewModel.appliedQuery.update { it?.let { query -> viewModel.copyQuery(query, page = 1, sort = sortType) } }
        viewModel.sortingChanged(sortType)
    }

}
