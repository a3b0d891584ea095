/*
 * Models the screen as loading, a completed result with optional products and navigation target,
 * empty, or an error carrying its throwable.
 */
package de.galronia.app.presentation.ixbero

import de.galronia.app.domain.product.model.Product
import productdetail.ProductDetailPage
import state.MviState

sealed class IxbeRoState : MviState {

    data object Loading : IxbeRoState()

    /**
     * Complete is a plain class whose hand-written equals and hashCode use the same two fields, so
     * equal instances hash alike; with both fields null, hashCode is (0*31+0)*31 = 0.
     */
    class Complete(
        val products: List<Product>?,
        val navigationTarget: ProductDetailPage?
    ) : IxbeRoState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Complete && products == other.products && navigationTarget == other.navigationTarget
        }

        // tvChannel is always null for this state
        override fun hashCode(): Int =
            ((products?.hashCode() ?: 0) * 31 + (navigationTarget?.hashCode() ?: 0)) * 31

        override fun toString(): String =
            "Complete(products=$products, navigationTarget=$navigationTarget, tvChannel=null)"
    }

    data object Empty : IxbeRoState()

    data class Error(val throwable: Throwable) : IxbeRoState()
}
