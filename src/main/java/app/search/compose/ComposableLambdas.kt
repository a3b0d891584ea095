/*
 * Holds three shared ComposableLambdaImpl singletons, each built untracked with a fixed key around
 * a placeholder, an empty or a SnackbarComposable kind 0 body.
 */
package app.search.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl
import lambdas.EmptyContentLambda
import placeholders.PlaceholderContentLambda

/**
 * Kotlin builds these fields once, when the object is first used.
 */
object ComposableLambdas {
    @JvmField
    val PlaceholderContent = ComposableLambdaImpl(
        key = -1074324354,
        tracked = false,
        block = PlaceholderContentLambda(1, 0.toByte()),
    )

    @JvmField
    val EmptyContent = ComposableLambdaImpl(
        key = 1031750685,
        tracked = false,
        block = EmptyContentLambda(1, 0.toByte()),
    )

    /**
     * Section title list item (kind 0 of [SnackbarComposable]).
     */
    @JvmField
    val SnackbarContent = ComposableLambdaImpl(
        key = -926171723,
        tracked = false,
        block = SnackbarComposable(kind = 0),
    )
}
