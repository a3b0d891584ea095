/*
 * A shared marker type for checkout screen states; because it is sealed, its direct
 * implementations must live in this module and package.
 */
package de.galronia.app.checkout.old.model

sealed interface CheckoutState
