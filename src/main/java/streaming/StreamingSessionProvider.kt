package streaming

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class StreamingSessionProvider(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val sessionRepository: SessionRepository
) : AccessTokenProvider {

    /**
     * Returns the repository supplied at construction; no session is created or refreshed here.
     */
    override fun getSessionRepository(): SessionRepository {

        return sessionRepository
    }
}
