/*
 * Same shape as StreamingShowRepositoryHolder: one public SocialLiveShowRepository property.
 */
package app.domain.video

import app.domain.zenvivel.SocialLiveShowRepository

class StreamingShowRepositoryWrapper(val streamingShowRepository: SocialLiveShowRepository)
