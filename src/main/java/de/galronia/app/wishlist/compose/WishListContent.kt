/*
 * Renders the wish list as a lazy column of swipe-to-dismiss rows and reports user actions and
 * visible index ranges as WishListUiEvent values through one callback. WishListLazyColumn holds
 * the list state and starts an effect that feeds visible ranges to VisibleItemsCollector. Each
 * WishListItem builds a dismiss state whose confirmation sends SwipeToDelete. SwipeBackground
 * reads that same state to animate what shows behind the row.
 */
package de.galronia.app.wishlist.compose

import de.galronia.app.R
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.wishlist.ui.WishListItemWithMenu
import app.wishlist.ui.WishListMenuItemClickHandler
import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListUiEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * WishListContent.kt
 *
 * Composable UI components for the WishList feature
 */

@Composable
internal fun WishListContent(
    uiModels: ImmutableList<WishListItemUiModel>,
    isTracked: Boolean,
    onUiEventBlock: (WishListUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // itemsIndexed gives each row its position, and that index travels with every event the row
    // sends.
    WishListLazyColumn(
        onUiEvent = onUiEventBlock,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        content = {
            itemsIndexed(uiModels) { index, model ->
                WishListItem(
                    model = model,
                    isTracked = isTracked,
                    index = index,
                    onEvent = onUiEventBlock,
                    modifier = Modifier
                )
            }
        }
    )
}

/**
 * Owns the list state and the visibility reporting, so callers supply only rows and an event
 * callback.
 */
@Composable
private fun WishListLazyColumn(
    onUiEvent: (WishListUiEvent) -> Unit,
    modifier: Modifier,
    content: LazyListScope.() -> Unit
) {
    // Read before the provider below so the new configuration delegates to the outer one rather
    // than to itself.
    val viewConfiguration = LocalViewConfiguration.current
    // Remembered, so the same state survives recomposition and the visibility effect keyed on it
    // is not restarted.
    val lazyListState = rememberLazyListState()
    ListVisibleItemsChangeLaunchedEffect(lazyListState, onUiEvent)
    // The provided object overrides nothing, so every member delegates unchanged to the outer
    // configuration.
    CompositionLocalProvider(
        LocalViewConfiguration provides object : ViewConfiguration by viewConfiguration {}
    ) {
        LazyColumn(
            modifier = modifier,
            state = lazyListState,
            content = content
        )
    }
}

/**
 * Observes visible items in the list and reports changes
 */
@Composable
private fun ListVisibleItemsChangeLaunchedEffect(
    lazyListState: LazyListState,
    onUiEvent: (WishListUiEvent) -> Unit
) {
    // Keyed on the remembered list state, so collection starts once and is cancelled when the list
    // leaves composition.
    LaunchedEffect(lazyListState) {
        // snapshotFlow re-reads this whenever layout changes, and empty lists, as before the first
        // layout, are filtered out.
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo }
            .filter { it.isNotEmpty() }
            .mapNotNull { visibleItems ->
                val firstIndex = visibleItems.firstOrNull()?.index ?: return@mapNotNull null
                // If the last index were below the first, takeIf yields null and that layout is
                // skipped instead of emitting an empty range.
                val lastIndex = visibleItems.lastOrNull()?.index?.takeIf { it >= firstIndex }
                    ?: return@mapNotNull null
                // For visible items 3, 4, 5 and 6 this is 3..6; a small scroll that keeps both
                // ends gives an equal range, which distinctUntilChanged drops.
                firstIndex..lastIndex
            }
            .distinctUntilChanged()
            .collect(VisibleItemsCollector(onUiEvent))
    }
}

/**
 * Shows one row with its menu, and every click handler sends events carrying the index this row
 * was composed with.
 */
@Composable
private fun WishListItem(
    model: WishListItemUiModel,
    isTracked: Boolean,
    index: Int,
    onEvent: (WishListUiEvent) -> Unit,
    modifier: Modifier
) {
    // The dismiss callback reads this on every call, so it removes the current item even
    // when the slot is reused for another model.
    val currentModel by rememberUpdatedState(model)
    // Set when an end-to-start dismissal is confirmed and starts false for each new row.
    val isDeleted = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // The positional threshold is half the swipe distance, so on a 400 px row the drag must pass
    // 200 px before it settles as dismissed.
    val dismissState = SwipeToDismissBoxState(
        initialValue = SwipeToDismissBoxValue.Settled,
        density = density,
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                // Only an end-to-start value sends SwipeToDelete, but the callback returns true
                // for every value, so any change, Settled included, is accepted.
                onEvent(WishListUiEvent.SwipeToDelete(currentModel, index))
                isDeleted.value = true
            }
            true
        },
        positionalThreshold = { totalDistance -> totalDistance * 0.5f }
    )
    // The same dismiss state drives the row and SwipeBackground, which reads its target value.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            SwipeBackground(dismissState)
        },
        modifier = modifier,
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = false,
        gesturesEnabled = false,
        content = {
            WishListItemWithMenu(
                wishListItemUiModel = model,
                isSelected = isTracked,
                onDropDownMenuItemClick = WishListMenuItemClickHandler(onEvent, model, index),
                onAddToBasketButtonClick = { onEvent(WishListUiEvent.AddToBasketButtonClick(model, index)) },
                onImageClick = { onEvent(WishListUiEvent.ImageClick(model)) },
            )
        }
    )
}

@Composable
private fun SwipeBackground(
    dismissState: SwipeToDismissBoxState,
    modifier: Modifier = Modifier
) {
    // White while the target is Settled, and for any other target the colour animates to the swipe
    // background resource.
    val backgroundColor by animateColorAsState(
        targetValue = when (dismissState.targetValue) {
            SwipeToDismissBoxValue.Settled -> Color.White

            else -> colorResource(id = R.color.shop_wishlist_swipe_background)
        },
        label = ""
    )
    // The icon grows from 0.75 to full size when the target leaves Settled, following the same
    // changes as the colour.
    val iconScale by animateFloatAsState(
        targetValue = if (dismissState.targetValue == SwipeToDismissBoxValue.Settled) 0.75f else 1.0f,
        label = ""
    )
    // Aligned to the end because the deleting swipe runs end to start and uncovers the trailing
    // side first.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(horizontal = dimensionResource(id = R.dimen.shop_wishlist_swipe_padding)),
        contentAlignment = Alignment.CenterEnd
    ) {
        // With a null content description, accessibility services treat the icon as decorative.
        Icon(
            painter = painterResource(id = R.drawable.shop_ic_wishlist_delete),
            contentDescription = null,
            modifier = Modifier.scale(iconScale),
            tint = colorResource(id = R.color.shop_wishlist_swipe_icon)
        )
    }
}
