/*
 * Sets the promotion bar bottom sheet flag of a Complete page to the given Boolean.
 */
package app.product.reducer

import de.galronia.app.domain.Reducer
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.coroutines.CoroutineDispatcher

class ToggleCompleteReducer constructor(defaultDispatcher: CoroutineDispatcher) : Reducer<DynamicContentUiState.Complete, Boolean>(defaultDispatcher) {
    override suspend fun doReduce(reducingEntity: DynamicContentUiState.Complete, input: Boolean) = reducingEntity.doReduce(input)

    private fun DynamicContentUiState.Complete.doReduce(
        input: Boolean,
    ): DynamicContentUiState.Complete {
        // When the flag already matches, the same instance is returned and no copy is made;
        // otherwise copy changes only this flag.
        if (isPromotionBarBottomSheetDisplayed == input) return this
        return copy(
            isPromotionBarBottomSheetDisplayed = input
        )
    }
}
