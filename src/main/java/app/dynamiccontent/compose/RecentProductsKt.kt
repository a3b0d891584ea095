/*
 * Shows recent products as a titled carousel that fades in, or as a shimmer placeholder while
 * loading. The Complete view also reports product-list impressions. Each visible index range that
 * is not yet in the shared TrackedIndexRange cache is sent once as an event and then added to the
 * cache. A toggle flipped on resume feeds both the visible-range lookup and the effect keys, so
 * returning to the screen reruns the reporting pass.
 */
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
import de.galronia.app.dynamiccontent.compose.util.launchAlphaAnimatable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import app.compose.layout.shimmerModifier
import app.theme.AppColors
import app.tracking.common.sliceByIntRange
import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlinx.collections.immutable.toImmutableSet
import app.ui.TrackedIndexRange
import ui.product.list.ProductCarousel
import app.ui.compose3.condensedFontFamily

@Composable
fun RecentProductsCompleteContent(
    complete: DynamicContentElementUiState.RecentProducts.Complete,
    lazyListState: LazyListState,
    trackedIndicesCache: TrackedIndexRange,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val recentProducts = complete.uiModel
    val animatable = launchAlphaAnimatable()
    val productItems = recentProducts.productItemUiModels
    // Toggled on every resume so that visible items are tracked again
    var resumeToggle by remember { mutableStateOf(false) }
    val visibleIndices = ProductItemsProvider(lazyListState, resumeToggle)
    // With no visible ranges the effect is not composed, and a running one is cancelled when it
    // leaves composition.
    if (visibleIndices.isNotEmpty()) {
        // A change in the ranges, the toggle or the product list restarts the pass.
        LaunchedEffect(visibleIndices, resumeToggle, productItems) {
            // Each visible range not yet tracked is reported once with the row's size (as the
            // product sliders do); an empty slice sends nothing.
            for (range in visibleIndices) {
                // Ranges already in the cache are skipped, so scrolling back over seen items sends
                // nothing.
                if (trackedIndicesCache.isRangeTracked(range)) continue
                val newItems = productItems.sliceByIntRange(range).toImmutableSet().takeIf { it.isNotEmpty() } ?: continue
                // Example: for range 2..4 over 10 products, the event carries 10 and the set of
                // products 2, 3 and 4, together with the range 2..4.
                onDynamicContentUiEvent(DynamicContentUiEvent.OnProductListView.Recent(productItems.size, TrackingItemSetAndRange(newItems, range)))
                // The range is marked only after its event is sent, so a range skipped because its
                // slice is empty stays untracked and can be reported later.
                trackedIndicesCache.extendTrackedRange(range)
            }
        }
    }
    // Flipping the toggle changes an effect key, which restarts the pass even when the visible
    // ranges are unchanged.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        resumeToggle = !resumeToggle
    }
    // Alpha is read inside the graphicsLayer block, so the fade from launchAlphaAnimatable is
    // applied at draw time rather than through recomposition.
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
            fontFamily = condensedFontFamily()
        )
        // A click passes the product's position and the row's size.
        ProductCarousel(productItems, { index, product ->
            onDynamicContentUiEvent(DynamicContentUiEvent.OnProductClick.Recent(product.productKey, index, productItems.size, product.sku))
        }, state = lazyListState)
    }
}

/**
 * Every state is wrapped in a full-width white Column that carries the caller's modifier; the
 * inner Complete content gets only its default modifier.
 */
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
            .background(AppColors.white)
            .fillMaxWidth()
    ) {
        // Loading shows a 240 dp shimmer box inside 16 dp padding; Empty adds no children and
        // leaves only the empty Column.
        when (elementUiState) {
            is DynamicContentElementUiState.RecentProducts.Loading ->
                Box(Modifier.padding(16.dp).fillMaxWidth().height(240.dp).shimmerModifier())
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
