package de.galronia.app.search.suggestion.model

import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.R

/**
 * UI state of the suggestion screen, split by whether suggestion items are shown. Each error kind
 * exists on both sides, so a failure can either keep the list or show none.
 */
sealed class SearchSuggestionUiState {

    /**
     * A state that carries an error message to show.
     */
    interface WithErrorMessage {
        /**
         * An R.string resource id, not display text.
         */
        val messageResId: Int
    }

    /**
     * States without suggestion results.
     */
    sealed class WithoutResults : SearchSuggestionUiState() {

        data object Initial : WithoutResults()

        /**
         * Current search history.
         */
        data class SearchHistory(
            val searchHistoryItems: ImmutableList<SearchHistoryItemUiModel>,
        ) : WithoutResults()

        /**
         * Without items there is nothing to keep, so these errors are objects with a fixed
         * message.
         */
        sealed class Error : WithoutResults(), WithErrorMessage {

            /**
             * No search results. There was a connection error while querying suggested search results.
             */
            data object Connection : Error() {
                override val messageResId: Int
                    get() = R.string.default_connection_error_title
            }

            /**
             * No search results. There was some unknown error while querying suggested search results.
             */
            data object Unknown : Error() {
                override val messageResId: Int
                    get() = R.string.default_unknown_error_title
            }
        }
    }

    /**
     * A list of suggested items is displayed.
     */
    sealed class WithResults : SearchSuggestionUiState() {
        abstract val suggestionItems: ImmutableList<SearchSuggestionItemUiModel>

        /**
         * Displays a list of suggestion items.
         */
        data class Complete(
            override val suggestionItems: ImmutableList<SearchSuggestionItemUiModel>,
            val searchQuery: String,
        ) : WithResults()

        /**
         * These errors keep the previously shown suggestion items, so the list stays visible next
         * to the message instead of being cleared.
         */
        sealed class Error : WithResults(), WithErrorMessage {

            /**
             * There is an ongoing connection error while querying suggested search results.
             */
            data class Connection(
                override val suggestionItems: ImmutableList<SearchSuggestionItemUiModel>,
            ) : Error() {
                override val messageResId: Int = R.string.default_connection_error_title
            }

            /**
             * There is an ongoing unknown error while querying suggested search results.
             */
            data class Unknown(
                override val suggestionItems: ImmutableList<SearchSuggestionItemUiModel>,
            ) : Error() {
                override val messageResId: Int = R.string.default_unknown_error_title
            }
        }
    }
}
