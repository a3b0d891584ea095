package de.galronia.app.search.result.model

import androidx.annotation.StringRes
import de.galronia.app.R
import de.galronia.search.search.domain.model.SortingType

/** The sort sheet's options: the sort order sent and its label. */
enum class SortAttributeUiModel(val sortingType: SortingType, @StringRes val titleRes: Int) {
    RELEVANCY(SortingType.RELEVANCY, R.string.search_sort_relevancy),
    NEWEST(SortingType.NEWEST, R.string.search_sort_newest),
    PRICE_ASCENDING(SortingType.PRICE_ASCENDING, R.string.search_sort_price_ascending),
    PRICE_DESCENDING(SortingType.PRICE_DESCENDING, R.string.search_sort_price_descending),
    RECENTLY_ON_TV(SortingType.RECENTLY_ON_TV, R.string.search_sort_recently_on_tv),
    PRICE_REDUCTION_DESCENDING(SortingType.PRICE_REDUCTION_DESCENDING, R.string.search_sort_price_reduction),
}
