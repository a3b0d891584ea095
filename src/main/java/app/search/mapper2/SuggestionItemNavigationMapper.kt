/*
 * Turns a custom search suggestion, paired with its display label and search term, into a
 * navigation UI model. mapItem rejects any type other than CUSTOM, then picks LiveStream,
 * TvSchedule or Posts from the label text. Each result carries the label and search term unchanged
 * and uses the suggestion's hashCode as its id.
 */
package app.search.mapper2

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItem
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineDispatcher

class SuggestionItemNavigationMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<SuggestionItemNavigationMapper.SuggestionItemAndLabel, SearchSuggestionItemUiModel.Navigation>(defaultDispatcher) {

    override suspend fun mapItem(item: SuggestionItemAndLabel): SearchSuggestionItemUiModel.Navigation {
        val (suggestionItem, label, searchTerm) = item
        // require throws IllegalArgumentException for any other type, so callers must filter
        // before mapping; an unmatched label, e.g. "livestreams" in lower case, also throws, since
        // matching is exact.
        require(suggestionItem.type == SearchSuggestionType.CUSTOM) {
            "Invalid suggestion item type ${suggestionItem.type}"
        }
        // The navigation target is chosen by the text of the label
        return when (label.text) {
            "Livestreams", "Creator Shopping" -> SearchSuggestionItemUiModel.Navigation.LiveStream(
                id = suggestionItem.hashCode(),
                label = label,
                searchTerm = searchTerm,
            )
            "TV-Programm" -> SearchSuggestionItemUiModel.Navigation.TvSchedule(
                id = suggestionItem.hashCode(),
                label = label,
                searchTerm = searchTerm,
            )
            "HSE Inspiriert" -> SearchSuggestionItemUiModel.Navigation.Posts(
                id = suggestionItem.hashCode(),
                label = label,
                searchTerm = searchTerm,
            )
            else -> throw IllegalArgumentException("Unsupported type ${suggestionItem.type} labeled ${label.text}")
        }
    }

    /**
     * Component order is suggestionItem, label, searchTerm, which the destructuring in mapItem
     * relies on.
     */
    data class SuggestionItemAndLabel(
        val suggestionItem: SuggestionItem,
        val label: AnnotatedString,
        val searchTerm: String,
    )
}
