/*
 * Turns a Throwable into a feed error UI state: a domain Connection error becomes
 * Error.Connection, and any other throwable becomes Error.Unknown.
 */
package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState.Error
import de.galronia.app.domain.error.Error as DomainError

class ErrorUiStateMapper(coroutineWrapper: CoroutineDispatcher) :
    BaseMapper<Throwable, Error>(coroutineWrapper) {
    override suspend fun mapItem(item: Throwable): Error {
        return when (item) {
            is DomainError.Connection -> Error.Connection
            else -> Error.Unknown
        }
    }
}
