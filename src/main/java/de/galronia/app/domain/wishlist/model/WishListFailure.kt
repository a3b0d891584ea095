/*
 * A throwable wish-list failure; AlreadyAdded is a singleton that carries no message.
 */
package de.galronia.app.domain.wishlist.model

sealed class WishListFailure(message: String?) : Throwable(message) {
  data object AlreadyAdded : WishListFailure(message = null)
}
