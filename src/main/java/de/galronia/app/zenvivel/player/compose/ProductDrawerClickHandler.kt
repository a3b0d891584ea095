/*
 * Turns a product tap in the drawer into a drawer click event. It opens the bottom sheet in the
 * given scope and reports the product, its position, the creator id (null without a profile) and
 * the stream type, which is LIVE or RECORDED depending on isLive. As a Function2, an instance fits
 * any (product, position) callback.
 */
package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ProductDrawerClickHandler(
    val scope: kotlinx.coroutines.CoroutineScope,
    val onProductClick: (StreamShowPlayerUiEvent.ProductClick.Drawer) -> Unit,
    val profile: StreamingShowUiModel.Profile?,
    val isLive: Boolean,
    val sheetState: SheetState
) : Function2<ProductItemUiModel, Int, Unit> {

    override fun invoke(uiModel: ProductItemUiModel, position: Int) {
        // show() suspends, so it runs in scope while the event below is sent at once, without
        // waiting for the sheet to open.
        scope.launch { sheetState.show() }
        onProductClick(
            StreamShowPlayerUiEvent.ProductClick.Drawer(
                productItem = uiModel,
                creatorId = profile?.id,
                position = position,
                streamType = if (isLive) StreamType.LIVE else StreamType.RECORDED
            )
        )
    }
}
