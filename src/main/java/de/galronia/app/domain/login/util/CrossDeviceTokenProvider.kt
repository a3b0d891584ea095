/*
 * Default method that returns the cross-device tracking token of the repository's current session,
 * or null when there is no session.
 */
package de.galronia.app.domain.login.util

import session.SessionRepository

interface CrossDeviceTokenProvider {

    val sessionRepository: SessionRepository

    suspend fun getCrossDeviceToken(): String? {
        val session = sessionRepository.getSession()
        return session?.crossDeviceTrackingToken
    }
}
