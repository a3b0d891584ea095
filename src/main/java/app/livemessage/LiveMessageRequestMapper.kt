/*
 * Converts a LiveMessage into the LiveMessageRequestBody sent by the live message API, and hands
 * the dispatcher to BaseMapper.
 */
package app.livemessage

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.livemessage.model.LiveMessageRequestBody
import live.chat.LiveMessage
import kotlinx.coroutines.CoroutineDispatcher

class LiveMessageRequestMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<LiveMessage, LiveMessageRequestBody>(defaultDispatcher) {

    /**
     * Copies the fields one to one: nickName becomes nickname and userEmail becomes email.
     */
    override suspend fun mapItem(item: LiveMessage): LiveMessageRequestBody {
        return LiveMessageRequestBody(
            nickname = item.nickName,
            message = item.message,
            email = item.userEmail
        )
    }
}
