/*
 * Holds a SocialLiveShowRepository and exposes it as streamingShowRepository.
 */
package app.domain.survey

import app.domain.zenvivel.SocialLiveShowRepository

class StreamingShowRepositoryProvider(val streamingShowRepository: SocialLiveShowRepository)
