/*
 * Exposes a social live show repository as a public property.
 */
package streaming

import app.domain.zenvivel.SocialLiveShowRepository

class StreamingShowHolder(val streamingShowRepository: SocialLiveShowRepository) {

}
