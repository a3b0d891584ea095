/*
 * Puts the video player header into a grid item. The header gets the caller's video, channel and
 * state holders, so it reads and changes the same playing, mute, controls and progress flags that
 * the caller owns. Player events and back taps go straight to the given callbacks, and only the
 * layout type decides the player's size.
 */
package app.tvshow.player

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.compose.exoPlayerHeaderView
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel

class TvShowScreenItem(
    private val layoutType: Int,
    private val video: TvShowUiModel.Video,
    private val channel: TvChannel,
    private val isPlaying: MutableState<Boolean>,
    private val isMuted: MutableState<Boolean>,
    private val onPlayerEvent: (TvShowScreenUiEvent) -> Unit,
    private val onBackClick: () -> Unit,
    private val showControls: MutableState<Boolean>,
    private val progress: MutableState<Boolean>,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope) {
        // Outside layout 2, a 360dp wide cell gives a player height of 360 / 1.7777778 = 202.5dp.
        exoPlayerHeaderView(
            video = video,
            channel = channel,
            showControls = showControls,
            progress = progress,
            layoutType = layoutType,
            isPlaying = isPlaying,
            isMuted = isMuted,
            onPlayerEvent = onPlayerEvent,
            onBackClick = onBackClick,
            // Layout 2 uses a fixed player height, otherwise a 16:9 player
            modifier = if (layoutType == 2)
                Modifier.fillMaxWidth().height(360.dp)
            else
                Modifier.aspectRatio(1.7777778f),
        )
    }
}
