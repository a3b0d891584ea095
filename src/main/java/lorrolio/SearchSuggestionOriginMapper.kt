/*
 * Turns a search suggestion type into the origin reported with a suggestion-click tracking event,
 * and mapItem handles one item.
 */
package lorrolio

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin
import de.galronia.search.suggestion.domain.model.SearchSuggestionType

class SearchSuggestionOriginMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<SearchSuggestionType, SuggestedOrigin>(defaultDispatcher) {

    /**
     * The when has no else branch, so a new suggestion type will not compile until it gets a
     * branch here. Phrase, custom, suggested-dimension and unknown types all map to CUSTOM. Each
     * navigate variant shares the origin of its plain variant, and PRODUCT_LINE reports BRAND.
     */
    override suspend fun mapItem(item: SearchSuggestionType): SuggestedOrigin = when (item) {
        SearchSuggestionType.PHRASE -> SuggestedOrigin.CUSTOM
        SearchSuggestionType.NAVIGATE_TO_BRAND -> SuggestedOrigin.BRAND
        SearchSuggestionType.CUSTOM -> SuggestedOrigin.CUSTOM
        SearchSuggestionType.NAVIGATE_TO_CATEGORY -> SuggestedOrigin.CATEGORY
        SearchSuggestionType.NAVIGATE_TO_PRODUCT -> SuggestedOrigin.PRODUCT
        SearchSuggestionType.NAVIGATE_TO_CREATOR -> SuggestedOrigin.CREATOR
        SearchSuggestionType.NAVIGATE_TO_SUGGESTED_DIMENSIONS -> SuggestedOrigin.CUSTOM
        SearchSuggestionType.PRODUCT -> SuggestedOrigin.PRODUCT
        SearchSuggestionType.BRAND, SearchSuggestionType.PRODUCT_LINE -> SuggestedOrigin.BRAND
        SearchSuggestionType.CATEGORY -> SuggestedOrigin.CATEGORY
        SearchSuggestionType.CREATOR -> SuggestedOrigin.CREATOR
        SearchSuggestionType.UNKNOWN -> SuggestedOrigin.CUSTOM
    }
}
