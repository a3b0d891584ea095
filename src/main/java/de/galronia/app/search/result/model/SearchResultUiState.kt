/*
 * Models every state of the search results screen as a closed hierarchy with two branches. Empty
 * states show no product grid: the initial state, a no-results message, or a full-screen error.
 * WithResults states always keep a SearchResultsUiModel, so a failure or a page load can happen
 * while earlier results stay on screen. Errors of both branches pick the string resource to show
 * by their cause, connection or unknown.
 */
package de.galronia.app.search.result.model

import androidx.annotation.DrawableRes
import de.galronia.app.R
import androidx.annotation.StringRes

sealed class SearchResultUiState {

    sealed class Empty : SearchResultUiState() {

        data object Initial : Empty()

        data class NoResults(
            val notFoundText: String,
        ) : Empty()

        sealed class Error : Empty() {

            /**
             * Full-screen errors give both a title string and an icon drawable, while errors over
             * existing results give only a message.
             */
            @get:StringRes abstract val titleRes: Int
            @get:DrawableRes abstract val iconRes: Int

            data object Connection : Error() {
                override val titleRes = R.string.app_offline_ui_error_message_title
                override val iconRes = R.drawable.ic_no_network_error_cable
            }

            data object Unknown : Error() {
                override val titleRes = R.string.other_error_ui_generic_error_message
                override val iconRes = R.drawable.ic_monochrome_error_hse24
            }
        }
    }

    sealed class WithResults : SearchResultUiState() {

        /**
         * Only Success takes this from its constructor; LoadingMore and both Error cases fix it to
         * false, so only Success can report that more pages are available.
         */
        abstract val isLoadingMoreAvailable: Boolean
        abstract val searchResultsUiModel: SearchResultsUiModel

        data class Success(
            override val searchResultsUiModel: SearchResultsUiModel,
            override val isLoadingMoreAvailable: Boolean,
        ) : WithResults()

        data class LoadingMore(
            override val searchResultsUiModel: SearchResultsUiModel,
        ) : WithResults() {

            /**
             * False here because a page is already being fetched.
             */
            override val isLoadingMoreAvailable = false
        }

        sealed class Error : WithResults() {

            abstract val messageRes: Int

            override val isLoadingMoreAvailable = false

            data class Connection(
                override val searchResultsUiModel: SearchResultsUiModel,
            ) : Error() {

                /**
                 * Reuses the same string as the empty Connection error's title, so both offline
                 * cases read the same.
                 */
                override val messageRes = R.string.app_offline_ui_error_message_title
            }

            data class Unknown(
                override val searchResultsUiModel: SearchResultsUiModel,
            ) : Error() {

                override val messageRes = R.string.other_error_ui_generic_error_message
            }
        }
    }
}
