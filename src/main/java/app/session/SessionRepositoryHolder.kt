/*
 * Holds a single SessionRepository instance, exposed read-only as sessionRepository.
 */
package app.session

import session.SessionRepository

class SessionRepositoryHolder(
    val sessionRepository: SessionRepository,
)
