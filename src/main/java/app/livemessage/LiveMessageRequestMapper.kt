package app.livemessage

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.livemessage.model.LiveMessageRequestBody
import live.chat.LiveMessage
import kotlinx.coroutines.CoroutineDispatcher as B_2

class LiveMessageRequestMapper(defaultDispatcher: B_2) :
    BaseMapper<LiveMessage, LiveMessageRequestBody>(defaultDispatcher) {

    /**
     * Only field names change: the nickname is sent as the customer's full name, and the email and
     * message pass through.
     */
    override suspend fun mapItem(item: LiveMessage): LiveMessageRequestBody {
        return LiveMessageRequestBody(
            nickname = item.nickName,
            message = item.message,
            email = item.userEmail
        )
    }
}
