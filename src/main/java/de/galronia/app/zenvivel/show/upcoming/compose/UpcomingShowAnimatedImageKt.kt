/*
 * Shows a show image in a 0.7 aspect-ratio box and scales it only while the selected list item
 * lies fully inside the screen width. Composition works out that visibility from the list layout.
 * It then starts UpcomingShowAnimatedImageEffect with the shared scale and direction states. The
 * drawing layer reads the current scale from those states on every frame.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
internal fun UpcomingShowAnimatedImage(
    imageUrl: String,
    listState: LazyListState,
    selectedIndex: Int,
    modifier: Modifier,
    insidePadding: Float = 1f,
    scaleFactor: Float = 1.3f
) {
    // Initialize scaleState with 1f
    val scaleState = remember { mutableStateOf(Animatable(1f)) } // Initialize with 1f for no scaling
    // Starts as UPSCALING. Reading it below makes a change of direction restart the effect.
    val scaleDirection = remember { mutableStateOf(ScaleAnimationDirection.UPSCALING) }

    // The screen width is converted to pixels so it can be compared with the pixel offsets in the
    // list layout info.
    val screenWidthPx =
        with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }

    // The remember keys rebuild the derived state when the list, the selected index or the screen
    // width changes. Between those changes, derivedStateOf only triggers recomposition when the
    // boolean result flips.
    val isVisibleState =
        remember(listState, selectedIndex, screenWidthPx) {
            derivedStateOf {
                // An item counts only when it is wholly on screen. With screenWidthPx 1080, an
                // item at offset 100 with size 900 ends at 1000, so it counts. An item at offset
                // -10, or one ending at 1100, does not.
                listState.layoutInfo.visibleItemsInfo.any { item ->
                    item.index == selectedIndex && item.offset >= 0 && item.offset + item.size <= screenWidthPx
                }
            }
        }

    val isVisible = isVisibleState.value
    val currentDirection = scaleDirection.value

    // Either key changing cancels the running effect and starts a new one, so a scroll in or out,
    // or a direction switch, restarts the animation from the current states.
    LaunchedEffect(isVisible, currentDirection) {
        UpcomingShowAnimatedImageEffect(
            isVisibleState = isVisibleState,
            scaleDirection = scaleDirection,
            scaleFactor = scaleFactor,
            scaleState = scaleState,
            insidePadding = insidePadding
        )
    }

    // The clip stops an image scaled above 1 from drawing outside the box.
    val scaledModifier =
        modifier
            .aspectRatio(0.7f)
            .clip(RectangleShape)

    Box(modifier = scaledModifier, contentAlignment = Alignment.Center) {
        CoilImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .graphicsLayer {
                    // The scale is read inside the graphicsLayer block, so animation frames update
                    // the layer without recomposing this function.
                    scaleX = scaleState.value.value
                    scaleY = scaleState.value.value
                }
                .aspectRatio(0.7f),
        )
    }
}
