/*
 * Provides three composable slots whose captured value and p1 change type by kind. Kind 0 draws
 * the tab indicator under the selected tab, using the tab positions passed as p1. Kind 1 lays out
 * six link buttons in a FlowRowScope, and each button wires the captured event callback through
 * its own handler. Every other kind shows the initial filters content for the captured state.
 */
package app.compose.callbacks

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.lambdas2.SortEventCallback
import app.compose.lambdas2.UiEventCallback
import app.theme.AppColors
import app.ui.filter.FilterLambdaHolder
import de.galronia.app.R
import de.galronia.app.account.compose.AccountLinkButton
import de.galronia.app.account.compose.AccountLinkSeparator
import de.galronia.app.search.filter.compose.InitialFiltersContent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

/** Composable content slots for filter and link sections, selected by [kind]. */
class FilterSectionLambda(private val kind: Int, private val captured: Any) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val uiState = captured as FilterSelectionUiState.Combined
                // p1 is the list of tab positions that the tab row passes to its indicator slot.
                val tabPositions = p1 as List<TabPosition>
                // The indicator is only drawn while the selected tab has a known position.
                if (uiState.selectedTab.index < tabPositions.size) {
                    // tabIndicatorOffset is declared as an extension inside TabRowDefaults, so it
                    // is only reachable within this with block.
                    val modifier = with(TabRowDefaults) {
                        // With positions for three tabs, indices 0 to 2 pass the guard, and index
                        // 3 skips drawing instead of failing on tabPositions[3].
                        Modifier.tabIndicatorOffset(tabPositions[uiState.selectedTab.index])
                    }
                    TabRowDefaults.SecondaryIndicator(
                        modifier = modifier,
                        color = AppColors.pinkSurface
                    )
                }
                return Unit
            }

            1 -> {
                // All six buttons share onEvent. Each remember is keyed on it, so all six handlers
                // are rebuilt together when the callback changes.
                val onEvent = captured as Function1<*, *>
                val scope = p1 as FlowRowScope
                val ratingText = stringResource(R.string.ProductDetailSeller_Rating_Title)
                // Each button wraps the same onEvent in a different handler class and kind.
                // Swapping these pairs would change which handler a label's click goes through.
                val onRatingClick = remember(onEvent) { AttribLocationValidator(2, onEvent) }
                AccountLinkButton(ratingText, onRatingClick)
                // A separator follows every button except the last, which gives five separators
                // between the six links.
                scope.AccountLinkSeparator()
                val offerMoreText = stringResource(R.string.ProductDetailSeller_OfferMore_Title)
                val onOfferMoreClick = remember(onEvent) { ContextHolder(1, onEvent) }
                AccountLinkButton(offerMoreText, onOfferMoreClick)
                scope.AccountLinkSeparator()
                val lastSeenText = stringResource(R.string.ProductDetailSeller_LastSeen_Title)
                val onLastSeenClick = remember(onEvent) { ItemClickHandler(5, onEvent) }
                AccountLinkButton(lastSeenText, onLastSeenClick)
                scope.AccountLinkSeparator()
                val memberSinceText = stringResource(R.string.ProductDetailSeller_MemberSince_Title)
                val onMemberSinceClick = remember(onEvent) { LazyRowScopeAdapter(2, onEvent) }
                AccountLinkButton(memberSinceText, onMemberSinceClick)
                scope.AccountLinkSeparator()
                val locationText = stringResource(R.string.ProductDetailSeller_Location_Title)
                val onLocationClick = remember(onEvent) { SortEventCallback(2, onEvent) }
                AccountLinkButton(locationText, onLocationClick)
                scope.AccountLinkSeparator()
                val messageTimeText = stringResource(R.string.ProductDetailSeller_MessageTime_Title)
                val onMessageTimeClick = remember(onEvent) { UiEventCallback(6, onEvent) }
                // The message-time link closes the row, so no separator follows it.
                AccountLinkButton(messageTimeText, onMessageTimeClick)
                return Unit
            }

            else -> {
                // Every kind other than 0 and 1 expects the initial state without filters. The
                // inner content comes from the shared FilterLambdaHolder, not a new lambda.
                val uiState = captured as FiltersScreenUiState.WithoutFilters.Initial
                InitialFiltersContent(uiState, false, content = FilterLambdaHolder.filtersContent)
                return Unit
            }
        }
    }
}
