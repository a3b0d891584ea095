/*
 * Holds one shared composable lambda, created untracked, whose body is
 * PlaceholderContentLambda(24).
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.lambdas.PlaceholderContentLambda

@JvmField
val placeholderContent: ComposableLambdaImpl =
    ComposableLambdaImpl(
        key = -2051619068,
        tracked = false,
        block = PlaceholderContentLambda(24),
    )
