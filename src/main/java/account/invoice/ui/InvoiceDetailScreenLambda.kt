/*
 * Chooses the invoice detail screen body from the UI state: a loading view, an error view with a
 * retry callback, or the detail content with an item action callback. Each of these gets the
 * incoming padding values through p_2.e. The callbacks wrapping onAction are read with composer.x
 * and stored with composer.q, and they are rebuilt only when onAction changes or the slot holds
 * the sentinel. A state outside the three handled types throws the exception from
 * ComposeWhenHelpers.noBranchMatched.
 */
package account.invoice.ui

import F.h0_2

import actions.ActionForwardLambda

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import blocks.ComposeWhenHelpers

import callbacks.ErrorActionLambda

import de.galronia.app.account.invoice.model.InvoiceDetailUiState

import fr.n_2

class InvoiceDetailScreenLambda(
    val state: InvoiceDetailUiState,
    val onAction: Function1<*, *>,
    val position: Int
) : n_2<Any?, Any?, Any?, Any?> {

    override fun o(p0: Any?, p1: Any?, p2: Any?): Any? {
        val paddingValues = p0 as h0_2
        val composer = p1 as Composer
        var changed = p2 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.K(paddingValues)) 4 else 2
        }
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
            val state = this.state
            val modifier = Modifier
            if (state is InvoiceDetailUiState.Loading) {
                composer.L(1606878894)
                InvoiceDetailComponents.loadingContent(p_2.e(modifier, paddingValues), composer, 0)
                composer.F()
            } else {
                val onAction = this.onAction
                val empty = Composer.Companion.a
                if (state is InvoiceDetailUiState.Error) {
                    composer.L(1606883409)
                    val errorModel = state.errorModel()
                    val actionChanged = composer.K(onAction)
                    var onRetry = composer.x()
                    // The retry lambda is rebuilt when composer.K(onAction) is true or when the
                    // slot equals Composer.Companion.a. Otherwise the stored instance is passed
                    // again.
                    if (actionChanged || onRetry === empty) {
                        onRetry = ErrorActionLambda(3, onAction)
                        composer.q(onRetry)
                    }
                    InvoiceDetailComponents.errorContent(errorModel, onRetry as Function0<*>, p_2.e(modifier, paddingValues), composer, 0)
                    composer.F()
                } else {
                    // Loading and Error are tested first, so only the remaining states reach this
                    // check. Any further subtype of InvoiceDetailUiState would hit the throw.
                    if (state !is InvoiceDetailUiState.Complete) {
                        throw ComposeWhenHelpers.noBranchMatched(1606877240, composer)
                    }
                    composer.L(1606893195)
                    val model = state.model
                    val actionChanged = composer.K(onAction)
                    var onItemAction = composer.x()
                    if (actionChanged || onItemAction === empty) {
                        onItemAction = ActionForwardLambda(6, onAction)
                        composer.q(onItemAction)
                    }
                    val function = onItemAction as Function1<*, *>
                    val paddedModifier = p_2.e(modifier, paddingValues)
                    // position comes straight from the constructor and is not read anywhere else
                    // in this body.
                    InvoiceDetailComponents.detailContent(model, position, function, paddedModifier, composer, 0)
                    composer.F()
                }
            }
        } else {
            composer.E()
        }
        return Unit
    }
}
