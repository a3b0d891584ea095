package app.session.flow

import app.session.holder.SessionRepositoryHolderContract
import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import logging.Logger2

/**
 * Holds the session flow, falling back to a default flow if it can't be obtained.
 */
class SessionFlowHolder(
  getSessionFlowUseCase: SessionRepositoryHolderContract,
) {

  /**
   * Evaluated once at construction. Any Throwable from the repository is logged and replaced by
   * FallbackFlow, so construction does not fail.
   */
  val sessionFlow: Flow<Session?> =
    try {
      getSessionFlowUseCase.sessionRepository.sessionFlow()
    } catch (throwable: Throwable) {
      Logger2.errorLogger.e(throwable, "Couldn't get the session flow")
      flowOf(null)
    }
}
