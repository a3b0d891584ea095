/*
 * Implements AccessTokenProvider by overriding sessionRepository directly in the constructor, next
 * to a private show repository.
 */
package streaming

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class StreamingSessionProvider(
    private val streamingShowRepository: SocialLiveShowRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {
}
