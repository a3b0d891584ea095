package upcoming.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState

/**
 * Maps a [Throwable] to a [StreamTeaserUiState.Error] for the UI.
 */
class ErrorToUiStateMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<@JvmWildcard Throwable, @JvmWildcard StreamTeaserUiState.Error>(
        defaultDispatcher = defaultDispatcher
    ) {

    override suspend fun mapItem(item: Throwable): StreamTeaserUiState.Error {
        // Matching uses is, so subclasses of Error.Connection also map to Connection; any other
        // Throwable becomes Unknown and is not rethrown.
        return when (item) {
            is Error.Connection -> StreamTeaserUiState.Error.Connection
            // Any other error is passed on as a generic one.
            else -> StreamTeaserUiState.Error.Unknown
        }
    }
}
