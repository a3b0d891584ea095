/*
 * Returns the repository's observation of one wish-list item for an item id and the token from
 * provideAccessToken. It also serves as a TalleVikProvider by returning the injected configuration
 * repository.
 */
package de.galronia.app.domain.wishlist.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import app.wishlist.repository.WishListRepository

class GetIsItemInWishListBySkuFlowUseCase(
    private val wishListRepository: WishListRepository,
    override val sessionRepository: SessionRepository,
    private val localizedBackendConfigurationRepository: TalleVik,
) : AccessTokenProvider, TalleVikProvider {
    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository


    /**
     * The token is read once, when execute runs, and is handed to the repository together with the
     * item id.
     */
    suspend fun execute(itemId: Long) = wishListRepository.observeWishListItem(
        itemId,
        provideAccessToken()
    )

}
