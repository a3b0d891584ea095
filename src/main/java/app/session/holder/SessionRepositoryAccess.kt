/*
 * Holds a SessionRepository and exposes it as a read-only property.
 */
package app.session.holder

import session.SessionRepository

class SessionRepositoryAccess(
    val sessionRepository: SessionRepository
)
