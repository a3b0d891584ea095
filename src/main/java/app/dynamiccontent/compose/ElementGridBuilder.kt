package app.dynamiccontent.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import de.galronia.app.dynamiccontent.compose.categoriesGridFooter
import de.galronia.app.dynamiccontent.compose.categoriesGridTitle
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import app.compose.layout.shimmerModifier
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.compose.DynamicContentVideo
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.categories.compose.CategoryItem
import de.galronia.app.categories.model.CategoryClickInfo
import windowsize.WindowWidth

/**
 * Adds grid items for each element of uiState's elements, in list order. Depending on the element
 * this is one item, a run of items, or nothing. Full-width items span the whole line.
 */
fun LazyGridScope.elementGrid(
    uiState: DynamicContentUiState.Complete,
    spanCount: Int,
    windowSize: WindowWidth,
    onUiEvent: (DynamicContentUiEvent) -> Unit,
    carouselListState: LazyListState,
    productCarouselTrackedIndicesCache: TrackedIndexRange,
    recentProductsListState: LazyListState,
    recentProductsTrackedIndicesCache: TrackedIndexRange,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    gridCoordinates: LayoutCoordinates? = null,
) {
    val widthValue = windowSize.value
    val fullLine: (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope.() -> GridItemSpan) = { GridItemSpan(maxLineSpan) }
    // Add the grid items of every element in one pass.
    for (element in uiState.uiElementUiStates) {
        when (element) {
            is DynamicContentElementUiState.Product.Grid -> {
                when (element) {
                    is DynamicContentElementUiState.Product.Grid.Error -> {
                        // A failed grid adds no items.
                    }

                    is DynamicContentElementUiState.Product.Grid.Complete -> {
                        // The grid's header item goes before its product tiles and has no key.
                        item(span = fullLine) {
                            Text(
                                text = element.uiModel.title,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // Then the product tiles. An empty products list adds no tiles, but the
                        // header item above still stays.
                        val products = element.uiModel.productItemUiModels
                        val content = GridItemContent(products, onUiEvent, element)
                        items(
                            count = products.size,
                            key = { index -> productTileKey(element, index) },
                        ) { index -> content(this, index) }
                    }

                    is DynamicContentElementUiState.Product.Grid.Loading -> {
                        item(span = fullLine) {
                            Box(Modifier.fillMaxWidth().height(24.dp).padding(horizontal = 16.dp).shimmerModifier())
                        }
                        // Placeholder count by width value: 2 gives 12, 1 gives 8, and any
                        // other value, 0 included, gives 6; laid out with spanCount columns.
                        val shimmerItemsCount = when (widthValue) {
                            2 -> 12
                            1 -> 8
                            else -> 6
                        }
                        items(shimmerItemsCount) {
                            Box(Modifier.padding(8.dp).fillMaxWidth().height(220.dp).shimmerModifier())
                        }
                    }
                }
            }

            is DynamicContentElementUiState.Banner.Image -> {
                // Keyed by its tracking info (JSON), which the banner impression tracking reads from the
                // grid's visible keys (VisibleTrackingCollector); by the element's uuid when it has none.
                item(key = element.serializedTrackingInfo ?: element.uuid, span = fullLine) {
                    BannerImage(element, onUiEvent)
                }
            }

            is DynamicContentElementUiState.Spacer.Complete -> {
                item(span = fullLine) {
                    Spacer(Modifier.height(element.uiModel.height.dp))
                }
            }

            is DynamicContentElementUiState.Text.Complete -> {
                item(span = fullLine) {
                    TextElementItem(element)
                }
            }

            // A product slider's carousel (its title and one card a product), full width.
            is DynamicContentElementUiState.Product.Carousel -> {
                item(span = fullLine) {
                    DynamicContentProductCarousel(
                        elementUiState = element,
                        onDynamicContentUiEvent = onUiEvent,
                        listState = carouselListState,
                        productCarouselTrackedIndicesCache = productCarouselTrackedIndicesCache,
                    )
                }
            }

            is DynamicContentElementUiState.Banner.Video -> {
                item(key = element.serializedTrackingInfo ?: element.uuid, span = fullLine) {
                    DynamicContentVideo(element, onUiEvent)
                }
            }

            // The creators' latest posts, full width.
            is DynamicContentElementUiState.PostsCarousel -> {
                item(span = fullLine) {
                    val context = LocalContext.current
                    PostsCarouselContent(element, windowSize, { ExoPlayer.Builder(context).build() }, onPostsCarouselUiEvent)
                }
            }

            // The categories container: its title (reports the container seen), then one tile a root category (the Categories
            // page's CategoryItem); a tile opens the category's results.
            is DynamicContentElementUiState.CategoriesContainer.Complete -> {
                item(span = fullLine) { categoriesGridTitle(onUiEvent, element, gridCoordinates) }
                val categories = element.uiModel.categories
                items(count = categories.size, key = { index -> "${element.entryId}-${categories[index].id}" }) { index ->
                    CategoryItem(categories[index], index, {
                        onUiEvent(DynamicContentUiEvent.OnCategoryClick(CategoryClickInfo(it, index, categories.size)))
                    }, Modifier.padding(8.dp))
                }
            }

            // The categories container's shimmer while its categories load.
            is DynamicContentElementUiState.CategoriesContainer.Loading -> {
                item(span = fullLine) { categoriesGridFooter(Modifier) }
            }

            // The recently viewed products' row (RecentProductsKt), full width.
            is DynamicContentElementUiState.RecentProducts -> {
                item(span = fullLine) {
                    RecentProductsContent(element, recentProductsTrackedIndicesCache, onUiEvent, lazyListState = recentProductsListState)
                }
            }

            // The promotion bar (PromotionBarKt), full width; tapped, it opens its sheet.
            is DynamicContentElementUiState.PromotionBar -> {
                item(span = fullLine, content = promotionBarItem(element, onUiEvent))
            }

            // Downloads add no grid item.
            else -> Unit
        }
    }
}

/** A product grid's tile key in the page's grid (the grid tracking finds the grid's tiles on screen by it). */
internal fun productTileKey(grid: DynamicContentElementUiState.Product.Grid.Complete, index: Int): String =
    "${grid.entryId}-$index-${grid.uiModel.productItemUiModels[index].sku}"
