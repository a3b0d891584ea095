/*
 * Holds one composable lambda, created once and shared by every caller through a static field.
 */
package app.compose.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import lambdas.ComposableContent

object SheetLambdas {
    @JvmField
    val contentLambda: ComposableLambda = composableLambdaInstance(-703395594, false, ComposableContent(2))
}
