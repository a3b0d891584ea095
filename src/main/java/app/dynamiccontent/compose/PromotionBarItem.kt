package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

/**
 * animateItem is only reachable through the LazyItemScope receiver, so placement changes of this
 * item animate.
 */
fun promotionBarItem(
    promotionBar: DynamicContentElementUiState.PromotionBar,
    onEvent: ((DynamicContentUiEvent) -> Unit)
): @Composable LazyItemScope.() -> Unit = {
    PromotionBarContent(
        elementUiState = promotionBar,
        onDynamicContentUiEvent = onEvent,
        modifier = Modifier.animateItem()
    )
}
