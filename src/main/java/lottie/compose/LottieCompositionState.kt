/*
 * Describes a Lottie animation's playback as a Compose State of Float, with its composition,
 * speed, iterations and optional clip spec, plus suspending calls that either play with those
 * settings or move to a given progress.
 */
package lottie.compose

import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.LottieComposition
import androidx.compose.runtime.State

interface LottieCompositionState : State<Float> {
    val composition: LottieComposition?
    val progress: Float
    val speed: Float
    val iterations: Int
    val clipSpec: SizeProvider?

    suspend fun playComposition(
        composition: LottieComposition?,
        iterations: Int,
        isPlaying: Boolean,
        speed: Float,
        clipSpec: SizeProvider?,
        initialProgress: Float,
        cancellationBehavior: LottieCancellationBehavior,
    )

    suspend fun animateTo(
        composition: LottieComposition?,
        progress: Float,
        immediate: Boolean,
    )
}
