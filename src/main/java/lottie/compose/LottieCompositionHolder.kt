package lottie.compose

import com.airbnb.lottie.LottieComposition
import androidx.compose.runtime.State

/**
 * The held value is nullable, so readers must handle a missing LottieComposition.
 */
interface LottieCompositionHolder : State<LottieComposition?>
