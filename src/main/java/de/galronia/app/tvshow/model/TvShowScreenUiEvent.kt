/*
 * Lists the user and player events the TV show screen can raise as one sealed hierarchy, so a
 * `when` over them can be exhaustive. The four playback events (first play, resume, pause and end)
 * share WithShowParameters, so one branch can read the show id, title, position and total duration
 * from any of them. The simpler events carry at most one value, such as a duration, a position, a
 * playing flag, a range of visible indices or a clicked product.
 */
package de.galronia.app.tvshow.model

import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract

sealed class TvShowScreenUiEvent {

    data object Retry : TvShowScreenUiEvent()

    data object NavigateUp : TvShowScreenUiEvent()

    data object ProductsLoaded : TvShowScreenUiEvent()

    /**
     * Carries the recorded-show input that is handed to the full-screen player contract.
     */
    data class FullScreen(val tvShowInput: PlayerFullScreenActivityResultContract.Input.TvShow.Recorded) : TvShowScreenUiEvent()

    data class TotalVideoDurationChanged(val totalDurationMillis: Long) : TvShowScreenUiEvent()

    data class CurrentVideoPositionChanged(val currentPositionMillis: Long) : TvShowScreenUiEvent()

    /**
     * Position and duration are both in milliseconds, like the other Millis fields in this
     * hierarchy.
     */
    sealed interface WithShowParameters {
        val showId: Long
        val currentPositionMillis: Long
        val totalDurationMillis: Long
        val showTitle: String
    }

    data class OnFirstTimePlayed(
        override val showId: Long,
        override val showTitle: String,
        override val currentPositionMillis: Long,
        override val totalDurationMillis: Long
    ) : TvShowScreenUiEvent(), WithShowParameters

    data class OnVideoResumed(
        override val showId: Long,
        override val showTitle: String,
        override val currentPositionMillis: Long,
        override val totalDurationMillis: Long
    ) : TvShowScreenUiEvent(), WithShowParameters

    data class OnVideoPaused(
        override val showId: Long,
        override val showTitle: String,
        override val currentPositionMillis: Long,
        override val totalDurationMillis: Long
    ) : TvShowScreenUiEvent(), WithShowParameters

    data class OnIsPlayingChanged(val isPlaying: Boolean) : TvShowScreenUiEvent()

    data class OnVideoEnded(
        override val showId: Long,
        override val showTitle: String,
        override val currentPositionMillis: Long,
        override val totalDurationMillis: Long
    ) : TvShowScreenUiEvent(), WithShowParameters

    /**
     * IntRange includes both ends, so 2..5 means the items at indices 2, 3, 4 and 5.
     */
    data class VisibleItemsChanged(val visibleItemIndices: IntRange) : TvShowScreenUiEvent()

    data class ProductItemClicked(val sku: Long, val index: Int) : TvShowScreenUiEvent()
}
