/*
 * Scaffold content that chooses the screen body from the UI state and lays it out inside the
 * scaffold padding, filling the remaining space. Loading and error states render their own
 * content, and the error branch also clears both selection states. The complete state is split
 * into its video, headline and products, which are passed with the selections, index, channel and
 * event callback to completeContent.
 */
package app.tvshow.player

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.compose.completeContent
import de.galronia.app.tvshow.compose.errorContent
import de.galronia.app.tvshow.compose.loadingContent
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiState

class TvShowContent(
    val uiState: TvShowUiState,
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val selectedVideo: MutableState<Any?>,
    val selectedItem: MutableState<Any?>,
    val index: Int,
    val channel: TvChannel?
) {

    @Composable
    fun invoke(padding: PaddingValues) {
        val uiState = this.uiState
        val modifier = Modifier
        // Each branch runs in its own group, so switching state replaces the content instead of
        // reusing another branch's slots.
        when (uiState) {
            is TvShowUiState.Loading -> loadingContent(modifier.padding(padding).fillMaxSize())
            is TvShowUiState.Error -> {
                // The error content receives the callback so its actions can send events back to
                // the screen.
                errorContent(uiState, onEvent, modifier.padding(padding).fillMaxSize())
                // Both selections are cleared on every composition of the error branch, so no
                // selected video or item stays set while the error is shown.
                selectedVideo.value = null
                selectedItem.value = null
            }
            is TvShowUiState.Complete -> {
                val model = uiState.tvShowUiModel
                val headline = model.tvShowHeadlineUiModel
                val video = model.video
                val products = model.products
                val contentModifier = modifier.padding(padding).fillMaxSize()
                // The channel may be null here and is passed on unchanged; the shared selection
                // states let completeContent change what is selected.
                completeContent(
                    video, headline, index, channel, products, selectedVideo, selectedItem, onEvent,
                    contentModifier
                )
            }
        }
    }
}
