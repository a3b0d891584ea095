/*
 * Closed set of one-off effects: a finished full-screen session, which carries the player status,
 * and a pause.
 */
package de.galronia.app.tvshow.model

import de.galronia.app.common.player.model.PlayerStatus

sealed class TvShowEffect {
    data class OnFullScreenFinished(
        val playerStatus: PlayerStatus
    ) : TvShowEffect()

    data object OnPause : TvShowEffect()
}
