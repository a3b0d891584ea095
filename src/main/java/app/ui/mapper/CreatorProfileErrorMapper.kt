/*
 * Maps a Throwable to a creator-profile error UI state: domain connection errors become
 * Error.Connection, and any other Throwable becomes Error.Unknown.
 */
package app.ui.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState

class CreatorProfileErrorMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Throwable, CreatorProfileUiState.Error>(defaultDispatcher) {
    override suspend fun mapItem(model: Throwable): CreatorProfileUiState.Error {
        // The fully qualified name is needed because an unqualified Error would resolve to
        // kotlin.Error here.
        return when (model) {
            is de.galronia.app.domain.error.Error.Connection -> CreatorProfileUiState.Error.Connection
            else -> CreatorProfileUiState.Error.Unknown
        }
    }
}
