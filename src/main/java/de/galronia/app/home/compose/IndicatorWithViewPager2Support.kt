/*
 * Draws a pull-to-refresh indicator: a 40dp shaped, elevated container whose vertical offset
 * follows the pull and holds either an arrow or a spinner.
 * PullToRefreshIndicatorWithViewPager2Support builds the container through the modifier extension
 * and crossfades between ArrowIndicator while idle and a CircularProgressIndicator while
 * refreshing. The modifier takes the offset straight from the pull fraction while dragging, and
 * from an animation toward a fixed resting offset otherwise. ArrowIndicator passes the fraction to
 * ArrowValues, whose scale and rotation drawArrow uses to stroke a V on the edge of a small
 * circle.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package de.galronia.app.home.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import pulltorefresh.ArrowValues
import kotlin.math.min

private const val ArrowOffsetDp = 2.5f
private const val IndicatorPaddingDp = 16f
private const val IndicatorSizeDp = 40f
private const val ArrowStrokeDp = 5.5f
private const val ArrowWidthDp = 10f
private const val ArrowHeightDp = 5f
private val RefreshTweenSpec = tween<Float>(
    durationMillis = 300,
    easing = LinearEasing,
)

// Vertical offset (in dp) the indicator rests at while refreshing
private const val RefreshingOffsetDp = IndicatorSizeDp.div(ArrowHeightDp)

@Composable
private fun ArrowIndicator(
    progress: () -> Float,
    color: Color,
) {
    // Remembered so one Path is reused across draws; drawArrow resets it before rebuilding it.
    val path = remember { Path().apply { fillType = PathFillType.EvenOdd } }
    // Alpha is full once the pull reaches the threshold (progress 1 or more) and 0.3 below it;
    // derivedStateOf changes only when that choice flips, and animateFloatAsState fades between
    // the two over 300 ms.
    val targetAlpha by remember { derivedStateOf { if (progress() >= 1f) 1f else 0.3f } }
    val alphaState = animateFloatAsState(targetValue = targetAlpha, animationSpec = RefreshTweenSpec)

    Canvas(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
                // Reports the current pull fraction to accessibility as a value in 0 to 1.
                progressBarRangeInfo = ProgressBarRangeInfo(progress(), 0f..1f)
            }
            .size(IndicatorPaddingDp.dp),
    ) {
        // Circle radius for the arrow: 5.5dp + 2.5dp / 2 = 6.75dp, in pixels.
        val arcRadius = ArrowStrokeDp.dp.toPx() + ArrowOffsetDp.dp.toPx() / 2f
        drawArrow(
            path = path,
            bounds = Rect(center = center, radius = arcRadius),
            color = color,
            alpha = alphaState.value,
            values = ArrowValues(progress()),
        )
    }
}

@Composable
internal fun PullToRefreshIndicatorWithViewPager2Support(
    state: PullToRefreshState,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.white,
    contentColor: Color = AppColors.pinkSurface,
    threshold: Dp = PullToRefreshDefaults.PositionalThreshold,
) {
    Box(
        modifier = modifier.pullToRefreshIndicatorWithViewPager2Support(
            state = state,
            isRefreshing = refreshing,
            threshold = threshold,
            containerColor = backgroundColor,
        ),
        contentAlignment = Alignment.Center,
    ) {
        // A change of refreshing swaps spinner and arrow with a 100 ms crossfade.
        Crossfade(
            targetState = refreshing,
            animationSpec = tween(durationMillis = 100),
            label = "Crossfade for PTR spinner",
        ) { isRefreshing ->
            if (isRefreshing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(IndicatorPaddingDp.dp),
                    color = contentColor,
                    strokeWidth = ArrowOffsetDp.dp,
                )
            } else {
                // Passed as a lambda so distanceFraction is read during drawing and semantics
                // rather than at this call.
                ArrowIndicator(
                    progress = { state.distanceFraction },
                    color = contentColor,
                )
            }
        }
    }
}

@Composable
internal fun Modifier.pullToRefreshIndicatorWithViewPager2Support(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    threshold: Dp,
    containerColor: Color,
): Modifier {
    val shape = PullToRefreshDefaults.shape
    val elevation = PullToRefreshDefaults.Elevation

    // While the user drags (not refreshing, no settle animation) the offset tracks the pull
    // directly; once refreshing or animating it comes from an animation toward RefreshingOffsetDp.
    val yOffset = if (!isRefreshing && !state.isAnimating) {
        getNonRefreshingYOffsetInDp(state, threshold)
    } else {
        getRefreshingYOffsetInDp(state)
    }

    return this
        .size(IndicatorSizeDp.dp)
        .offset(y = yOffset)
        .drawWithContent {
            // Content is drawn only from the element's own top edge downward, unbounded left,
            // right and below.
            clipRect(
                top = 0f,
                left = -Float.MAX_VALUE,
                right = Float.MAX_VALUE,
                bottom = Float.MAX_VALUE,
            ) {
                this@drawWithContent.drawContent()
            }
        }
        .graphicsLayer {
            // A fully retracted, idle indicator casts no shadow.
            val showElevation = state.distanceFraction > 0f || isRefreshing
            shadowElevation = if (showElevation) elevation.toPx() else 0f
            this.shape = shape
            clip = true
        }
        .background(color = containerColor, shape = shape)
}

/**
 * Offset is the pulled distance minus the indicator height, so at fraction 0 the indicator sits
 * one full height above its anchor. Example at density 1 with an 80dp threshold: fraction 0.5
 * gives 0.5 × 80 − 40 = 0 dp, fraction 1 gives 40 dp.
 */
@Composable
private fun getNonRefreshingYOffsetInDp(state: PullToRefreshState, threshold: Dp): Dp =
    with(LocalDensity.current) {
        (state.distanceFraction * threshold.roundToPx() - IndicatorSizeDp.dp.toPx()).toDp()
    }

// Animates from the current pull position to the resting refresh position
@Composable
private fun getRefreshingYOffsetInDp(state: PullToRefreshState): Dp {
    // Starts from where the pulled indicator would sit under the default positional threshold.
    val startOffset = with(LocalDensity.current) {
        getNonRefreshingYOffsetInDp(state, PullToRefreshDefaults.PositionalThreshold).toPx()
    }
    // Remembered, so startOffset only counts on the first composition of this call; because the
    // call sits in one branch of an if, entering that branch again creates a new Animatable.
    val offset = remember { Animatable(startOffset, Float.VectorConverter) }
    val targetValue = with(LocalDensity.current) { RefreshingOffsetDp.dp.toPx() }

    // Keyed on Unit, so the 100 ms slide to the resting offset runs once per entry into
    // composition and recompositions do not restart it.
    LaunchedEffect(Unit) {
        offset.animateTo(targetValue = targetValue, animationSpec = tween(durationMillis = 100))
    }

    return with(LocalDensity.current) { offset.value.toDp() }
}

private fun DrawScope.drawArrow(
    path: Path,
    bounds: Rect,
    color: Color,
    alpha: Float,
    values: ArrowValues,
) {
    // Clears the shape built for the previous draw, since the remembered Path is shared.
    path.reset()

    // Start at the origin
    path.moveTo(x = 0f, y = 0f)

    // Line to the center of the bottom
    path.lineTo(
        x = ArrowWidthDp.dp.toPx() * values.scale / 2,
        y = ArrowHeightDp.dp.toPx() * values.scale,
    )

    // Line to the top-right
    path.lineTo(
        x = ArrowWidthDp.dp.toPx() * values.scale,
        y = 0f,
    )

    // Move the arrow onto the edge of the arc
    val radius = min(bounds.width, bounds.height) / 2f
    // Half the scaled arrow width, so the V's middle rather than its left end lands on the
    // circle's right edge; radius equals the arc radius because bounds is square.
    val inset = ArrowWidthDp.dp.toPx() * values.scale / 2f
    path.translate(
        Offset(
            x = bounds.center.x + radius - inset,
            y = bounds.center.y - ArrowOffsetDp.dp.toPx(),
        ),
    )

    // rotate pivots on the draw area's center, swinging the arrow around the circle by
    // values.rotation less the pixel value of ArrowOffsetDp.
    rotate(degrees = values.rotation - ArrowOffsetDp.dp.toPx()) {
        drawPath(
            path = path,
            color = color,
            alpha = alpha,
            style = Stroke(width = ArrowOffsetDp.dp.toPx()),
        )
    }
}
