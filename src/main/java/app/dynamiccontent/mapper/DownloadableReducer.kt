/*
 * Adds one downloadable element to the downloads section of a completed dynamic-content UI state,
 * running through Reducer on the given dispatcher. Loading and Error states are rejected with
 * IllegalStateException. Inside Complete, only a downloads section still in Loading gains the
 * item, appended at the end; NotAvailable and Complete sections pass through unchanged.
 */
package app.dynamiccontent.mapper

import de.galronia.app.domain.Reducer
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher

class DownloadableReducer(defaultDispatcher: CoroutineDispatcher) :
    Reducer<DynamicContentUiState, DynamicElement.Downloadable>(
        defaultDispatcher
    ) {

    override suspend fun doReduce(
        state: DynamicContentUiState,
        input: DynamicElement.Downloadable
    ): DynamicContentUiState {
        return when (state) {
            // The message names the state class, e.g. "Not possible to handle downloadable on
            // Loading".
            DynamicContentUiState.Loading,
            is DynamicContentUiState.Error -> throw IllegalStateException("Not possible to handle downloadable on ${state::class.simpleName}")
            is DynamicContentUiState.Complete -> {
                val downloads: DynamicContentElementUiState.Downloads =
                    when (val downloads = state.downloadsDynamicContentElementUiState) {
                        is DynamicContentElementUiState.Downloads.NotAvailable -> downloads
                        is DynamicContentElementUiState.Downloads.Complete -> downloads
                        is DynamicContentElementUiState.Downloads.Loading -> {
                            // A new Loading holds the old list plus the item, so repeated inputs
                            // append in arrival order with no duplicate check; two inputs with the
                            // same url give two entries.
                            DynamicContentElementUiState.Downloads.Loading(
                                downloadUiModels = (downloads.downloadUiModels + DynamicContentUiModel.Downloadable(
                                    title = input.title,
                                    url = input.url
                                )).toImmutableList()
                            )
                        }
                    }
                // Positional copy: downloads fills the first constructor parameter and the rest of
                // the state is kept.
                state.copy(downloads)
            }
        }
    }
}
