/*
 * Gives each wish-list error its cause; undoing a product removal is the only case.
 */
package de.galronia.app.domain.wishlist.model

sealed class WishListError {
  abstract val throwable: Throwable

  data class UndoRemoveProduct(override val throwable: Throwable) : WishListError()
}
