/*
 * Adapts a two-argument key lambda to a one-argument index form by looking up the element at that
 * index and passing both.
 */
package app.dynamiccontent.compose

import app.compose.lambda.ScreenContentLambda
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

class IndexedItemMapper(
    private val itemKeyProvider: ScreenContentLambda,
    private val items: List<DynamicContentElementUiState>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = itemKeyProvider.invoke(index, items[index])
}
