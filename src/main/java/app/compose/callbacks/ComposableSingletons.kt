/*
 * Creates composable lambdas once as singletons, so each slot keeps a stable identity across
 * recompositions instead of being reallocated. Each one wraps a kind-dispatching Function3 under a
 * fixed integer key, with tracking turned off by the false argument.
 */
package app.compose.callbacks

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import common.DefinitionDispatcher
import app.callbacks.ModuleLambdaDispatcher
import app.callbacks.ServiceDefinition2

object ComposableSingletons {
    /**
     * CapturingLambda kind 0 uses this as its IconButton content.
     */
    val loadingLambda: ComposableLambda =
        composableLambdaInstance(-462069529, false, ModuleLambdaDispatcher(1))

    val actionTextLambda: ComposableLambda =
        composableLambdaInstance(-380928497, false, SlotLambda(0))

    val footerLambda: ComposableLambda =
        composableLambdaInstance(-1872261593, false, DefinitionDispatcher(1, 0.toByte()))

    val headerLambda: ComposableLambda =
        composableLambdaInstance(1188443748, false, ServiceDefinition2(1, 0.toByte()))

    /**
     * Selects ButtonLabelLambda's kind 0, the default-styled reset label.
     */
    val buttonLabelLambda: ComposableLambda =
        composableLambdaInstance(-1174186437, false, ButtonLabelLambda(0))
}
