/*
 * Swaps an element of a Complete dynamic content page for an input that carries the same entry id.
 * Inputs without an entry id, and ids that match no element, leave the page as it is.
 */
package app.product.reducer

import app.tracking.common.replaceAt
import de.galronia.app.domain.Reducer
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher

class RemoveWithEntryIdReducer constructor(defaultDispatcher: CoroutineDispatcher) : Reducer<DynamicContentUiState.Complete, DynamicContentElementUiState>(defaultDispatcher) {
    override suspend fun doReduce(reducingEntity: DynamicContentUiState.Complete, input: DynamicContentElementUiState) = reducingEntity.doReduce(input)

    private fun DynamicContentUiState.Complete.doReduce(
        input: DynamicContentElementUiState,
    ): DynamicContentUiState.Complete {
        // Only WithEntryId elements can be matched, so any other input returns the same page.
        if (input !is DynamicContentElementUiState.WithEntryId) return this
        val entryId = input.entryId
        // The first element whose entry id equals the input's takes the input: with ids a, b and c
        // and an input with id b, index 1 is replaced. A -1 fails the indices check and yields
        // null.
        val newList = uiElementUiStates.indexOfFirst {
            (it as? DynamicContentElementUiState.WithEntryId)?.entryId == entryId
        }.takeIf { it in uiElementUiStates.indices }?.let { index ->
            uiElementUiStates.replaceAt(index, input).toImmutableList()
        }?.let { mappedList ->
            copy(
                uiElementUiStates = mappedList
            )
        }
        return newList ?: this
    }
}
