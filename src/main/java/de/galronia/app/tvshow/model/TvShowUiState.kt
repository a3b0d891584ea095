/*
 * Models the TV show screen as a closed set of states: a complete state holding the full UI model,
 * a loading state and two error kinds. Loading and both errors carry the show title through
 * WithShowTitle, so a title can be shown before details arrive or after they fail.
 */
package de.galronia.app.tvshow.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.galronia.app.R

sealed class TvShowUiState {
    data class Complete(val tvShowUiModel: TvShowUiModel) : TvShowUiState()

    data class Loading(
        override val showTitle: String,
    ) : WithShowTitle, TvShowUiState()

    /**
     * Each error subtype fixes its own icon and message resource, so the UI can render any error
     * without branching on its kind.
     */
    sealed class Error : TvShowUiState(), WithShowTitle {

        @get:DrawableRes
        abstract val iconRes: Int

        @get:StringRes
        abstract val messageRes: Int

        data class Connection(
            override val showTitle: String,
        ) : Error() {
            @DrawableRes
            override val iconRes: Int = R.drawable.ic_warning_circle_24

            @StringRes
            override val messageRes: Int = R.string.tv_show_retry_connection_exception
        }

        data class Unknown(
            override val showTitle: String,
        ) : Error() {
            @DrawableRes
            override val iconRes: Int = R.drawable.ic_error_24

            @StringRes
            override val messageRes: Int = R.string.error_internal
        }
    }

    /**
     * Complete does not implement this, so only Loading and Error states expose showTitle
     * directly.
     */
    sealed interface WithShowTitle {
        val showTitle: String
    }
}
