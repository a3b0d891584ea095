/*
 * Maps a Throwable to the stream-show-list error UI state, using the domain Error type imported by
 * name, and runs on the injected default dispatcher.
 */
package app.ui.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState

class CreatorProfileStreamShowListErrorMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Throwable, CreatorProfileStreamShowListUiState.Error>(defaultDispatcher) {
    override suspend fun mapItem(model: Throwable): CreatorProfileStreamShowListUiState.Error {
        // Only Error.Connection is singled out; any other Throwable, domain error or not, yields
        // Unknown.
        return when (model) {
            is Error.Connection -> CreatorProfileStreamShowListUiState.Error.Connection
            else -> CreatorProfileStreamShowListUiState.Error.Unknown
        }
    }
}
