/*
 * Wraps a basket id, and null is an allowed value.
 */
package app.basket

data class BasketUpdate(val basketId: String?)
