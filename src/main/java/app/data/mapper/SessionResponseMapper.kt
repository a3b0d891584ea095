/*
 * Turns the backend's session reply into the domain Session by copying the customer id and the
 * access, refresh and cross-device tracking tokens one to one.
 */
package app.data.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.login.model.SessionResponse
import de.galronia.app.domain.login.model.Session

/**
 * The session the backend's login, refresh and set-password replies describe. Used by
 * SessionRepositoryImpl, ReAuthenticationInterceptorImpl.
 */
class SessionResponseMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<SessionResponse, Session>(defaultDispatcher) {

    /**
     * Nothing is checked or rewritten here, so each of the four values reaches the Session exactly
     * as the reply carried it.
     */
    override suspend fun mapItem(item: SessionResponse): Session =
        Session(
            customerId = item.customerId,
            accessToken = item.accessToken,
            refreshToken = item.refreshToken,
            crossDeviceTrackingToken = item.crossDeviceTrackingToken,
        )
}
