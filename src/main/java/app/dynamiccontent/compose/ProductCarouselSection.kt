/*
 * Shows a product-carousel element: a shimmer while loading, nothing on error, and a titled,
 * fading-in ProductCarousel when complete. The complete view also tracks impressions. It gets the
 * currently visible items from the list state and, while that list is not empty, runs an
 * impression-tracking effect with the shared TrackedIndexRange and the onUiEvent callback. Each
 * lifecycle resume flips a flag that restarts that effect.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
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
import androidx.compose.material3.Text
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.theme.AppColors
import app.ui.TrackedIndexRange
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import app.compose.layout.shimmerModifier
import app.ui.compose3.condensedFontFamily
import de.galronia.app.dynamiccontent.compose.productCarouselImpressionTracker
import de.galronia.app.dynamiccontent.compose.util.launchAlphaAnimatable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import ui.product.list.ProductCarousel

@Composable
internal fun CompleteContent(
    complete: DynamicContentElementUiState.Product.Carousel.Complete,
    trackedIndexRange: TrackedIndexRange,
    onUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState,
) {
    val uiModel = complete.uiModel
    val animateAlpha = launchAlphaAnimatable()
    val items = uiModel.productItemUiModels

    // The flag's value has no meaning of its own; only its change matters, because it is a key of
    // the LaunchedEffect and an input to ProductItemsProvider.
    var isResumed by remember { mutableStateOf(false) }
    val visibleItemList = ProductItemsProvider(listState, isResumed)

    // The effect is only in composition while some items are visible. When the list becomes empty,
    // the effect leaves composition and its coroutine is cancelled.
    if (visibleItemList.isNotEmpty()) {
        // The keys relaunch the tracker whenever the visible items, the resume flag or the product
        // list change; for example, scrolling a new card into view starts it again.
        LaunchedEffect(visibleItemList, isResumed, items, block = productCarouselImpressionTracker(visibleItemList, trackedIndexRange, items, onUiEvent, items))
    }

    // Flipping the flag instead of setting it to true means every resume changes the key, not just
    // the first one, so tracking restarts each time the screen comes back.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        isResumed = !isResumed
    }

    Column(
        modifier = modifier
            .padding(top = 16.dp)
            .graphicsLayer {
                // Reading the animated value inside graphicsLayer updates the layer's alpha
                // without recomposing the column.
                alpha = animateAlpha.value
            },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = uiModel.title,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = condensedFontFamily(),
        )

        // A tapped product reports its position in the carousel and the carousel's size.
        ProductCarousel(items, { index, model ->
            onUiEvent(DynamicContentUiEvent.OnProductClick.Recommendation(model.productKey, index, items.size, model.sku))
        }, state = listState)
    }
}

@Composable
internal fun DynamicContentProductCarousel(
    elementUiState: DynamicContentElementUiState.Product.Carousel,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState,
    productCarouselTrackedIndicesCache: TrackedIndexRange,
) {
    Column(
        modifier = modifier
            .background(AppColors.white)
            .fillMaxWidth(),
    ) {
        // Loading and Error keep the white full-width column, and Error leaves it empty.
        when (elementUiState) {
            // The loading shimmer in the carousel's place (app.ui.compose3.Placeholder waits on ShimmerPlaceholders).
            is DynamicContentElementUiState.Product.Carousel.Loading -> Box(Modifier.padding(16.dp).fillMaxWidth().height(240.dp).shimmerModifier())
            is DynamicContentElementUiState.Product.Carousel.Error -> {
                /*not displayed*/
            }
            is DynamicContentElementUiState.Product.Carousel.Complete -> CompleteContent(
                complete = elementUiState,
                trackedIndexRange = productCarouselTrackedIndicesCache,
                onUiEvent = onDynamicContentUiEvent,
                listState = listState,
            )
        }
    }
}
