package app.wishlist.usecase

import app.wishlist.repository.WishListRepository

/**
 * Holds the WishListRepository its callers read the flow from.
 */
class GetWishListCountFlowUseCase(
  val repository: WishListRepository,
) {
}
