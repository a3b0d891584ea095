/*
 * Shows a promotion bar as a modal bottom sheet titled from the model, with PromotionBarContent as
 * its body.
 */
package app.dynamiccontent.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose2.ModalBottomSheet
import de.galronia.app.dynamiccontent.compose.PromotionBarContent
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromotionBar(
    uiModel: DynamicContentUiModel.PromotionBar,
    onClosed: () -> Unit,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val title = uiModel.title
    // Keyed on both callbacks, so the sheet keeps the same dismiss action until either callback
    // changes. A dismissed sheet reports it, then closes.
    val onDismiss: () -> Unit = remember(onDynamicContentUiEvent, onClosed) {
        {
            onDynamicContentUiEvent(DynamicContentUiEvent.PromotionBar.OnBottomSheetDismissed)
            onClosed()
        }
    }
    // There are two ways to close: dismissing the sheet sends OnBottomSheetDismissed and then
    // calls onClosed, while the content's own dismiss path calls onClosed alone.
    ModalBottomSheet(title, onDismiss) {
        // The content receives onClosed directly rather than onDismiss, so closing from inside the
        // sheet reports no dismissal event.
        PromotionBarContent(
            onDynamicContentUiEvent = onDynamicContentUiEvent,
            promotionBar = uiModel,
            onDismiss = onClosed
        )
    }
}
