/*
 * Draws the product row at one list index. It casts the four untyped arguments to a scope, an
 * index, a composer and a flag word, and builds a bit set from them. It then either renders the
 * item through ProductItemComposables.productItem or calls composer.E. The click handler is a
 * ProductClickLambda kept through composer.x and composer.q.
 */
package app.compose.lambdas2

import app.compose.bridge.ProductItemComposables
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.result.model.SearchResultsUiEvent
import functions.ComposeFunction4

/**
 * Lambda wrapper that creates item rows with click handlers.
 */
class ProductItemRowLambda(
    onClick: (SearchResultsUiEvent) -> Unit,
    items: rr.b_2<*>,
) : ComposeFunction4 {
    @JvmField
    val items: List<*> = items

    @JvmField
    val onClick: (SearchResultsUiEvent) -> Unit = onClick

    override fun invoke(a1: Any?, a2: Any?, a3: Any?, a4: Any?): Any? {
        val scope = a1 as I.p_2
        val index = (a2 as Number).toInt()
        val composer = a3 as androidx.compose.runtime.a_2
        val flags = (a4 as Number).toInt()
        // Bit 4 or bit 2 is added, depending on composer.K(scope), only when flags has neither bit
        // set; for example, flags 0 with K true gives 4.
        var bits = if ((flags and 6) == 0) (if (composer.K(scope)) 4 else 2) or flags else flags
        if ((flags and 0x30) == 0) {
            // In the same way, bit 32 or bit 16 comes from composer.d(index) only when flags has
            // neither bit.
            bits = bits or if (composer.d(index)) 32 else 16
        }

        // The second argument is false only when bits masked by 0x93 equals exactly 146; for
        // example, flags 128 with both calls false gives 128|2|16 = 146.
        if (composer.p(bits and 1, (bits and 0x93) != 146)) {
            // The cast throws unless items holds a ProductItemUiModel at this index.
            val item = items[index] as ProductItemUiModel
            composer.L(705834970)
            val onClick = this.onClick
            // The non-short-circuit or makes both K calls run every time.
            val changed = composer.K(onClick) or composer.K(item)
            var remembered = composer.x()
            // A new handler is built and stored when either K call returns true or when x returns
            // the a_3.a sentinel; otherwise the stored one is reused.
            if (changed || remembered === androidx.compose.runtime.a_2.a_3.a) {
                remembered = ProductClickLambda(onClick, item)
                composer.q(remembered)
            }
            ProductItemComposables.productItem(
                item,
                remembered as Function1<*, *>,
                I.p_2.b(scope, androidx.compose.ui.b_2.a_2.d),
                null,
                composer,
                0,
                8,
            )
            composer.F()
        } else {
            composer.E()
        }
        return Unit
    }
}
