/*
 * Models the player screen's states as a sealed hierarchy; the mixin interfaces let the UI read a
 * curtain image URL or title and message string resources without matching each state.
 */
package de.galronia.app.zenvivel.player.model

import androidx.annotation.StringRes
import de.galronia.app.zenvivel.R

/**
 * Only StartingSoon, Loading, Interrupted and Ended carry a curtain URL; Playing, Paused and Ready
 * hold no data.
 */
sealed class PlayerUiState {

    // Actual UI states
    data object Playing : PlayerUiState()
    data object Paused : PlayerUiState()
    /**
     * Holds the remaining time until the show starts in milliseconds, besides the curtain URL.
     */
    data class StartingSoon(
        override val curtainUrl: String,
        val timeUntilShowStartInMillis: Long
    ) : PlayerUiState(), WithCurtainUrl, WithTitle {
        @StringRes
        override val titleResId: Int = R.string.hse_ny3_player_stream_starting_soon_title
    }

    data class Loading(override val curtainUrl: String) : PlayerUiState(), WithCurtainUrl

    data object Ready : PlayerUiState()

    // Stopped UI states
    sealed interface Stopped : WithCurtainUrl, WithTitle {
        @get:StringRes
        val messageResId: Int
    }

    data class Interrupted(override val curtainUrl: String) :
        PlayerUiState(),
        Stopped {
        @StringRes
        override val titleResId: Int = R.string.hse_ny3_player_stream_outage_title

        @StringRes
        override val messageResId: Int = R.string.player_interrupted_message
    }

    data class Ended(override val curtainUrl: String) :
        PlayerUiState(),
        Stopped {
        @StringRes
        override val titleResId: Int = R.string.hse_ny3_player_stream_ended_title

        @StringRes
        override val messageResId: Int = R.string.hse_ny3_player_stream_ended_message
    }

    sealed interface WithCurtainUrl {
        val curtainUrl: String
    }

    sealed interface WithTitle {
        @get:StringRes
        val titleResId: Int
    }
}
