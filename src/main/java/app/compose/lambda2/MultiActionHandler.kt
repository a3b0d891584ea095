/*
 * Packs fourteen one-argument callbacks into a single class: kind selects a branch, first and
 * second are the captured values, and p1 is the argument of each call. Every branch casts these
 * three to the types it expects, so a mismatch fails with ClassCastException, and every call
 * returns Unit. The branches fan out address selection, fill lazy lists and grids, route filter
 * and post events, pass headers to a builder, hand entities to DAO insert adapters, update insets
 * and clear consent requests. The secondary constructors only reorder or fix the arguments.
 */
package app.compose.lambda2

import O3.M_2
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.cache.interest.BrandInterestEntity
import app.categories.compose.CategoriesComposables
import app.categories.compose.CategoriesSectionLambda
import app.categories.compose.CategoryContentType
import app.categories.compose.CategoryItemContent
import app.categories.compose.CategoryTileLambda
import app.compose.callbacks.FilterItemContent
import app.compose.callbacks.IndexedItemAccessor
import app.compose.callbacks.IndexedItemLookup
import app.compose.callbacks.TextOrDownloadContent
import ui.consent.dialog.ConsentDialogController
import app.lorlebex.DownloadBottomSheetComposables
import app.grid.error.ErrorItemSpan
import app.grid.footer.FooterItemSpan
import app.grid.header.TitleItemSpan
import app.grid.skeleton.SkeletonItemSpan
import app.layout.CategoryTileWrapper
import app.resource.DrawableResource
import app.resource.StringResource
import app.search.compose.ConditionalTextItem
import app.services.ConsentUpdateHandler
import app.wishlist.dao.WishListDaoImpl
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.data.basket.local.BasketItemDao_Impl
import de.galronia.app.data.interests.brands.BrandInterestDao_Impl
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import j0.G0_2
import j1.F_2
import kotlin.Unit

class MultiActionHandler(val kind: Int, val first: Any?, val second: Any?) :

    (Any?) -> Any? {

    /**
     * Takes second before the function and stores the function as first, so the fields match the
     * primary constructor's layout.
     */
    constructor(kind: Int, second: Any?, first: Function1<*, *>) : this(kind, first, second)

    /**
     * Always yields kind 2, the filter-event branch; only first and second are kept.
     */
    constructor(fragment: SearchResultFragment, first: M_2, second: FilterSelectionViewModel) : this(2, first, second)

    override fun invoke(p1: Any?): Any {

        when (kind) {
            0 -> {
                val handler1 = first as (AddressUiModel.WithPostalInformation) -> Unit
                val handler2 = second as (AddressUiModel.WithPostalInformation) -> Unit
                val address = p1 as AddressUiModel.WithPostalInformation
                // Both handlers get the same address, first then second; if the first throws, the
                // second never runs.
                handler1(address)
                handler2(address)
            }

            1 -> {
                val complete = first as StreamingShowProductItemsUiState.Complete
                val itemContent = second as Function2<*, *, *>
                val scope = p1 as H.A_2

                val items = complete.products
                // One entry per product, looked up by index through IndexedItemAccessor and drawn
                // by FilterItemContent with the captured itemContent.
                scope.b(
                    items.size,
                    null,
                    IndexedItemAccessor(items, 1),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        FilterItemContent(items, itemContent, 1)
                    ),
                )
            }

            2 -> {
                val navController = first as M_2
                val viewModel = second as FilterSelectionViewModel
                val event = p1 as FilterSelectionUiEvent

                // CloseFilterSelection goes to the navigation controller; the other five event
                // types each map to one view model call.
                when (event) {
                    is FilterSelectionUiEvent.ToggleFilterSelection -> viewModel.toggleFilterSelection(event.filter)
                    is FilterSelectionUiEvent.CloseFilterSelection -> navController.e()
                    is FilterSelectionUiEvent.ApplyFilterSelection -> viewModel.applyFilterSelection()
                    is FilterSelectionUiEvent.ClearAllAppliedFilters -> viewModel.clearAllAppliedFilters()
                    is FilterSelectionUiEvent.SearchTermTyped -> viewModel.onSearchTermTyped(event.searchTerm)
                    is FilterSelectionUiEvent.OnChildChanged -> viewModel.onChildChanged(event.child)
                }
            }
            // Adds one item that shows ConditionalTextItem with the captured string and drawable.
            3 -> {
                val stringResource = first as StringResource
                val drawableResource = second as DrawableResource
                (p1 as H.A_2).c(ComposableLambdaImpl(
                    1235307100,
                    true,
                    ConditionalTextItem(stringResource, drawableResource)
                ))
            }
            4 -> {
                val headers = first as Xp.o_2
                val requestData = second as aq.e_2

                (p1 as Xp.n_2).let { headersBuilder ->
                    headers.c(BinaryCallback(6, headersBuilder))
                    // The same builder gets a kind-6 BinaryCallback from the headers first, then
                    // from the value reached through requestData.c().
                    requestData.c().c(BinaryCallback(6, headersBuilder))
                }

            }
            5 -> {
                val dao = first as BasketItemDao_Impl
                val items = second as List<*>
                val connection = p1 as i4.b_2
                // Hands the connection and the whole list to the DAO's insertAdapter in one call.
                dao.insertAdapter.c(connection, items)
            }
            6 -> {
                val onValueChange = first as (F_2) -> Unit
                val currentValue = second as F_2
                val newValue = p1 as F_2
                // Forwards only when the new value differs by equals from the captured one, so a
                // repeated value triggers nothing.
                if (currentValue != newValue) {
                    onValueChange(newValue)
                }
            }

            7 -> {
                val categoryPressed = first as Function1<*, *>
                val uiState = second as CategoriesUiState
                (p1 as I.E_2).let { gridScope ->
                    I.E_2.a(gridScope, null, CategoryTileWrapper(5), ComposableLambdaImpl(995546393, true, CategoryTileLambda(0, categoryPressed)), 5)
                    when (uiState) {
                        is CategoriesUiState.Complete -> {
                            // Complete adds a title, one item per category and then a footer, in
                            // that order.
                            I.E_2.a(gridScope, null, TitleItemSpan(3), CategoriesComposables.CategoryTitleLambda, 5)

                            val categories = uiState.categories
                            gridScope.d(categories.size, null, CategoryContentType(categories), ComposableLambdaImpl(-1942245546, true, CategoryItemContent(categories, uiState, categoryPressed)))
                            I.E_2.a(gridScope, null, FooterItemSpan(4), CategoriesComposables.StreamingCurtainLambda, 5)
                        }
                        CategoriesUiState.Error -> {
                            // Error shows a single section that keeps the same categoryPressed
                            // handler.
                            I.E_2.a(gridScope, null, ErrorItemSpan(3), ComposableLambdaImpl(-1224417537, true, CategoriesSectionLambda(0, categoryPressed)), 5)

                        }
                        CategoriesUiState.Initial -> {
                            // Initial shows only skeleton placeholders until a state with data
                            // arrives.
                            I.E_2.a(gridScope, null, SkeletonItemSpan(5), CategoriesComposables.CategoriesSkeletonsLambda, 5)
                        }
                    }
                }
            }
            8 -> {
                val insetsState = first as Z.Y_2
                val insets = second as F.z_2
                // The inset state's value is replaced by F.w_2 of the full and the consumed insets
                // on each call.
                val consumedInsets = p1 as F.z0_2
                (insetsState.a as G0_2).value = F.w_2(insets, consumedInsets)
            }
            9 -> {
                val dao = first as BrandInterestDao_Impl
                val entity = second as BrandInterestEntity
                val connection = p1 as i4.b_2
                // Hands the connection and the single entity to the DAO's insertAdapter.
                dao.insertAdapter.d(connection, entity)
            }
            10 -> {
                val onEvent = first as (PostsUiEvent) -> Unit
                val appBarState = second as TopAppBarState
                val uiEvent = p1 as PostsUiEvent

                // OnScrolledToTop is handled here by setting both app bar values to 0 and is not
                // forwarded; any other event goes to onEvent unchanged.
                if (uiEvent == PostsUiEvent.OnScrolledToTop) {
                    appBarState.c(0f)
                    appBarState.d(0f)
                } else {
                    onEvent(uiEvent)
                }
            }
            11 -> {

                val onAction = first as Function1<*, *>
                val items = second as rr.b_2<*>
                val scope = p1 as H.A_2


                // One entry per item through IndexedItemLookup and TextOrDownloadContent, both
                // built with 1.
                scope.b(
                    items.size,
                    null,
                    IndexedItemLookup(1, items),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        TextOrDownloadContent(1, items, onAction),
                    ),
                )

                // The trailing item is added after the entries, even when items is empty.
                scope.c(DownloadBottomSheetComposables.trailingItem)
            }
            12 -> {
                val dao = first as WishListDaoImpl
                val entity = second as WishListItemEntity
                val connection = p1 as i4.b_2
                // Same insert pattern as the brand interest branch, for one wish list entity.
                dao.insertAdapter.d(connection, entity)
            }
            else -> {
                val consentController = first as ConsentDialogController
                val handler = second as ConsentUpdateHandler
                val data = p1 as lc.t_2?
                consentController.pendingRequest = null
                // handler runs only when both data and data.b are non-null.
                if (data != null) data.b?.let { handler.invoke(it) }
            }
        }
        // Every branch ends here, so callers always get Unit back.
        return Unit
    }
}
