/*
 * Implements AccessTokenProvider by passing the constructor's session repository to an explicitly
 * initialized override property, and keeps a show repository privately.
 */
package streaming

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class StreamingSessionAlternate(
    private val streamingShowRepository: SocialLiveShowRepository,
    sessionRepository: SessionRepository
) : AccessTokenProvider {



    override val sessionRepository: SessionRepository = sessionRepository
}
