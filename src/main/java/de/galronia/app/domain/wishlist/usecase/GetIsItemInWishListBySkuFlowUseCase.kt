package de.galronia.app.domain.wishlist.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import wishlist.WishListRepository

class GetIsItemInWishListBySkuFlowUseCase(
    private val wishListRepository: WishListRepository,
    override val sessionRepository: SessionRepository,
    override val localizedBackendConfigurationRepository: TalleVik,
) : AccessTokenProvider, TalleVikProvider {

    /**
     * The access token is read once, when execute is called, and passed to the repository for this
     * observation.
     */
    suspend fun execute(itemId: Long) = wishListRepository.observeWishListItem(
        itemId,
        fetchAccessToken()
    )

}
