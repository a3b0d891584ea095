/*
 * Wraps a SocialLiveShowRepository so it can be passed as one value.
 */
package app.domain.video

import app.domain.zenvivel.SocialLiveShowRepository

class StreamingShowRepositoryHolder(val streamingShowRepository: SocialLiveShowRepository)
