/*
 * Builds the upcoming-stream teaser screen: a close button, the teaser container, a bouncing
 * swipe-up arrow and a title. StreamTeaser owns the bottom-sheet state, coroutine scope, list
 * state and animation values. It passes them into TeaserDetailContent, and forwards user actions
 * to the caller as UiEvent.HandleInnerEvent values. When showCountdown is false, an endless bounce
 * loop drives the shared offset and the content shifts down by 30 dp.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.coroutines.launch

@Composable
internal fun DismissIconButton(
    modifier: Modifier = Modifier,
    onDismiss: (UiEvent.HandleInnerEvent) -> Unit,
) {
    // Every tap sends the same CloseTeaser event, with no state kept here.
    Box(
        modifier = modifier
            .padding(top = 16.dp)
            .size(24.dp)
            .clickable { onDismiss(UiEvent.HandleInnerEvent.CloseTeaser) },
        contentAlignment = Alignment.Center,
    ) {
        // With a null content description, accessibility services get no label for this icon.
        Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.White)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StreamTeaser(
    streamTeaserUiModel: FeedShowUiModel.Upcoming.TeaserDetail,
    showCountdown: Boolean,
    eventHandler: (UiEvent.HandleInnerEvent) -> Unit,
    modifier: Modifier,
) {
    // With skipPartiallyExpanded set, the sheet moves only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    // Holds a vertical offset in dp units. The bounce loop moves it between 0 and -10, and
    // BounceAnimatedVisibility applies it.
    val bounceOffset = remember { Animatable(initialValue = 0f) }

    // Animates over 500 ms to 30 dp while the countdown is hidden and back to 0 dp when it is
    // shown.
    val contentOffset =
        animateDpAsState(
            targetValue = if (!showCountdown) 30.dp else 0.dp,
            animationSpec = tween(durationMillis = 500),
        )

    if (!showCountdown) {
        // The effect runs only while showCountdown is false. Once the flag turns true, the effect
        // leaves composition and the loop is cancelled mid-animation.
        LaunchedEffect(Unit) {
            // Each pass moves up by 10 over 500 ms, then back down over 500 ms, for a one-second
            // bounce cycle with no end.
            while (true) {
                bounceOffset.animateTo(
                    targetValue = -10f,
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = FastOutSlowInEasing,
                    ),
                )
                bounceOffset.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500,
                        easing = FastOutSlowInEasing,
                    ),
                )
            }
        }
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize().teaserContainer()) {
        // Everything created above is handed down here, so the sheet can be opened and the list
        // scrolled from inside the content.
        TeaserDetailContent(
            streamTeaserUiModel = streamTeaserUiModel,
            showCountdown = showCountdown,
            bounceOffset = bounceOffset,
            contentOffset = contentOffset,
            eventHandler = eventHandler,
            scope = scope,
            sheetState = sheetState,
            lazyListState = lazyListState,
        )
    }

    // The sheet is composed only while its state reports it visible. Its dismiss call hides it
    // through the scope, and this branch then drops out of composition.
    if (sheetState.isVisible) {
        // The second argument is always passed as null. The provider lambda forwards an
        // OpenShowHelpFromTeaser event that carries this teaser model.
        LiveStreamBottomSheet(
            sheetState,
            null,
            onDismiss = { scope.launch { sheetState.hide() } },
            deferredShowUiModelProvider = {
                eventHandler(UiEvent.HandleInnerEvent.OpenShowHelpFromTeaser(streamTeaserUiModel))
            },
        )
    }
}

@Composable
internal fun BounceAnimatedVisibility(
    visible: Boolean,
    bounceOffset: Animatable<Float, AnimationVector1D>,
    modifier: Modifier,
) {
    // Visibility is inverted: the arrow appears when visible is false. It enters with a 500 ms
    // fade and upward slide from half its height, and exits in 300 ms.
    AnimatedVisibility(
        visible = !visible,
        modifier = modifier,
        enter =
            fadeIn(animationSpec = tween(durationMillis = 500)) +
                slideInVertically(
                    initialOffsetY = { it / 2 },
                    animationSpec = tween(durationMillis = 500),
                ),
        exit =
            fadeOut(animationSpec = tween(durationMillis = 300)) +
                slideOutVertically(
                    targetOffsetY = { it / 2 },
                    animationSpec = tween(durationMillis = 300),
                ),
    ) {
        // The bounce value is applied as dp, so -10 raises the arrow by 10 dp above its resting
        // place.
        Box(
            modifier =
                Modifier
                    .offset(y = bounceOffset.value.dp)
                    .padding(bottom = 8.dp)
                    .background(color = Color.White.copy(alpha = 0.6f), shape = CircleShape)
                    .padding(8.dp),
        ) {
            // Color.Unspecified leaves the icon's own colors in place instead of tinting it.
            Icon(
                imageVector = Icons.Default.KeyboardArrowUp,
                contentDescription = "Swipe Icon",
                tint = Color.Unspecified,
                modifier = Modifier.size(size = 24.dp),
            )
        }
    }
}

@Composable
internal fun TitleText(
    title: String,
    modifier: Modifier,
) {
    // The title is limited to two lines, with an ellipsis for longer text.
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(fontSize = 20.sp),
    )
}
