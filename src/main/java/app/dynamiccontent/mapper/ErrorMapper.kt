/*
 * Reduces any Throwable to one of two screen error states: Connection for the domain's connection
 * error and Unknown for everything else.
 */
package app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.CoroutineDispatcher

class ErrorMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<Throwable, DynamicContentUiState.Error>(defaultDispatcher) {
    override suspend fun mapItem(from: Throwable): DynamicContentUiState.Error {
        // Any Throwable that is not an Error.Connection becomes Unknown.
        return when (from) {
            is Error.Connection -> DynamicContentUiState.Error.Connection
            else -> DynamicContentUiState.Error.Unknown
        }
    }
}
