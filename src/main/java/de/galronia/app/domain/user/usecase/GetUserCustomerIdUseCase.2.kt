package de.galronia.app.domain.user.usecase

import session.SessionRepository

class GetUserCustomerIdUseCase(
    private val sessionRepository: SessionRepository,
) {
    /**
     * Null when there is no session or its customer id is null.
     */
    suspend fun execute(): String? {
        val session = sessionRepository.getSession()
        return session?.customerId
    }
}
