/*
 * Shows the posts-carousel element of dynamic content in a full-width white box. By state it shows
 * a shimmer placeholder, nothing, or the PostsCarousel itself. The box records its own layout
 * coordinates on every global positioning pass. The Complete branch passes those coordinates to
 * PostsCarousel as its visibility input, along with the ExoPlayer provider and the event callback.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import app.theme.AppColors
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.compose.layout.shimmerModifier
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import windowsize.WindowWidth
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel

@Composable
internal fun PostsCarouselContent(
    uiState: DynamicContentElementUiState.PostsCarousel,
    windowSizeClass: WindowWidth,
    playerProvider: (eventKey: String) -> ExoPlayer,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,

    modifier: Modifier = Modifier,
) {
    // The value is null until the first layout, so PostsCarousel can receive null. remember keeps
    // the same holder across recompositions, and each new value recomposes the Complete branch
    // because it reads the value there.
    val layoutCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // onGloballyPositioned fires again whenever the box moves on screen, for example while the
    // surrounding list scrolls, so the stored coordinates follow the element's position.
    Box(
        modifier = modifier
            .background(color = AppColors.white)
            .onGloballyPositioned { coords ->
                layoutCoordinatesState.value = coords
            }
            .fillMaxWidth(),
    ) {
        // Empty draws nothing inside the box, so the element has no content.
        when (uiState) {
            // The loading shimmer in the carousel's place (app.ui.compose3.Placeholder waits on ShimmerPlaceholders).
            is DynamicContentElementUiState.PostsCarousel.Loading -> Box(Modifier.padding(16.dp).fillMaxWidth().height(240.dp).shimmerModifier())

            is DynamicContentElementUiState.PostsCarousel.Empty,
            -> {
                // this element is not displayed when Empty
            }

            is DynamicContentElementUiState.PostsCarousel.Complete -> {

                PostsCarousel(
                    postCarouselItemUiModels = uiState.uiModel.postCarouselItemUiModels,
                    windowSizeClass = windowSizeClass,
                    visibility = layoutCoordinatesState.value,
                    onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                    playerProvider = playerProvider,
                )
            }
        }
    }
}
