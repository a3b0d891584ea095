package app.dynamiccontent.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import de.galronia.app.dynamiccontent.compose.util.rememberFadeInAnimatable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import listtracking.rememberVisibleItemIndices
import ui.product.list.ProductCarousel
import theme.White
import app.ui.TrackedIndexRange
import app.url2.LoadingIndicator
import app.url2.headlineFontFamily

@Composable
fun RecentProductsCompleteContent(
    complete: DynamicContentElementUiState.RecentProducts.Complete,
    lazyListState: LazyListState,
    trackedIndicesCache: TrackedIndexRange,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val recentProducts = complete.uiModel
    val animatable = rememberFadeInAnimatable()
    val productItems = recentProducts.productItemUiModels
    // Toggled on every resume so that visible items are tracked again
    var resumeToggle by remember { mutableStateOf(false) }
    val visibleIndices = rememberVisibleItemIndices(lazyListState, resumeToggle)
    // The effect is only entered with a non-empty selection; it restarts whenever indices, the
    // toggle or the product list change.
    if (visibleIndices.isNotEmpty()) {
        LaunchedEffect(visibleIndices, resumeToggle, productItems) {
            // Add runs before getOrNull, so an index past the list end is still recorded but sends
            // no item, e.g. index 5 with 3 items.
            val newItems = visibleIndices
                .filter { trackedIndicesCache.add(it) }
                .mapNotNull { productItems.getOrNull(it) }
            // No ProductsSeen event is sent for an empty batch.
            if (newItems.isNotEmpty()) {
                onDynamicContentUiEvent(DynamicContentUiEvent.ProductsSeen(newItems))
            }
        }
    }
    // Only the flip matters, not the value: either direction changes the key for
    // rememberVisibleItemIndices and the effect.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        resumeToggle = !resumeToggle
    }
    Column(
        modifier = modifier
            .padding(top = 16.dp)
            .graphicsLayer { alpha = animatable.value },
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = recentProducts.title,
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = headlineFontFamily()
        )
        // Clicks pass the whole list plus position, so the handler needs no lookup.
        ProductCarousel(
            productItems,
            { product, index ->
                onDynamicContentUiEvent(DynamicContentUiEvent.ProductClick(productItems, product, index))
            },
            lazyListState = lazyListState
        )
    }
}

@Composable
fun RecentProductsContent(
    elementUiState: DynamicContentElementUiState.RecentProducts,
    trackedIndicesCache: TrackedIndexRange,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
) {
    Column(
        modifier = modifier
            .background(White)
            .fillMaxWidth()
    ) {
        // Empty still leaves the white full-width Column in place, just with no children.
        when (elementUiState) {
            is DynamicContentElementUiState.RecentProducts.Loading ->
                LoadingIndicator()
            is DynamicContentElementUiState.RecentProducts.Empty -> Unit
            is DynamicContentElementUiState.RecentProducts.Complete ->
                RecentProductsCompleteContent(
                    complete = elementUiState,
                    lazyListState = lazyListState,
                    trackedIndicesCache = trackedIndicesCache,
                    onDynamicContentUiEvent = onDynamicContentUiEvent,
                )
        }
    }
}
