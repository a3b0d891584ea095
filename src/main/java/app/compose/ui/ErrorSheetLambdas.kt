/*
 * Holds one shared composable lambda, built once when the object initializes and exposed as a
 * static field through @JvmField.
 */
package app.compose.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import feed.compose.SnackbarOrCurtainContent

object ErrorSheetLambdas {
    @JvmField
    val errorContent: ComposableLambda = composableLambdaInstance(-1048927099, false, SnackbarOrCurtainContent(1))
}
