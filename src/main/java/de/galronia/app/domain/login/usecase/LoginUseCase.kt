/*
 * Performs a suspending login: the session repository signs in with the given credentials, and on
 * success the local wish list is migrated, the user's address details are fetched, profile and
 * login tracking is sent, and the details are persisted. The class hands its repositories to the
 * provider interfaces it implements and calls helpers inherited from them for the access token,
 * session, order insights, consent values and login state. Tracking and wish-list errors are
 * logged or dropped so they don't abort the login, while cancellation escapes whenever the
 * coroutine is no longer active.
 */
package de.galronia.app.domain.login.usecase

import app.domain.consent.ConsentAcceptanceAccessor
import app.domain.consent.ConsentManager
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.history.OrderInsightsProvider
import de.galronia.app.domain.tracking.login.model.LoginSuccessItem
import de.galronia.app.domain.tracking.login.model.LoginType
import de.galronia.app.domain.user.LoginStateProvider
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.util.LogUtils
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import orderhistory.OrderHistoryRepository
import session.SessionRepository
import tracking.TrackingRepository
import app.domain.tvshowlist.UserRepository
import app.wishlist.repository.WishListRepository
import java.util.concurrent.CancellationException

data class LoginUseCase(
    override val sessionRepository: SessionRepository,
    private val wishListRepository: WishListRepository,
    private val userRepository: UserRepository,
    private val trackingRepository: TrackingRepository,
    private val applicationRepository: ConsentManager,
    override val orderHistoryRepository: OrderHistoryRepository
) : AccessTokenProvider,
    ConsentAcceptanceAccessor,
    OrderInsightsProvider,
    LoginStateProvider {
    /**
     * Convenience class for holding the [credentials] and [loginType] used for login.
     *
     * Accessed properties: [credentials], [loginType].
     */
    data class CredentialsAndLoginType(
        val credentials: Credentials,
        val loginType: LoginType
    )

    /**
     * Satisfies ConsentAcceptanceAccessor by returning the constructor's ConsentManager, so
     * inherited consent lookups use it.
     */
    override val consentManager: ConsentManager
        get() = applicationRepository

    override val userApi: UserRepository
        get() = userRepository

    /**
     * Order matters: the wish list is migrated before the address fetch and tracking, and personal
     * details are persisted last, only after tracking has run. A login failure is rethrown
     * unchanged after a failure event is tracked.
     */
    suspend operator fun invoke(credentialsAndLoginType: CredentialsAndLoginType) {
        try {
            sessionRepository.login(credentialsAndLoginType.credentials)
        } catch (e: Throwable) {
            // ensureActive throws if this coroutine was cancelled, so a cancelled login skips
            // failure tracking; a CancellationException raised while the coroutine is still active
            // is tracked and rethrown like any other error.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // A failure while tracking the failed login must not hide the login error
            try {
                trackingRepository.trackLoginFailure(e)
            } catch (trackingError: Throwable) {
                if (trackingError is CancellationException) currentCoroutineContext().ensureActive()
            }
            throw e
        }
        try {
            safelyMigrateWishList()
            val userId = getUserId()
            val userDetails = userRepository.fetchUserAddress(userId)
            val session = requireSession()

            trackLoginEvent(trackingRepository, credentialsAndLoginType.loginType, session, userDetails)

            userRepository.persistPersonalDetails(userDetails)
        } catch (e: Throwable) {
            // If the coroutine is cancelled, its own cancellation is thrown here; otherwise the
            // original error propagates unchanged.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw e
        }
    }

    /**
     * The user id is the access token itself, so the wish-list migration and the address fetch are
     * both keyed by the token.
     */
    private suspend fun getUserId(): String {
        return getAccessToken()
    }

    /**
     * Returns early when the local wish list is empty; any migration error other than cancellation
     * of this coroutine is dropped, so the login continues.
     */
    suspend fun safelyMigrateWishList() {
        if (wishListRepository.isWishListEmpty()) {
            return
        }
        try {
            val userId = getUserId()
            wishListRepository.migrateWishList(userId)
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
        }
    }

    /**
     * Order insights and consent values may be null and are passed on as such; the login state is
     * applied only after the profile summary has been loaded.
     */
    suspend fun setLoggedInAndAccountTypeUserProperty(
        session: Session,
        userDetails: UserDetails,
        loginState: LoginState?
    ) {
        // Load order insights
        val insights = getOrderInsightsOrNull(session.accessToken)
        val consentValues = getAcceptanceValuesOrNull()

        trackingRepository.loadProfileSummary(
            customerNumber = session.customerId,
            userDetails = userDetails,
            insights = insights,
            consentsWithValues = consentValues,
            loginState = loginState
        )

        trackingRepository.applyLoginState(loginState)
    }

    /**
     * Any error here, including one from the login-state lookup, is logged and not rethrown, so
     * property tracking never fails the login.
     */
    suspend fun setLoggedInUserProperties(session: Session, userDetails: UserDetails) {
        try {
            val loginState = getLoginStateOrNull(session.accessToken)
            setLoggedInAndAccountTypeUserProperty(session, userDetails, loginState)
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            LogUtils.logError(
                error = e,
                message = "Could not set user information properties from Session and user details",
                zClass =
                LoginUseCase::class
            )
        }
    }

    suspend fun trackLoginEvent(
        trackingCallbacks: TrackingRepository,
        loginType: LoginType,
        session: Session,
        userDetails: UserDetails
    ) {
        // Errors from trackLogin are logged with the login type and swallowed; only cancellation
        // of this coroutine escapes.
        try {
            setLoggedInUserProperties(session, userDetails)
            val loginSuccessItem = LoginSuccessItem(loginType, customerId = session.customerId)
            trackingCallbacks.trackLogin()
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            LogUtils.logError(
                error = e,
                message = "Could not track login event with login type: $loginType",
                zClass =
                LoginUseCase::class
            )
        }
    }

    /**
     * Throws IllegalArgumentException when getSession returns null; invoke rethrows it, failing
     * the login after the wish-list migration and address fetch have already run.
     */
    suspend fun requireSession(): Session {
        return getSession() ?: throw IllegalArgumentException("Session should not be null")
    }
}
