/*
 * Wraps a recent-products element, its product tracker, event callback and list state in a
 * three-argument function whose invoke renders RecentProductsContent from those fields.
 */
package app.dynamiccontent.compose

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import functions.ComposeFunction3
import tracking.ProductTracker

@Suppress("kotlin:S100")
class RecentProductsItem(
    @JvmField val recentProducts: DynamicContentElementUiState.RecentProducts,
    @JvmField val onProductClick: ProductTracker,
    @JvmField val onUiEvent: Function1<Any?, Any?>,
    @JvmField val listState: androidx.compose.foundation.lazy.b_2
) : ComposeFunction3 {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // The second argument must be the composer and the third an Int, or these casts throw
        // ClassCastException.
        val composer = p2 as androidx.compose.runtime.a_2
        val changed = p3 as Int
        // For changed = 17, changed and 0x11 is 17, so the second argument is true; for changed =
        // 16 it is false.
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
            RecentProductsContent(
                recentProducts,
                onProductClick,
                onUiEvent,
                null,
                listState,
                composer,
                0
            )
        } else {
            composer.E()
        }
        return Unit
    }
}
