/*
 * Puts a list of product items into the recent products slot of a dynamic content page. The public
 * doReduce acts only on a Complete state and hands it to the private extension. That extension
 * finds the first RecentProducts element, builds its new state from the input and puts it in at
 * the same index.
 */
package app.product.reducer

import android.content.Context
import app.tracking.common.replaceAt
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.Reducer
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher

class RecentProductsReducer constructor(
    private val context: Context,

    defaultDispatcher: CoroutineDispatcher
) : Reducer<DynamicContentUiState, List<ProductItemUiModel>>(
    defaultDispatcher
) {
    /** Only a complete page has a recent products slot; other states stay as they are. */
    override suspend fun doReduce(reducingEntity: DynamicContentUiState, input: List<ProductItemUiModel>) =
        (reducingEntity as? DynamicContentUiState.Complete)?.doReduce(input) ?: reducingEntity

    private fun DynamicContentUiState.Complete.doReduce(
        input: List<ProductItemUiModel>,
    ): DynamicContentUiState {
        // indexOfFirst yields -1 when the page has no recent products element; takeIf turns that
        // into null, so the elvis at the end returns the page unchanged.
        return uiElementUiStates.indexOfFirst { it is DynamicContentElementUiState.RecentProducts }
            .takeIf { it != -1 }
            ?.let { recentProductsModuleIndex ->
                val recentProductsUiState = if (input.size < 3) {
                    // Fewer than three products give the empty slot: two items give Empty, while
                    // three or more give Complete holding every item.
                    DynamicContentElementUiState.RecentProducts.Empty
                } else {
                    DynamicContentElementUiState.RecentProducts.Complete(
                        uiModel = DynamicContentUiModel.RecentProducts(
                            title = context.getString(R.string.recently_added_title_2024),
                            productItemUiModels = input.toImmutableList()
                        )
                    )
                }
                // Only the first matching element is replaced, and copy keeps every other page
                // field as it was.
                copy(
                    uiElementUiStates = uiElementUiStates.replaceAt(
                        element = recentProductsUiState,
                        index = recentProductsModuleIndex
                    ).toImmutableList()
                )
            }
            ?: this
    }
}
