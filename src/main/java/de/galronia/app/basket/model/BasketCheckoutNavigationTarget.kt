/*
 * Lists where the basket's checkout step can lead: straight to checkout, a dialog for all or some
 * items sold out, or an email check.
 */
package de.galronia.app.basket.model

internal sealed class BasketCheckoutNavigationTarget {

    object Checkout : BasketCheckoutNavigationTarget()

    sealed class Dialog : BasketCheckoutNavigationTarget() {
        object AllItemsSoldOut : BasketCheckoutNavigationTarget.Dialog()
        object SomeItemsSoldOut : BasketCheckoutNavigationTarget.Dialog()
    }

    object CheckEmail : BasketCheckoutNavigationTarget()
}
