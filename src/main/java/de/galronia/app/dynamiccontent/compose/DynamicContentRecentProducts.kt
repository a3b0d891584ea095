/*
 * Shows a recent-products block whose content follows its loading state: a loading indicator,
 * nothing, or a titled horizontal product row. In the complete case, a fade value drives the
 * block's alpha. The row's item modifier flips a remembered flag, which lets the visibility
 * handler send an analytics check event. Product clicks and analytics both leave through the
 * single event callback as events carrying the element state.
 */
package de.galronia.app.dynamiccontent.compose

import De.ProductRow
import M0.ItemScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import cn.Colors
import de.galronia.app.dynamiccontent.compose.util.rememberFadeAnimatable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import wm.itemModifierForScope
import ye.LoadingIndicator
import ye.Theme

/**
 * Renders the recent products element depending on its loading state.
 */
@Composable
fun RecentProducts(
  elementUiState: DynamicContentElementUiState.RecentProducts,
  itemScope: ItemScope,
  onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
  modifier: Modifier = Modifier,
  productsListState: LazyListState = rememberLazyListState(),
) {
  Column(
    modifier = modifier
      .background(Colors.background)
      .fillMaxWidth()
  ) {
    when (elementUiState) {
      is DynamicContentElementUiState.RecentProducts.Loading -> {
        LoadingIndicator(null)
      }

      // Nothing is shown when there are no recent products.
      is DynamicContentElementUiState.RecentProducts.Empty -> {}

      is DynamicContentElementUiState.RecentProducts.Complete -> {
        // The list state is created in RecentProducts and passed in, so the row's scroll position
        // stays remembered even while this branch leaves composition, for example on a return to
        // Loading.
        completeRecentProducts(
          complete = elementUiState,
          state = productsListState,
          itemScope = itemScope,
          onDynamicContentUiEvent = onDynamicContentUiEvent
        )
      }
    }
  }
}

@Composable
fun completeRecentProducts(
  complete: DynamicContentElementUiState.RecentProducts.Complete,
  state: LazyListState,
  itemScope: ItemScope,
  onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The fade value is read inside the graphicsLayer block, so animating it updates only the draw
  // layer instead of recomposing the column.
  val animatable = rememberFadeAnimatable()
  // The flag only ever goes from false to true here and is held per composition of this function.
  val _booleanVisibleState = remember { mutableStateOf(false) }
  // The flag's current value is passed rather than the state object, so reading it here recomposes
  // this function and the handler when it turns true.
  VisibilityTrackingHandler(onVisibleCallback = {
    onDynamicContentUiEvent(
      DynamicContentUiEvent.RecentProducts.OnCheckAnalytics(complete)
    )
  }, _booleanVisibleState.value)
  
  Column(
    modifier = modifier
      .padding(top = 16.dp)
      .graphicsLayer { alpha = animatable.value },
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Text(
      text = complete.content.title,
      modifier = Modifier.padding(horizontal = 16.dp),
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = Theme.fontFamily
    )
  
    ProductRow(
      complete.content.products,
      { product, index ->
        onDynamicContentUiEvent(
          DynamicContentUiEvent.RecentProducts.HandleProductImageClicked(complete, product, index)
        )
      },
      Modifier.itemModifierForScope(70, 0f, itemScope) {
        // The check skips writing once the flag is already true, so the first report is the one
        // that matters.
        if (!_booleanVisibleState.value) {
          _booleanVisibleState.value = true
        }
      },
      state
    )
  }
}

/**
 * Invokes [onVisibleCallback] once the element became visible and again on every resume while it stays visible.
 */
@Composable
fun VisibilityTrackingHandler(onVisibleCallback: () -> Unit, booleanVisibleState: Boolean) {
  // This runs on every resume but only reports once the element has been seen, so returning to the
  // screen re-sends the analytics check.
  LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
    if (booleanVisibleState) {
      onVisibleCallback()
    }
  }
  if (booleanVisibleState) {
    // With a Unit key this fires once when the flag first turns true and the effect enters
    // composition, not on later recompositions.
    LaunchedEffect(Unit) {
      onVisibleCallback()
    }
  }
}
