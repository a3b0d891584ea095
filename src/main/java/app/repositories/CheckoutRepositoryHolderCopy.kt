/*
 * Carries one CheckoutStateHolder, exposed as the read-only checkoutRepository property.
 */
package app.repositories

import checkout.state.CheckoutStateHolder

class CheckoutRepositoryHolderCopy(val checkoutRepository: CheckoutStateHolder)
