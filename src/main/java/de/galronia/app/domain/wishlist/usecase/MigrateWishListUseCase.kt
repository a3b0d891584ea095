/*
 * Migrates the stored wish list using the current session's access token, but only when there is
 * something to migrate.
 */
package de.galronia.app.domain.wishlist.usecase

import de.galronia.app.domain.login.model.Session
import session.SessionRepository
import app.wishlist.repository.WishListRepository

class MigrateWishListUseCase(
  private val wishListRepository: WishListRepository,
  private val sessionRepository: SessionRepository,
) {
  /**
   * Each guard returns silently, so an empty list, a missing session or a session without a token
   * skips migration with no error.
   */
  suspend fun execute() {
    if (wishListRepository.isWishListEmpty()) return
    val session: Session = sessionRepository.getSession() ?: return
    val accessToken = session.accessToken ?: return

    wishListRepository.migrateWishList(accessToken)
  }
}
