/*
 * Shows a full-size, cropped image slideshow that steps through a list of URLs, moving on one page
 * each time the current transition finishes. An empty list falls back to a single image with no
 * URL.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import de.galronia.app.R
import de.galronia.app.common.compose.AnimatedContentWithOnTransitionFinishedListener
import de.galronia.app.util.ScreenResolution
import kotlinx.collections.immutable.ImmutableList

@Composable
fun imageSlideshow(
    imagesUrls: ImmutableList<String>,
    modifier: Modifier
) {
    if (imagesUrls.isNotEmpty()) {
        var indexPage by remember { mutableIntStateOf(0) }
        // Each finished transition moves to the next index and wraps with modulo, so three URLs
        // cycle 0, 1, 2, 0; the new index becomes the next targetState.
        AnimatedContentWithOnTransitionFinishedListener(
            targetState = indexPage,
            onTransitionFinished = { indexPage = (indexPage + 1) % imagesUrls.size }
        ) { page ->
            slideshowImage(modifier, imagesUrls[page])
        }
    } else {
        slideshowImage(modifier.fillMaxSize())
    }
}

@Composable
fun slideshowImage(
    modifier: Modifier,
    imageUrl: String? = null
) {
    // Only a non-null URL goes through ScreenResolution.resolveImageUrl, and the same placeholder
    // drawable covers both loading and error.
    AsyncImage(
        model = imageUrl?.let { ScreenResolution.resolveImageUrl(it) },
        contentDescription = null,
        modifier = modifier.fillMaxSize(),
        placeholder = painterResource(R.drawable.image_placeholder),
        error = painterResource(R.drawable.image_placeholder),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop
    )
}
