/*
 * Resolves the current user's id from a session source.
 */
package de.galronia.app.domain.zenvivel.util

import session.SessionRepository

interface CustomerOrGuestUserIdProvider {
    fun getSessionSource(): SessionRepository
    suspend fun resolveCustomerOrGuestUserId(): String =
        with(getSessionSource()) {
            // The customer id wins; otherwise the token is used, and an IllegalArgumentException
            // is thrown if that is null too.
            getSession()?.customerId ?: requireNotNull(getToken()) { "Neither a customer id nor a session token" }
        }
}
