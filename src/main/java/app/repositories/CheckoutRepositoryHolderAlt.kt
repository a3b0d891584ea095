/*
 * Wraps a single CheckoutStateHolder, reachable through the read-only checkoutRepository property.
 */
package app.repositories

import checkout.state.CheckoutStateHolder

class CheckoutRepositoryHolderAlt(val checkoutRepository: CheckoutStateHolder)
