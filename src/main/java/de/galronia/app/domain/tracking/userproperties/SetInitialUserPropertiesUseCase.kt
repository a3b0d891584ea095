/*
 * Reports the user's state to tracking, branching on whether a stored session exists. With no
 * session, only consent acceptance values are sent. With a session, user details, order insights,
 * consent values and login state are gathered and passed to the tracking repository in one call.
 * The consent, order-insight and login-state lookups are inherited from the three implemented
 * interfaces.
 */
package de.galronia.app.domain.tracking.userproperties

import orderhistory.OrderHistoryRepository
import app.domain.consent.ConsentAcceptanceAccessor
import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.order.history.OrderInsightsProvider
import de.galronia.app.domain.user.LoginStateProvider
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.util.LogUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import session.SessionRepository
import tracking.TrackingRepository

class SetInitialUserPropertiesUseCase(
    private val sessionRepository: SessionRepository,
    private val trackingRepository: TrackingRepository,
    private val userRepository: UserRepository,
    override val consentManager: ConsentManager,
    override val orderHistoryRepository: OrderHistoryRepository,
    override val userApi: UserRepository = userRepository,
) :
    ConsentAcceptanceAccessor,
    OrderInsightsProvider,
    LoginStateProvider {

    suspend fun execute() {
        val session = sessionRepository.getSession()
        when {
            // Without a session only consent values are sent, and null acceptance values are
            // passed on as they are.
            session == null -> {
                val consentAcceptanceValues = getAcceptanceValuesOrNull()
                trackingRepository.trackConsentValues(consentAcceptanceValues)
            }

            else -> {
                // The login state is looked up with the session's access token, not its customerId
                // field.
                val customerId = session.accessToken
                val loginState = getLoginStateOrNull(customerId)
                setLoggedInUserAndAccountTypeProperties(session, loginState)
            }
        }
    }

    private suspend fun getUserDetailsOrNull(customerId: String): UserDetails? {
        val result = try {
            // Any throwable from the fetch, not only exceptions, is captured as a failure result.
            Result.success(userRepository.fetchUserAddress(customerId))
        } catch (throwable: Throwable) {
            // Only rethrows when this coroutine itself has been cancelled
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(throwable)
        }
        // Any failure not rethrown above is logged and swallowed, so callers get null instead of
        // an exception.
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            LogUtils.logError(throwable, "Cannot get user details", SetInitialUserPropertiesUseCase::class)
        }
        val failure = result.exceptionOrNull()
        if (failure is CancellationException) {
            coroutineContext.ensureActive()
        }
        return result.getOrNull()
    }

    private suspend fun setLoggedInUserAndAccountTypeProperties(
        session: Session,
        loginState: LoginState?,
    ) {
        // customerId becomes the customer number, while the access token drives both remote
        // lookups below.
        val customerId = session.customerId
        val superSession = session.accessToken
        // A null result does not stop tracking; the summary is still loaded with whatever data was
        // obtained.
        val userDetails = getUserDetailsOrNull(superSession)
        val orderInsights = getOrderInsightsOrNull(superSession)
        val acceptanceValues = getAcceptanceValuesOrNull()
        trackingRepository.loadProfileSummary(
            customerNumber = customerId,
            userDetails = userDetails,
            insights = orderInsights,
            consentsWithValues = acceptanceValues,
            loginState = loginState
        )
        // The login state, possibly null, is applied after the summary load, which also receives
        // it.
        trackingRepository.applyLoginState(loginState)
    }
}
