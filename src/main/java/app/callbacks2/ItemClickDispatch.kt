/*
 * Holds three captured values and picks one of five callbacks by kind when invoked with two
 * arguments. Kind 0 updates a float accumulator from a fling velocity. Kind 2 turns an index and a
 * product into a StreamTeaserEvent. Kinds 1, 3 and the fallback treat p1 as a Composer and call
 * one UI function with the captured values, ignoring p2. Every branch returns Unit.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.o_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.geometry.ChangedFlags
import app.wishlist.ui.WishListScreen
import account.invoice.ui.ErrorContent
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.filter.selection.compose.ColorFilterItem
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import de.galronia.app.wishlist.model.WishListUiState
import kotlin.jvm.internal.Ref

/**
 * kind picks the branch, and first, second and third change type with it. For kind 0 they must be
 * a Ref.FloatRef, an o_2 and a NestedFlingHandler.
 */
class ItemClickDispatch(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, unusedTag: Int, kind: Int) : this(first, second, third, kind)

    /**
     * Any kind outside 0 to 3 reaches the invoice error branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val state = first as Ref.FloatRef
                val scrollState = second as o_2
                val connection = third as NestedFlingHandler
                val flingVelocity = p1 as Float
                // Only the part of the velocity not yet recorded in state.element is processed.
                // With state.element at 200 and p1 at 500, d receives 300.
                val desiredScroll = scrollState.d(flingVelocity - state.element)
                // The value from h goes to onPreFling. Its result then passes through g and d
                // before it is added to state.element, so the accumulator grows by that returned
                // amount rather than by the requested one.
                val preConsumed = connection.onPreFling(scrollState.h(desiredScroll))
                val actualScroll = scrollState.d(scrollState.g(preConsumed))
                state.element += actualScroll
                return Unit
            }
            1 -> {
                val color = first as FilterUiModel.Color
                val onSelect = second as Function1<Any?, Unit>
                val modifier = third as Modifier
                val composer = p1 as Composer
                ColorFilterItem(color, onSelect, modifier, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val onEvent = first as Function1<Any?, Unit>
                val teaser = second as FeedShowUiModel.Upcoming.TeaserDetail
                val productTeaser = third as FeedShowUiModel.Upcoming.TeaserDetail
                // Here p1 and p2 are the clicked index and product, not a Composer and flags.
                val selectedIndex = p1 as Int
                val product = p2 as ProductItemUiModel
                // The id and profile name come from teaser, but the carousel size comes from
                // productTeaser, which is a separate captured value.
                onEvent(
                    StreamTeaserEvent.OnProductItemClick(
                        teaser.id,
                        teaser.profile.name,
                        product,
                        selectedIndex,
                        productTeaser.productCarouselUiModel.size,
                    ),
                )
                return Unit
            }
            3 -> {
                val modifier = first as Modifier
                val uiState = second as WishListUiState
                val onAction = third as Function1<Any?, Unit>
                val composer = p1 as Composer
                WishListScreen(modifier, uiState, onAction, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
            else -> {
                val error = first as InvoiceDetailUiModel.Error
                val onRetry = second as Function0<Unit>
                val modifier = third as Modifier
                val composer = p1 as Composer
                ErrorContent(error, onRetry, modifier, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
