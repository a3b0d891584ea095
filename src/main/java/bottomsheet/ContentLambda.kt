/*
 * Provides composables for sheets and product screens: a modal sheet that renders HTML with a
 * close icon, a pull-to-refresh indicator pinned to the top of a Box, and a row of color swatches.
 * Each one passes the caller's state or callbacks on to a child composable and holds no state of
 * its own.
 */
package bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.HtmlView
import app.navargs.ColorSwatch
import app.util.Color2
import de.galronia.app.home.compose.PullToRefreshIndicatorWithViewPager2Support
import de.galronia.app.product.detail.model.ProductDetailUiModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun htmlBottomSheet(
    htmlContent: String,
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // No drag handle is shown, and both onDismissRequest and the close icon call onDismiss.
    ModalBottomSheet(
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(8.dp, 8.dp),
        containerColor = Color2.sheetBackground,
        dragHandle = null,
        onDismissRequest = onDismiss,
        content = {
            Box {
                HtmlView(
                    html = htmlContent,
                    modifier = Modifier.padding(16.dp)
                )
                // It is declared after HtmlView in the same Box, so it is drawn over the content
                // at its top-end corner.
                closeIconButton(onClick = onDismiss)
            }
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BoxScope.pullToRefreshIndicator(
    pullToRefreshState: PullToRefreshState,
    isRefreshing: MutableState<Boolean>
) {
    // Reading isRefreshing.value here makes this composable recompose whenever the refresh flag
    // changes.
    PullToRefreshIndicatorWithViewPager2Support(
        modifier = Modifier.align(Alignment.TopCenter),
        state = pullToRefreshState,
        isRefreshing = isRefreshing.value
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ColorSelection(
    dimensionSelection: ProductDetailUiModel.DimensionSelection.Color,
    onClickColor: (ProductDetailUiModel.DimensionSelection.Color.ColorDimension) -> Unit
) {
    // One swatch is drawn per available dimension, in list order, and an empty list draws nothing.
    dimensionSelection.availableDimensions.forEach {
        ColorSwatch(
            colorDimension = it,
            onClick = onClickColor
        )
    }
}
