package app.session.holder

import session.SessionRepository

/** Gives SessionFlowHolder the session repository whose flow it holds. */
interface SessionRepositoryHolderContract {
    val sessionRepository: SessionRepository
}
