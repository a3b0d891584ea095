/*
 * Holds two composable lambda instances created once at load time: an item lambda from
 * itemContentLambda(0), which renders Placeholder, and a header lambda.
 */
package app.ui.compose3

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.lambdas2.ResultsComposable

internal val itemLambda: ComposableLambda = composableLambdaInstance(1212433415, false, itemContentLambda(0))

internal val headerLambda: ComposableLambda = composableLambdaInstance(2041968987, false, ResultsComposable(1))
