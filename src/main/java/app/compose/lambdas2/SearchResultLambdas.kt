/*
 * Builds six composable lambda instances once, when the object initializes, each wrapping a
 * renderer object under its own fixed integer key, so callers share these instances instead of
 * creating new ones.
 */
package app.compose.lambdas2

import androidx.compose.runtime.internal.composableLambdaInstance
import app.callbacks.ModuleLambdaDispatcher
import app.compose.callbacks.SlotLambda
import app.compose.lambdas.SwitchItemLambda

object SearchResultLambdas {

    /**
     * Each key differs from the others, and the false flag leaves every instance untracked.
     */
    val sectionLambda = composableLambdaInstance(176726611, false, ResultsComposable(0))
    val itemLambda = composableLambdaInstance(248974301, false, SearchResultItemLambda())
    val gridLambda = composableLambdaInstance(-2040749815, false, ModuleLambdaDispatcher(3))
    val footerLambda = composableLambdaInstance(1383818929, false, SlotLambda(1))
    val placeholderLambda = composableLambdaInstance(675521880, false, PlaceholderItemLambda())
    val loadingLambda = composableLambdaInstance(1332798374, false, SwitchItemLambda(1))
}
