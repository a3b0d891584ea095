/*
 * Reads the customer id from the stored session, and returns null when SessionRepository has no
 * session.
 */
package de.galronia.app.domain.user.usecase

import session.SessionRepository

/**
 * Get customer id.
 */
class GetUserCustomerIdUseCase(private val sessionRepository: SessionRepository) {

    suspend fun execute(): String? {
        val session = sessionRepository.getSession()
        return session?.customerId
    }
}
