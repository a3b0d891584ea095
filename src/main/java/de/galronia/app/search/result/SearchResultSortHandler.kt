package de.galronia.app.search.result

import de.galronia.search.search.domain.model.SortingType

/**
 * Forwards a chosen sort type to the fragment's search view model.
 */
internal class SearchResultSortHandler(
    private val fragment: SearchResultFragment,
) : (SortingType) -> Unit {

    override fun invoke(sortType: SortingType) {
        val viewModel = fragment.getSearchResultViewModel()
        viewModel.sortingChanged(sortType)
    }

}
