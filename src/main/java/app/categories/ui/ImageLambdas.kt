/*
 * Holds one shared composable lambda that wraps SubcomposeImageContent for image content.
 */
package app.categories.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ImageLambdas {
    val subcomposeImageContent: ComposableLambdaImpl = ComposableLambdaImpl(
        1574202289, false,
        SubcomposeImageContent(),
    )
}
