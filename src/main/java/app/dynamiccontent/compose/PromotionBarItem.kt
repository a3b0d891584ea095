package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent

/**
 * animateItem is only reachable through the item scope's receiver (the dashboard's grid,
 * elementGrid), so placement changes of this item animate.
 */
fun promotionBarItem(
    promotionBar: DynamicContentElementUiState.PromotionBar,
    onEvent: ((DynamicContentUiEvent) -> Unit)
): @Composable LazyGridItemScope.() -> Unit = {
    PromotionBarContent(
        elementUiState = promotionBar,
        onDynamicContentUiEvent = onEvent,
        modifier = Modifier.animateItem()
    )
}
