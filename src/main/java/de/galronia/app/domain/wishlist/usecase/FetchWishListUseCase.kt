/*
 * Fetches the wish list from the repository using an access token from AccessTokenProvider, which
 * this class satisfies by exposing its sessionRepository.
 */
package de.galronia.app.domain.wishlist.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import app.wishlist.repository.WishListRepository

class FetchWishListUseCase(
  private val wishListRepository: WishListRepository,
  override val sessionRepository: SessionRepository,
  private val localizedBackendConfigurationRepository: TalleVik,
) : AccessTokenProvider,
  TalleVikProvider {

  /**
   * Exposes the injected config to TalleVikProvider.
   */
  override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

  suspend fun execute() {
    val accessToken = provideAccessToken()
    getTalleVik()

    // execute returns Unit, so callers get the fetched data only through the repository, not from
    // this call.
    wishListRepository.fetchWishListItem(accessToken)
  }
}
