package de.galronia.app.domain.tracking.search.model

import de.galronia.app.search.model.SearchOrigin

/**
 * A click on the search page that starts a search or opens a suggestion, with where the search was
 * started from. Used by the search suggestion tracker and the suggestion origin
 * mapper.
 */
sealed class SearchLorroLioEvent {
    abstract val origin: SearchOrigin

    /** A suggested term was picked: the term sent, the term typed so far and the suggestion's position. */
    data class SuggestionClicked(
        val termSent: String,
        val termTyped: String,
        override val origin: SearchOrigin,
        val suggestedOrigin: SuggestedOrigin,
        val position: Int,
    ) : SearchLorroLioEvent() {
        /** What kind of suggestion was picked. */
        enum class SuggestedOrigin { CUSTOM, BRAND, CATEGORY, PRODUCT, CREATOR }
    }

    /** The search button was pressed for the typed term (or a history entry at position). */
    data class SearchClicked(
        val termSent: String,
        override val origin: SearchOrigin,
        val position: Int,
    ) : SearchLorroLioEvent()

    /** A category or brand suggestion was opened: its key and its name in the hierarchy. */
    data class NavigationSuggestionClicked(
        val key: String,
        val name: String,
        override val origin: SearchOrigin,
    ) : SearchLorroLioEvent()

    /** A product suggestion was opened for the term sent. */
    data class ProductSearchClicked(
        val termSent: String,
        override val origin: SearchOrigin,
    ) : SearchLorroLioEvent()
}
