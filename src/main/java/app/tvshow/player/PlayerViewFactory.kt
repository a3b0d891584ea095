/*
 * Factory for an AndroidView that builds a Media3 PlayerView, attaches the player returned by the
 * provider and mirrors the controller's visibility into a shared state. The overlay reads
 * playerState inside its own composition, so later changes to that state show or hide the preview
 * without recreating the view.
 */
package app.tvshow.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage

class PlayerViewFactory(
    val playerState: MutableState<Boolean>,
    val resizeMode: Int,
    val videoUrl: String,
    val visibilityState: MutableState<Boolean>,
    val playerProvider: () -> Any?
) : (Context) -> View {

    override fun invoke(contextValue: Context): View {
        val context = contextValue
        val view = PlayerView(context, null)
        // A null from the provider leaves the view without a player; a result that is not a Player
        // throws a ClassCastException.
        view.setPlayer(playerProvider.invoke() as Player?)
        val overlayFrameLayout: ViewGroup? = view.overlayFrameLayout
        // The Compose overlay is added only when the view exposes an overlay frame layout: the
        // show's preview image (videoUrl) until the player plays.
        if (overlayFrameLayout != null) {
            val composeView = ComposeView(context)
            composeView.setContent {
                if (!playerState.value) {
                    // Zoom mode crops the image to fill the frame like the zoomed video; every
                    // other resize mode fits the whole image.
                    AsyncImage(
                        model = videoUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) ContentScale.Crop else ContentScale.Fit,
                    )
                }
            }
            overlayFrameLayout.addView(composeView)
        }
        // Only VISIBLE counts as shown; INVISIBLE and GONE both write false.
        view.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibilityState.value = it == View.VISIBLE })
        return view
    }
}
