package app.tvshow.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import branching.UnexpectedBranch
import composeruntime.MutableValueState
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.compose.TvShowScreenKt
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiState
import lambdas.ComposeFunction3
import layoutsupport.PaddingInsets

/**
 * Chooses between loading, error and complete content based on uiState. Each branch is padded by
 * the given insets.
 */
class TvShowContent(
    val uiState: TvShowUiState,
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val selectedVideo: MutableValueState<Any?>,
    val selectedItem: MutableValueState<Any?>,
    val index: Int,
    val channel: TvChannel?
) : ComposeFunction3 {

    override fun invoke(paddingValues: Any?, composerValue: Any?, changedFlags: Any?): Any? {
        val padding = paddingValues as PaddingInsets
        val composer = composerValue as Composer
        var flags = changedFlags as Int
        // When the caller gave no change info for the padding, it is compared with the slot: 4
        // marks it changed and 2 marks it the same.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.K(padding)) 4 else 2
        }
        // The body runs only when something changed or skipping is not allowed. Otherwise E()
        // skips it.
        if (composer.p(flags and 1, (flags and 0x13) != 18)) {
            val uiState = this.uiState
            val isLoading = uiState is TvShowUiState.Loading
            val modifier = Modifier
            if (isLoading) {
                // Each branch runs in its own keyed group, so switching state replaces the content
                // instead of reusing another branch's slots.
                composer.L(-1651883389)
                TvShowScreenKt.loadingContent(
                    androidx.compose.foundation.layout.p_2.e(modifier, padding)
                        .then(androidx.compose.foundation.layout.s_2.c), composer, 0
                )
                composer.F()
            } else {
                val isError = uiState is TvShowUiState.Error
                val onEvent = this.onEvent
                val selectedVideo = this.selectedVideo
                val selectedItem = this.selectedItem
                if (isError) {
                    composer.L(-1651869564)
                    TvShowScreenKt.errorContent(
                        uiState as TvShowUiState.Error, onEvent,
                        androidx.compose.foundation.layout.p_2.e(modifier, padding)
                            .then(androidx.compose.foundation.layout.s_2.c), composer, 0
                    )
                    // Both selections are cleared on error, so a later Complete state starts with
                    // nothing selected.
                    selectedVideo.setValue(null)
                    selectedItem.setValue(null)
                    composer.F()
                } else {
                    // Any state other than Loading, Error or Complete ends composition with an
                    // exception.
                    if (uiState !is TvShowUiState.Complete) {
                        throw UnexpectedBranch.create(-1651884223, composer)
                    }
                    composer.L(331823864)
                    val model = uiState.model
                    val headline = model.headline
                    val video = model.video
                    val products = model.products
                    val contentModifier = androidx.compose.foundation.layout.p_2.e(modifier, padding)
                        .then(androidx.compose.foundation.layout.s_2.c)
                    TvShowScreenKt.completeContent(
                        video, headline, index, channel, products, selectedVideo, selectedItem, onEvent,
                        contentModifier, composer, 0
                    )
                    composer.F()
                }
            }
        } else {
            composer.E()
        }
        return Unit
    }
}
