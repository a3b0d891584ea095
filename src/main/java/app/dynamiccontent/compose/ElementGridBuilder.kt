package app.dynamiccontent.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl
import banners.BannerItemLambda
import categoryshimmer.CategoryLoadingLambda
import categoryspans.CategorySpan
import categorystate.CategoryGridState
import de.galronia.app.categories.model.CategoriesUiConstants
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import elementitems.ElementItemLambda
import gridrows.GridRows
import gridspans.GridSpanSelector
import itemspans.SpanSelector
import keys.ProductKeyLambda
import lambdas.LineSpanLambda
import lambdas.SpanLambda
import layouts.LayoutSpanSelector
import lazygrid.GridScope
import lazygrid.GridSpanLambda
import listitems.IndexedListLambda
import promotionspans.PromotionSpan
import shimmers.ShimmerHeaderLambda
import shimmerspans.ShimmerSpan
import state.MutableValue
import tracking.ProductTracker
import windowsize.WindowWidth

/**
 * Adds grid items for each element of uiState.elements, in list order. Depending on the element
 * this is one item, a run of items, or nothing.
 */
@Suppress("kotlin:S100")
class ElementGridBuilder(
   @JvmField val uiState: DynamicContentUiState.Complete,
    @JvmField val spanCount: Int,
   @JvmField val windowSize: WindowWidth,
    @JvmField val onUiEvent: Function1<Any?, Any?>,
   @JvmField val listState: androidx.compose.foundation.lazy.b_2,
    @JvmField val carouselListState: ProductTracker,
   @JvmField val onItemClick: ProductTracker,
   @JvmField val onWishlistClick: androidx.compose.foundation.lazy.b_2,
   @JvmField val onLoadMore: Function1<Any?, Any?>,
   @JvmField val onEvent: Function1<Any?, Any?>,
   @JvmField val categoryState: MutableValue<*>
) : Function1<Any?, Any?> {

    /**
     * p1 must be a GridScope, because the cast throws for anything else.
     */
    override fun invoke(p1: Any?): Any? {
        val widthValue = windowSize.value

        // Add the grid items of every element in one pass.
        val scope = p1 as GridScope
        for (element in uiState.elements) {
            val modifier = androidx.compose.ui.b_2.a_2.d
            when (element) {
                is DynamicContentElementUiState.Product.Grid -> {
                    when (element) {
                        is DynamicContentElementUiState.Product.Grid.Error -> {
                            // A failed grid adds no items.
                        }

                        is DynamicContentElementUiState.Product.Grid.Complete -> {
                            // The grid's header item goes before its product tiles and has no key.
                            GridScope.item(
                                scope,
                                null,
                                GridSpanSelector(10),
                                ComposableLambdaImpl(487656875, true, ElementItemLambda(2, element, modifier)),
                                5
                            )

                            // Then add the product tiles as grid items.
                            val products = element.uiModel.products
                            // Each tile's key comes from this element. size is read from the same
                            // list the mapper gets, so the count and the mapping stay in step.
                            val productKey = ProductKeyLambda(6, element)
                            val size = products.size

                            // An empty products list adds no tiles, but the header item above
                            // still stays.
                            scope.items(
                                size,
                                IndexedItemMapper(productKey, products),
                                IndexedListLambda(2, products),
                                ComposableLambdaImpl(
                                    -1942245546,
                                    true,
                                    ProductGridItemContent(products, onUiEvent, element)
                                )
                            )
                        }

                        is DynamicContentElementUiState.Product.Grid.Loading -> {
                            // 16f serves both as the horizontal content padding and as the spacing
                            // between shimmer tiles.
                            val spacing = 16f
                            val contentPadding = androidx.compose.foundation.layout.p_2.a(spacing, 0.0f, 2)
                            GridScope.item(
                                scope,
                                null,
                                ShimmerSpan(6),
                                ComposableLambdaImpl(340708483, true, ShimmerHeaderLambda(1, modifier)),
                                5
                            )
                            // Placeholder count by width value: 2 gives 12, 1 gives 8, and any
                            // other value, 0 included, gives 6.
                            val shimmerItemsCount = when (widthValue) {
                                2 -> 12
                                1 -> 8
                                else -> 6
                            }
                            // Shimmer rows are laid out with spanCount columns, unlike the
                            // category rows below, which pass a fixed 2.
                            GridRows.addRows(
                                scope,
                                (0 until shimmerItemsCount).toList(),
                                spanCount,
                                contentPadding,
                                androidx.compose.foundation.layout.a_2.g(spacing),
                                null,
                                ComposableLambdaImpl(-2104211414, true, ProductShimmerItem(widthValue)),
                                ShimmerGridLambdas.content,
                                48
                            )
                        }
                    }
                }

                is DynamicContentElementUiState.Banner.Image -> {
                    val imageBannerUi = element
                    // The key falls back to id when contentKey is null. Keyed items pass 4 as the
                    // last argument and unkeyed ones pass 5.
                    GridScope.item(
                        scope,
                        imageBannerUi.contentKey ?: imageBannerUi.id,
                        SpanSelector(11),
                        ComposableLambdaImpl(1645810213, true, BannerItemLambda(2, imageBannerUi, onUiEvent)),
                        4
                    )
                }

                is DynamicContentElementUiState.Product.Carousel -> {
                    GridScope.item(
                        scope,
                        null,
                        LayoutSpanSelector(9),
                        ComposableLambdaImpl(
                            -1349976818,
                            true,
                            ProductCarouselItem(element, onUiEvent, listState, carouselListState)
                        ),
                        5
                    )
                }

                is DynamicContentElementUiState.CategoriesContainer -> {
                    val categoryItem = element
                    // Read once per categories element and shared by the header and the tiles, so
                    // both see the same state.
                    val categoryValue = categoryState.value as CategoryGridState
                    when (categoryItem) {
                        is DynamicContentElementUiState.CategoriesContainer.Error -> {}
                        is DynamicContentElementUiState.CategoriesContainer.Loading -> {
                            GridScope.item(
                                scope,
                                null,
                                SpanLambda(9),
                                ComposableLambdaImpl(-161175977, true, CategoryLoadingLambda(3, modifier)),
                                5
                            )
                        }

                        is DynamicContentElementUiState.CategoriesContainer.Complete -> {
                            GridScope.item(
                                scope,
                                null,
                                CategorySpan(3),
                                ComposableLambdaImpl(
                                    617703731,
                                    true,
                                    CategoriesHeaderItem(onUiEvent, categoryItem, categoryValue)
                                ),
                                5
                            )

                            val categories = categoryItem.uiModel.categories
                            // Width value 0 gets 8f of horizontal padding; every other width value
                            // gets 16f.
                            val adjustedPadding = androidx.compose.foundation.layout.p_2.a(
                                if (widthValue == 0) 8f else 16f,
                                0.0f,
                                2
                            )

                            val catArrangement = androidx.compose.foundation.layout.a_2.g(
                                CategoriesUiConstants.itemSpacing
                            )

                            val catModifier = androidx.compose.foundation.layout.p_2.h(
                                CategoriesUiConstants.horizontalPadding,
                                0.0f,
                                2,
                                modifier
                            )

                            // Categories are always laid out two per row, whatever spanCount is.
                            GridRows.addRows(
                                scope,
                                categories,
                                2,
                                adjustedPadding,
                                catArrangement,
                                catModifier,
                                CategoryGridLambdas.content,
                                ComposableLambdaImpl(
                                    -1314047434,
                                    true,
                                    CategoryTileItem(onUiEvent, categoryItem, categoryValue)
                                ),
                                32
                            )

                            // The footer comes after the tiles, giving the order header, tiles,
                            // footer.
                            GridScope.item(
                                scope,
                                null,
                                LineSpanLambda(6),
                                ComposableLambdaImpl(-1924909092, true, CategoriesFooterItem(widthValue, 0)),
                                5
                            )
                        }
                    }
                }

                is DynamicContentElementUiState.RecentProducts -> {
                    GridScope.item(
                        scope,
                        null,
                        LineSpanLambda(7),
                        ComposableLambdaImpl(
                            557567626,
                            true,
                            RecentProductsItem(element, onItemClick, onUiEvent, onWishlistClick)
                        ),
                        5
                    )
                }

                is DynamicContentElementUiState.Spacer.Complete -> {
                    GridScope.item(
                        scope,
                        null,
                        SpanLambda(10),
                        ComposableLambdaImpl(-396204596, true, SpacerItemLambda(0, element)),
                        5
                    )
                }

                is DynamicContentElementUiState.Banner.Video -> {
                    val videoBannerUi = element
                    // Same key fallback as image banners: id is used when contentKey is null.
                    GridScope.item(
                        scope,
                        videoBannerUi.contentKey ?: videoBannerUi.id,
                        GridSpanSelector(11),
                        ComposableLambdaImpl(-1829855226, true, ElementItemLambda(3, videoBannerUi, onUiEvent)),
                        4
                    )
                }

                is DynamicContentElementUiState.Text.Complete -> {
                    GridScope.item(
                        scope,
                        null,
                        GridSpanLambda(4),
                        ComposableLambdaImpl(-2066802133, true, TextElementItem(element)),
                        5
                    )
                }

                is DynamicContentElementUiState.PostsCarousel -> {
                    GridScope.item(
                        scope,
                        null,
                        SpanSelector(10),
                        ComposableLambdaImpl(
                            -1113029911,
                            true,
                            PostsCarouselItem(element, windowSize, onLoadMore, onEvent)
                        ),
                        5
                    )
                }

                is DynamicContentElementUiState.PromotionBar -> {
                    val promotionBarUi = element
                    // Keyed by id alone, with no contentKey fallback.
                    GridScope.item(
                        scope,
                        promotionBarUi.id,
                        PromotionSpan(7),
                        ComposableLambdaImpl(1557236408, true, PromotionBarItem(promotionBarUi, onUiEvent)),
                        4
                    )
                }

                is DynamicContentElementUiState.Downloads -> {
                    // Downloads add no grid item.
                }
            }
        }
        return Unit
    }
}
