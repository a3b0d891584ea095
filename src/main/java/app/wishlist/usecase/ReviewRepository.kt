/*
 * Keeps the given WishListRepository in a private field and declares no other members.
 */
package app.wishlist.usecase

import app.wishlist.repository.WishListRepository

class ReviewRepository(
  private val wishListRepository: WishListRepository,
) {
}
