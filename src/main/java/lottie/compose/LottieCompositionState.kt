package lottie.compose

import com.airbnb.lottie.compose.LottieCancellationBehavior
import lottiecore.Composition
import runtime.ComposeState

/**
 * The ComposeState value is a Float, kept alongside progress, speed and iterations.
 */
interface LottieCompositionState : ComposeState<Float> {
    val composition: Composition?
    val progress: Float
    val speed: Float
    val iterations: Int
    val clipSpec: SizeProvider?

    suspend fun playComposition(
        composition: Composition?,
        iterations: Int,
        isPlaying: Boolean,
        speed: Float,
        clipSpec: SizeProvider?,
        initialProgress: Float,
        cancellationBehavior: LottieCancellationBehavior,
    )

    suspend fun animateTo(
        composition: Composition?,
        progress: Float,
        immediate: Boolean,
    )
}
