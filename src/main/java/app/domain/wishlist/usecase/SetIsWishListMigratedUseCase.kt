package app.domain.wishlist.usecase

import app.wishlist.repository.WishListRepository

/** Holds the wish list repository whose setSynchronized(migrated) stores the wish-list-migrated flag. */
class SetIsWishListMigratedUseCase(val repository: WishListRepository)
