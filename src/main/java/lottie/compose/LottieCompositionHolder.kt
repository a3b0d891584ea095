package lottie.compose

import lottiecore.Composition
import runtime.ComposeState

/**
 * The held value is nullable, so readers must handle a missing Composition.
 */
interface LottieCompositionHolder : ComposeState<Composition?>
