package de.galronia.app.domain.login.usecase

import app.basket.service.BasketService
import checkout.state.CheckoutStateHolder
import app.monitor.MonitorRepository
import session.SessionRepository
import tracking.TrackingRepository
import app.domain.tvshowlist.UserRepository
import app.wishlist.repository.WishListRepository

class LogoutUseCase(
    private val sessionRepository: SessionRepository,
    private val checkoutRepository: CheckoutStateHolder,
    private val monitorRepository: MonitorRepository,
    private val userRepository: UserRepository,
    private val wishListRepository: WishListRepository,
    private val basketRepository: BasketService,
    private val trackingRepository: TrackingRepository
) {

    /**
     * Steps run in order with no error handling. If one throws, the later resets are skipped: a
     * failing logout leaves user, checkout, basket and wishlist state untouched.
     */
    suspend fun execute() {
        sessionRepository.logout()
        userRepository.logout()
        checkoutRepository.reset()
        monitorRepository.flush()
        wishListRepository.setSynchronized(false)
        basketRepository.deleteLocalBasket()
        trackingRepository.onLogout()
    }
}
