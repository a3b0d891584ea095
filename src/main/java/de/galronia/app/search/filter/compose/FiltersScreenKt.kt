/*
 * Renders a filters sheet in Compose from a FiltersScreenUiState and reports every user action
 * upward as a FiltersScreenUiEvent through a single callback, keeping only local UI state such as
 * expansion flags and measured sizes. FiltersScreen sizes the sheet, draws a top bar with close
 * and clear-all actions, and then branches: states without filters show a shimmer skeleton or an
 * error view, and states with filters show FiltersBody. FiltersBody puts the selected-filter chips
 * and the filter groups in one lazy list above a bottom bar with clear and apply buttons. The
 * expand arrow depends on a feedback loop: ExpandableFiltersSection measures its chips and reports
 * overflow to FiltersContent, which feeds that flag back into FiltersHeader, and the header passes
 * its expansion flag down into the section.
 */
package de.galronia.app.search.filter.compose

import de.galronia.app.R
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badge.FilterBadge
import buttons.PrimaryButton
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.model.SelectedFilterUiModel
import components.ErrorView
import app.compose.layout.shimmerModifier
import app.ui.filter.FilterTopBar
import app.theme.AppColors

/**
 * Draws the selected-filters title with an optional expand arrow and passes the current expansion
 * flag to the content slot. The arrow appears only when the state is WithFilters, at least one
 * filter is selected and the caller reports overflow.
 */
@Composable
fun FiltersHeader(
    state: FiltersScreenUiState,
    isToggleVisible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.pageBackground)
            .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Lives inside the lazy item, so it lasts only while the item stays composed; hiding the
        // arrow does not reset it, and content keeps whatever value it last had.
        var isExpanded by remember { mutableStateOf(false) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.filters_selected_title),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            if (state is FiltersScreenUiState.WithFilters && state.selectedFilterUiModels.isNotEmpty() && isToggleVisible) {
                Icon(
                    imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.clickable { isExpanded = !isExpanded },
                )
            }
        }
        // The slot decides how to lay itself out for the flag; this header only owns and flips it.
        content(isExpanded)
    }
}

/**
 * Full-height error layout: the error view takes all space left by the bottom bar, and its retry
 * action emits Retry.
 */
@Composable
fun FiltersErrorMessage(
    message: String,
    @DrawableRes iconResId: Int,
    isResultsEnabled: Boolean,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppColors.white)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) lets the centered error view grow to fill the column while FilterResetButton
        // keeps its natural height at the bottom.
        Box(Modifier.weight(1f).background(AppColors.white), contentAlignment = Alignment.Center) {
            ErrorView(
                message,
                { onEvent(FiltersScreenUiEvent.Retry) },
                iconResId,
            )
        }
        FilterResetButton(isResultsEnabled = isResultsEnabled, onEvent = onEvent)
    }
}

/**
 * Shows the selected chips either as one horizontally scrolling row (collapsed) or as a wrapping
 * grid (expanded), and measures them so the parent can decide whether an expand toggle is worth
 * showing.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExpandableFiltersSection(
    filters: FiltersScreenUiState.WithFilters,
    isExpanded: Boolean,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    onOverflowChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemSpacing = 8.dp
    // Pixel form of the gap, needed because onGloballyPositioned reports sizes in pixels and the
    // gap is added to them.
    val itemSpacingPx = with(LocalDensity.current) { itemSpacing.toPx() }
    // Both heights start at 0, so the first effect run reports overflow only if the row can
    // already scroll, since 0 > 0 is false.
    var contentHeight by remember { mutableFloatStateOf(0f) }
    var rowHeight by remember { mutableFloatStateOf(0f) }
    val listState = rememberLazyListState()
    // Read from the collapsed LazyRow's state on each recomposition; it is a key of the effect
    // below, so scrolling room appearing or vanishing re-reports overflow.
    val canScroll = listState.canScrollForward || listState.canScrollBackward

    // Reports whether the chips need more than one row
    LaunchedEffect(rowHeight, contentHeight, isExpanded, canScroll) {
        // Overflow means the container is taller than one chip plus one gap, or the collapsed row
        // can scroll. With 40 px chips and
        // 8 dp spacing at density 2, rowHeight is 56; a single line measures 40 and reports false,
        // while a second FlowRow line gives 40 + 16 + 40 = 96 and reports true.
        onOverflowChanged(contentHeight > rowHeight || (!isExpanded && canScroll))
    }

    // animateContentSize smooths the height jump when switching between the single row and the
    // multi-line grid.
    Box(modifier = modifier.animateContentSize()) {
        if (isExpanded) {
            // In expanded mode contentHeight is the full grid height, so a second line makes it
            // exceed rowHeight and keeps the toggle visible for collapsing again.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { contentHeight = it.size.height.toFloat() },
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                verticalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                // Each chip overwrites rowHeight with its own height plus one gap, so the value is
                // whichever chip was positioned last.
                filters.selectedFilterUiModels.forEach { filter ->
                    SelectedFilterChip(
                        isEnabled = true,
                        filter = filter,
                        onEvent = onEvent,
                        modifier = Modifier.onGloballyPositioned { rowHeight = it.size.height + itemSpacingPx },
                    )
                }
            }
        } else {
            // In collapsed mode contentHeight is a single chip's height, which never exceeds
            // rowHeight, so overflow here comes only from the row being scrollable.
            LazyRow(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { contentHeight = it.size.height.toFloat() },
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                items(filters.selectedFilterUiModels) { filter ->
                    SelectedFilterChip(
                        isEnabled = true,
                        filter = filter,
                        onEvent = onEvent,
                        modifier = Modifier.onGloballyPositioned { rowHeight = it.size.height + itemSpacingPx },
                    )
                }
            }
        }
    }
}

/**
 * One tappable filter group row; a tap emits FilterGroupClicked with the group's value unless
 * isEnabled is false.
 */
@Composable
fun FilterGroupItem(
    group: FilterGroupUiModel,
    showDivider: Boolean,
    isEnabled: Boolean,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier,
) {
    // clickable comes after the horizontal padding in the chain, so the 16 dp side margins are
    // outside the tap area while the white background still covers them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white)
            .padding(horizontal = 16.dp)
            .clickable(enabled = isEnabled) { onEvent(FiltersScreenUiEvent.FilterGroupClicked(group.value)) },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // weight(1f) lets the title take the leftover width and ellipsize on one line, which
            // keeps the badge and chevron pinned to the end; bold marks groups that have a badge.
            Text(
                text = group.title,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = if (group.badgeText != null) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            group.badgeText?.let {
                FilterBadge(it)
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_account_menu_chevron),
                contentDescription = null,
            )
        }

        if (showDivider) {
            Divider(thickness = 2.dp, color = AppColors.dividerLight)
        }
    }
}

/**
 * Lays out the chip header as the first lazy item and then one row per filter group.
 */
@Composable
fun FiltersContent(
    filters: FiltersScreenUiState.WithFilters,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hoisted here because it is written by the section's overflow callback and read by the
    // header, and those two only meet at this level.
    var isToggleVisible by remember { mutableStateOf(false) }

    LazyColumn(modifier = modifier) {
        item {
            FiltersHeader(state = filters, isToggleVisible = isToggleVisible) { isExpanded ->
                ExpandableFiltersSection(
                    filters = filters,
                    isExpanded = isExpanded,
                    onEvent = onEvent,
                    onOverflowChanged = { isToggleVisible = it },
                )
            }
        }
        // Only the last group has no divider: with three groups, indices 0 and 1 get one and index
        // 2 does not. Rows ignore taps while the state is Loading.
        itemsIndexed(filters.filterGroupUiModels) { index, group ->
            FilterGroupItem(
                group = group,
                showDivider = index < filters.filterGroupUiModels.lastIndex,
                isEnabled = filters !is FiltersScreenUiState.WithFilters.Loading,
                onEvent = onEvent,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Root of the sheet: fixes its height, draws the top bar, and routes the state to the empty or
 * filled content.
 */
@Composable
fun FiltersScreen(
    filtersScreenUiState: FiltersScreenUiState,
    screenHeight: Int,
    topOffset: Int,
    onFiltersScreenUiEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Ints are used directly as dp; for example, 800 and 120 give a 680 dp sheet, and an
    // offset larger than the screen clamps to 0 dp.
    val sheetHeight = filtersSheetHeight(screenHeight, topOffset)

    // height comes before fillMaxSize, so the fixed sheet height constrains the fill and wins;
    // fillMaxSize then only fills the width.
    Column(
        modifier = modifier
            .height(sheetHeight)
            .fillMaxSize()
            .background(AppColors.white)
            .animateContentSize()
            // keeps the content above the navigation bar
            .padding(bottom = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }),
    ) {
        // Close always emits CancelClicked; the refresh action is added only when filters are
        // selected and emits ClearAllAppliedFilters.
        FilterTopBar.showTopBar(
            navigationIcon = {
                IconButton(onClick = { onFiltersScreenUiEvent(FiltersScreenUiEvent.CancelClicked) }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            },
            title = stringResource(R.string.filters_title),
            actions = {
                if (filtersScreenUiState is FiltersScreenUiState.WithFilters &&
                    filtersScreenUiState.selectedFilterUiModels.isNotEmpty()
                ) {
                    IconButton(onClick = { onFiltersScreenUiEvent(FiltersScreenUiEvent.ClearAllAppliedFilters) }) {
                        Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                    }
                }
            },
        )

        // Two branches cover both families of states: states without filters go to
        // FiltersEmptyState, states with filters go to FiltersBody.
        when (filtersScreenUiState) {
            is FiltersScreenUiState.WithoutFilters -> {
                FiltersEmptyState(
                    uiState = filtersScreenUiState,
                    onEvent = onFiltersScreenUiEvent,
                )
            }

            is FiltersScreenUiState.WithFilters -> {
                FiltersBody(
                    filters = filtersScreenUiState,
                    onEvent = onFiltersScreenUiEvent,
                )
            }
        }
    }
}

/**
 * Skeleton for the first load: twenty shimmer rows in a list that cannot be scrolled, above the
 * bottom bar.
 */
@Composable
fun InitialFiltersPlaceholder(
    filters: FiltersScreenUiState.WithoutFilters.Initial,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Twenty integers used only as keys for the skeleton rows and to tell which row is the last.
    val placeholderItems = List(20) { it }
    Column(modifier = modifier) {
        LazyColumn(userScrollEnabled = false) {
            items(placeholderItems) { index ->
                FilterSectionHeader(showDivider = index < placeholderItems.lastIndex)
            }
        }
        FilterResetButton(isResultsEnabled = false, onEvent = onEvent)
    }
}

/**
 * A shimmering 80 by 24 dp block with the rough size of one chip.
 */
@Composable
fun FiltersSpacer(modifier: Modifier = Modifier) {
    Box(modifier = modifier.size(80.dp, 24.dp).shimmerModifier())
}

/**
 * A row holding one shimmering chip-sized block, indented 16 dp like the real chip area.
 */
@Composable
fun SelectedFiltersPlaceholder(modifier: Modifier = Modifier) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { FiltersSpacer() }
    }
}

/**
 * Bottom action bar: the text button always emits ClearAllAppliedFilters, and a primary apply
 * button that emits ApplyClicked appears only when resultsText is given.
 */
@Composable
fun FilterResetButton(
    isResultsEnabled: Boolean,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    resultsText: String? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white),
    ) {
        Spacer(modifier = Modifier.height(1.dp))
        Divider(thickness = 2.dp, color = AppColors.dividerLight)
        // Both buttons carry weight(1f), so they split the width evenly when both are shown;
        // without resultsText the text button takes the whole row.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = { onEvent(FiltersScreenUiEvent.ClearAllAppliedFilters) },
                modifier = Modifier.weight(1f),
                shape = RectangleShape,
            ) {
                Text(text = "")
            }
            if (resultsText != null) {
                PrimaryButton(
                    { onEvent(FiltersScreenUiEvent.ApplyClicked) },
                    resultsText,
                    Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Skeleton of a filter group row: a shimmer block where the title would be and the same chevron,
 * with a divider inset 16 dp on each side.
 */
@Composable
fun FilterSectionHeader(
    showDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Box(modifier = Modifier.size(120.dp, 24.dp).shimmerModifier())
            Icon(painter = painterResource(id = R.drawable.ic_account_menu_chevron), contentDescription = null)
        }
        if (showDivider) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 2.dp,
                color = AppColors.dividerLight,
            )
        }
    }
}

/**
 * A bordered chip with the filter's label and a remove icon. Only the icon is clickable, and it
 * emits RemovedAppliedFilter carrying this filter.
 */
@Composable
fun SelectedFilterChip(
    isEnabled: Boolean,
    filter: SelectedFilterUiModel,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .border(1.dp, AppColors.dividerLight, RectangleShape)
            .background(AppColors.white)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = filter.label,
            color = AppColors.mutedText,
            fontSize = 16.sp,
        )

        Icon(
            painter = painterResource(id = R.drawable.ic_filter_remove),
            contentDescription = null,
            modifier = Modifier.clickable(enabled = isEnabled) {
                onEvent(FiltersScreenUiEvent.RemovedAppliedFilter(filter))
            },
            tint = AppColors.mutedText,
        )
    }
}

/**
 * Chooses the filled-state layout: Error shows the error view with its bottom bar enabled, and
 * every other state shows the list with a bottom bar.
 */
@Composable
fun FiltersBody(
    filters: FiltersScreenUiState.WithFilters,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    when {
        filters is FiltersScreenUiState.WithFilters.Error -> {
            FiltersErrorMessage(
                message = stringResource(filters.messageResId),
                iconResId = filters.iconResId,
                isResultsEnabled = true,
                onEvent = onEvent,
            )
        }

        else -> {
            Column(modifier = modifier) {
                Box(modifier = Modifier.weight(1f)) {
                    // While loading, the list is dimmed to half opacity and a spinner is drawn
                    // centered over it; both sit in the same Box, so the spinner overlays the
                    // list.
                    val isLoading = filters is FiltersScreenUiState.WithFilters.Loading
                    Column(
                        modifier = if (isLoading) {
                            Modifier
                                .alpha(0.5f)
                                .background(AppColors.white)
                        } else {
                            Modifier
                        },
                    ) {
                        FiltersContent(filters = filters, onEvent = onEvent)
                    }

                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.highlightYellow,
                        )
                    }
                }
                // Only Complete turns on the results flag and passes applyFiltersLabel, so the
                // apply button appears only once loading has finished.
                FilterResetButton(
                    isResultsEnabled = filters is FiltersScreenUiState.WithFilters.Complete,
                    onEvent = onEvent,
                    resultsText = if (filters is FiltersScreenUiState.WithFilters.Complete) filters.applyFiltersLabel else null,
                )
            }
        }
    }
}

/**
 * States without filters: Initial shows the skeleton, and Error shows the error view with its
 * bottom bar's results flag off.
 */
@Composable
fun FiltersEmptyState(
    uiState: FiltersScreenUiState.WithoutFilters,
    onEvent: (FiltersScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (uiState) {
        is FiltersScreenUiState.WithoutFilters.Initial -> {
            InitialFiltersPlaceholder(
                filters = uiState,
                onEvent = onEvent,
            )
        }

        is FiltersScreenUiState.WithoutFilters.Error -> {
            FiltersErrorMessage(
                message = stringResource(uiState.messageResId),
                iconResId = uiState.iconResId,
                isResultsEnabled = false,
                onEvent = onEvent,
            )
        }
    }
}

/** The sheet's height: the screen height less the offset the sheet starts at. */
private fun filtersSheetHeight(screenHeight: Int, topOffset: Int) = (screenHeight - topOffset).coerceAtLeast(0).dp
