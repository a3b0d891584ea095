package app.tvshow.player

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.ComposeView
import androidx.media3.ui.PlayerView
import composeruntime.MutableValueState
import playback.PlaybackPlayer
import app.firebase.bridge.DelegatingAdapter
import playeroverlay.OverlayContent

/**
 * Builds the PlayerView from a Context and wires an optional Compose overlay and controller
 * visibility into the given states.
 */
class PlayerViewFactory(
    val playerState: MutableValueState<Any?>,
    val resizeMode: Int,
    val videoUrl: String,
    val visibilityState: MutableValueState<Any?>,
    val playerProvider: () -> Any?
) : (Any?) -> Any? {

    override fun invoke(contextValue: Any?): Any? {
        val context = contextValue as Context
        val view = PlayerView(context, null)
        // The provider may return null, which leaves the view without a player.
        view.setPlayer(playerProvider.invoke() as PlaybackPlayer?)
        val overlayFrameLayout: ViewGroup? = view.overlayFrameLayout
        // The Compose overlay is added only when the view exposes an overlay frame layout.
        if (overlayFrameLayout != null) {
            val composeView = ComposeView(context, null, 6)
            val overlay = OverlayContent(playerState, resizeMode, videoUrl)
            composeView.setContent(ComposableLambdaImpl(-861269289, true, overlay))
            overlayFrameLayout.addView(composeView)
        }
        // Controller visibility changes are passed into visibilityState.
        view.setControllerVisibilityListener(DelegatingAdapter(visibilityState))
        return view
    }
}
