package app.search.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SearchRequestSort
import kotlinx.coroutines.CoroutineDispatcher

/** The applied sort of a search result as the sort sheet's option. */
class SearchRequestSortToSortAttributeUiModelMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<SearchRequestSort, SortAttributeUiModel>(defaultDispatcher) {
    override suspend fun mapItem(item: SearchRequestSort): SortAttributeUiModel = SortAttributeUiModel.valueOf(item.name)
}
