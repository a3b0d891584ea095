package app.dynamiccontent.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.actions.DismissAction
import app.compose2.ModalBottomSheet
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel

@Composable
fun PromotionBar(
    uiModel: DynamicContentUiModel.PromotionBar,
    onClosed: () -> Unit,
    onDynamicContentUiEvent: (DynamicContentEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val title = uiModel.title
    // Keyed on both callbacks, so the sheet keeps the same dismiss action until either callback
    // changes.
    val onDismiss = remember(onDynamicContentUiEvent, onClosed) {
        DismissAction(3, onDynamicContentUiEvent, onClosed)
    }
    ModalBottomSheet(title, onDismiss, null) {
        // The content gets the same onClosed as the dismiss action, so both close paths end in one
        // callback.
        PromotionBarContent(
            onDynamicContentUiEvent = onDynamicContentUiEvent,
            bar = uiModel,
            onClosed = onClosed
        )
    }
}
