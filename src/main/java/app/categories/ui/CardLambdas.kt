/*
 * Holds one shared composable lambda that runs the kind 0 branch of ContentLambda2.
 */
package app.categories.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl

object CardLambdas {
    val cardContent: ComposableLambdaImpl = ComposableLambdaImpl(
        -1329136850, false,
        ContentLambda2(0),
    )
}
