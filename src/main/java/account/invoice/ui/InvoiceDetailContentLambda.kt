/*
 * Turns three captured values into a single-argument function whose behavior depends on variant.
 * With variant 0 the captures are a complete invoice model, spacing values and an action callback,
 * and the argument is a scope. That scope receives the header, second, third, per-item and last
 * entries in that order. Otherwise the captures are a lifecycle owner, an event and a state, and
 * the result is whatever v2.d_2 returns for the owner and the added observer.
 */
package account.invoice.ui

import H.A_2

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2

import blocks.ThirdItemLambda

import de.galronia.app.account.invoice.model.InvoiceDetailScreenSpacingValues
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel

import items.LastItemLambda
import items.SecondItemLambda

import j0.a0_2

import lists.ItemTypeLambda

// Variant 0 fills the invoice detail list; any other variant registers a lifecycle observer.
class InvoiceDetailContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val model = first as InvoiceDetailUiModel.Complete
                val spacing = second as InvoiceDetailScreenSpacingValues
                val onAction = third as Function1<*, *>
                val scope = arg as A_2
                // InvoiceDetailItemLambda with variant 0 expects spacing first and model second,
                // which matches the casts in its own first branch.
                val headerItem = InvoiceDetailItemLambda(0, spacing, model)
                scope.c(ComposableLambdaImpl(1454618841, true, headerItem))
                val secondItem = SecondItemLambda(1, model)
                scope.c(ComposableLambdaImpl(1033597826, true, secondItem))
                val thirdItem = ThirdItemLambda(6, model)
                scope.c(ComposableLambdaImpl(-1550091103, true, thirdItem))
                val orderedItems = model.orderedItemUiModels
                val size = orderedItems.size
                val itemType = ItemTypeLambda(2, orderedItems)
                val invoiceItem = InvoiceItemLambda(orderedItems, onAction, model)
                // All ordered items are covered by one call sized to orderedItems.size.
                // InvoiceItemLambda gets the whole list, so an empty list still builds the lambda
                // but passes a size of 0.
                scope.b(size, null, itemType, ComposableLambdaImpl(2039820996, true, invoiceItem))
                val lastItem = LastItemLambda(1, model)
                scope.c(ComposableLambdaImpl(161187264, true, lastItem))
                return Unit
            }
            else -> {
                val owner = first as v_2
                val event = second as Lifecycle.Event
                val state = third as a0_2
                val observer = v2.c_2(event, state)
                owner.b().a(observer)
                return v2.d_2(owner, observer)
            }
        }
    }
}
