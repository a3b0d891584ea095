/*
 * Draws a filter selection sheet in Compose and turns every tap or keystroke into a
 * FilterSelectionUiEvent passed to one callback. FilterSelectionContent sizes the sheet, shows the
 * top bar, then picks the body from the state's subtype: a colour grid, a checkbox list with
 * optional search, or a tabbed pager of checkbox lists. A reset and apply footer closes the sheet.
 * The only state kept here is the pager's. Checked marks, search text and the selected tab come
 * back solely through a new state, so a toggle shows only after the caller updates that state.
 */
package de.galronia.app.search.filter.selection.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.galronia.app.R
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.filter.selection.model.FilterUiModel
import app.compose.layout.shimmerModifier
import app.ui.filter.FilterTopBar
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.theme.AppColors

@Composable
fun FilterSelectionHeader(
    state: FilterSelectionUiState,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The divider sits above the buttons and marks the footer off from the scrolling body above
    // it.
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        HorizontalDivider(thickness = 2.dp, color = AppColors.Divider)
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 makes reset share the row equally with apply. When apply is hidden, reset
            // is the only weighted child and spans the whole row.
            OutlinedButton(
                onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.ClearAllAppliedFilters) },
                modifier = Modifier.weight(1f),
                shape = RectangleShape
            ) {
                Text(text = stringResource(R.string.filter_reset))
            }
            // Apply is left out entirely rather than disabled, so the row's layout changes with
            // isSubmissionEnabled.
            if (state.isSubmissionEnabled) {
                PrimaryButton(
                    onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.ApplyFilterSelection) },
                    text = stringResource(R.string.filters_apply),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
@Composable
fun FilterOptionContainer(
    isSelected: Boolean,
    brush: Brush,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first, so the fixed 60dp size is applied after whatever the
    // caller adds.
    val sizeModifier = modifier.size(60.dp)
    // For a selected item, the order border, then padding, then background draws a 1dp black ring
    // at the 60dp edge. The brush fills only the inner circle: 60 − 2 × 6 = 48dp across.
    // Unselected, the brush fills the full 60dp circle with no ring.
    Box(
        modifier = (if (isSelected) sizeModifier.border(1.dp, Color.Black, CircleShape).padding(6.dp) else sizeModifier)
            .background(brush, CircleShape)
    ) {
        content()
    }
}
@Composable
fun ColorFilterItem(
    color: FilterUiModel.Color,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole column, swatch and both labels, is one click target. Padding comes after
    // clickable, so the 16dp × 10dp margin also responds to taps.
    Column(
        modifier = modifier
            .clickable { onFilterSelectionUiEvent(FilterSelectionUiEvent.ToggleFilterSelection(color)) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Brush swatches go through FilterOptionRow, which can add a divider-coloured outline when
        // isBrushWhite is set. URL swatches repeat the same 60dp ring-and-inset sizing around an
        // image.
        when (color) {
            is FilterUiModel.Color.WithBrush -> FilterOptionRow(color.isSelected, color.isBrushWhite, color.brush, Modifier)
            is FilterUiModel.Color.WithUrl -> {
                val sizeModifier = Modifier.size(60.dp)
                Box(
                    modifier = if (color.isSelected) {
                        sizeModifier.border(1.dp, Color.Black, CircleShape).padding(6.dp)
                    } else {
                        sizeModifier
                    }
                ) {
                    // The image is cropped and clipped to a circle. The same placeholder drawable
                    // shows while loading and when the load fails. Crossfade blends the loaded
                    // image over the placeholder.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(color.url)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().clip(CircleShape),
                        placeholder = painterResource(R.drawable.shop_wishlist_image_placeholder),
                        error = painterResource(R.drawable.shop_wishlist_image_placeholder),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // The name is bold only when selected and is cut to one ellipsized line, so long names
        // don't change the cell height.
        Text(
            text = color.value,
            modifier = Modifier.padding(top = 6.dp),
            color = AppColors.TextPrimary,
            fontWeight = if (color.isSelected) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = color.resultCountLabel,
            color = AppColors.TextSecondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
@Composable
fun FilterItemGrid(
    columns: Int,
    items: List<FilterUiModel.Color>,
    isLoading: Boolean,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Maps the width size class to a column count. 0 gives Compact (4 columns), 1 or 2 give
    // Expanded (6), and any other value falls back to 4. For example, widthSizeClass 1 yields
    // GridCells.Fixed(6).
    val columnCount = when (columns) {
        0 -> ColumnCount.Compact
        1, 2 -> ColumnCount.Expanded
        else -> ColumnCount.Compact
    }
    // The shimmer is applied to the whole grid, so every cell shimmers together while isLoading is
    // true. The cells themselves stay clickable.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount.count),
        modifier = modifier.fillMaxSize().shimmer(isLoading),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(items) { item ->
            ColorFilterItem(color = item, onFilterSelectionUiEvent = onFilterSelectionUiEvent)
        }
    }
}
@Composable
fun FilterOptionRow(
    isSelected: Boolean,
    showOutline: Boolean,
    brush: Brush,
    modifier: Modifier = Modifier
) {
    // The outline box is drawn as the container's content, on top of the brush. It gives light
    // swatches a visible edge against the sheet.
    FilterOptionContainer(isSelected = isSelected, brush = brush, modifier = modifier) {
        if (showOutline) {
            Box(modifier = modifier.fillMaxSize().border(1.dp, AppColors.Divider, CircleShape))
        }
    }
}
@Composable
fun CombinedFilterSelectionContent(
    title: String,
    combined: FilterSelectionUiState.Combined,
    isLoading: Boolean,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The loading shimmer covers the tabs, the search field and the pages as one block.
    Column(modifier = modifier.fillMaxSize().shimmer(isLoading)) {
        // The start page comes from the state. pageCount is a lambda, so the pager follows later
        // changes to the number of children.
        val pagerState = rememberPagerState(initialPage = combined.selectedChild.index, pageCount = { combined.children.size })
        // Moves the pager when another gender gets selected.
        LaunchedEffect(combined.selectedChild) {
            pagerState.animateScrollToPage(combined.selectedChild.index)
        }
        // Reports the page the user swiped to.
        LaunchedEffect(pagerState.settledPage) {
            onFilterSelectionUiEvent(FilterSelectionUiEvent.OnChildChanged(pagerState.settledPage))
        }
        // The indicator looks up tabPositions by the selected index. That index must be below
        // children.size, or the lookup fails.
        TabRow(
            selectedTabIndex = combined.selectedChild.index,
            modifier = Modifier.padding(16.dp),
            indicator = { tabPositions ->
                TabRowDefaults.run {
                    SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[combined.selectedChild.index]),
                        color = AppColors.TextPrimary
                    )
                }
            },
            divider = {},
            tabs = {
                combined.children.keys.toList().forEachIndexed { index, gender ->
                    Tab(
                        selected = index == combined.selectedChild.index,
                        onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.OnChildChanged(index)) },
                        text = { Text(text = gender.name) }
                    )
                }
            }
        )
        // One search field serves every page. It reads and writes the combined state's single
        // searchTerm, not a term per child.
        SearchTextField(
            title = title,
            searchQuery = combined.searchTerm,
            onFilterSelectionUiEvent = onFilterSelectionUiEvent,
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 6.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Page i reads the i-th entry of children.values, and tab i reads the i-th key of the same
        // map, so tab and page line up by position. Each page flattens the filter models of all
        // entries under that value and keeps only the Text ones for its checkbox list.
        HorizontalPager(state = pagerState) { page ->
            FilterActionButton(
                onFilterSelectionUiEvent = onFilterSelectionUiEvent,
                filters = combined.children.values.toList()[page].flatMap { it.selectedFilterUiModel.filterUiModels }.filterIsInstance<FilterUiModel.Text>().toImmutableList()
            )
        }
    }
}
@Composable
fun FilterSelectionContent(
    filterSelectionUiState: FilterSelectionUiState,
    widthSizeClass: Int,
    heightSizeClass: Int,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keeps the content above the navigation bar.
    val navigationBarHeight = with(LocalDensity.current) {
        // getBottom returns pixels, so it is converted to dp inside the current density before
        // being used as padding.
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    // The fixed sheet height is set before fillMaxSize, so fillMaxSize only widens the sheet and
    // the height stays as sheetHeight chose. The bottom padding then shrinks the area inside that
    // height, keeping the footer clear of the navigation bar.
    Column(
        modifier = modifier
            .height(sheetHeight(widthSizeClass, heightSizeClass))
            .fillMaxSize()
            .animateContentSize()
            .padding(bottom = navigationBarHeight)
    ) {
        // Weight 1 gives the body all the height the footer leaves free, which pins
        // FilterSelectionHeader to the bottom. animateContentSize smooths the change when the
        // body's content switches.
        Column(modifier = Modifier.weight(1f).animateContentSize()) {
            FilterTopBar.showTopBar(
                navigationIcon = {
                    IconButton(onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.CloseFilterSelection) }) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
                title = filterSelectionUiState.title,
                actions = {
                    if (filterSelectionUiState.isSubmissionEnabled) {
                        // Shown under the same condition as the apply button. It sends the same
                        // event as the footer's reset button.
                        IconButton(onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.ClearAllAppliedFilters) }) {
                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                        }
                    }
                }
            )
            HorizontalDivider(thickness = 2.dp, color = AppColors.Divider)
            Spacer(modifier = Modifier.height(16.dp))
            // isLoading is read from the Loading subtype of each branch, so the Standard and
            // Combined views each shimmer only in their own loading state.
            when (filterSelectionUiState) {
                is FilterSelectionUiState.Standard -> StandardFilterSelection(
                    widthSizeClass = widthSizeClass,
                    standard = filterSelectionUiState,
                    onFilterSelectionUiEvent = onFilterSelectionUiEvent,
                    isLoading = filterSelectionUiState is FilterSelectionUiState.Standard.Loading
                )
                is FilterSelectionUiState.Combined -> CombinedFilterSelectionContent(
                    title = filterSelectionUiState.title,
                    combined = filterSelectionUiState,
                    isLoading = filterSelectionUiState is FilterSelectionUiState.Combined.Loading,
                    onFilterSelectionUiEvent = onFilterSelectionUiEvent
                )
                // In the Hidden state the body is empty, but the top bar and the footer are still
                // drawn.
                FilterSelectionUiState.Hidden -> Unit
            }
        }
        // The footer is outside the weighted body, so it stays visible whatever the body shows.
        FilterSelectionHeader(state = filterSelectionUiState, onFilterSelectionUiEvent = onFilterSelectionUiEvent)
    }
}

@Composable
fun SearchTextField(
    title: String,
    searchQuery: String,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The field is controlled. Its value always comes from searchQuery, and each edit only sends
    // SearchTermTyped, so typed text appears only once the caller feeds it back in the state.
    OutlinedTextField(
        value = searchQuery,
        onValueChange = { onFilterSelectionUiEvent(FilterSelectionUiEvent.SearchTermTyped(it)) },
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = { Text(text = title) },
        trailingIcon = {
            if (searchQuery.isNotEmpty()) {
                // Clearing sends an empty term through the same event as typing. The icon exists
                // only while the query is non-empty.
                IconButton(onClick = { onFilterSelectionUiEvent(FilterSelectionUiEvent.SearchTermTyped("")) }) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = colorResource(R.color.filter_search_accent),
            focusedBorderColor = colorResource(R.color.filter_search_accent),
            focusedLabelColor = colorResource(R.color.filter_search_accent)
        )
    )
}


@Composable
fun StandardFilterSelection(
    widthSizeClass: Int,
    standard: FilterSelectionUiState.Standard,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    // Dispatches on the selected model. A Color model goes to the grid, with the width size class
    // as its column key. A Text model goes to the checkbox list. An Empty model draws nothing.
    when (val model = standard.selectedFilterUiModel) {
        is FilterSelectionUiModel.Color -> FilterItemGrid(
            columns = widthSizeClass,
            items = model.filterUiModels,
            isLoading = isLoading,
            onFilterSelectionUiEvent = onFilterSelectionUiEvent,
            modifier = modifier
        )
        is FilterSelectionUiModel.Text -> TextFilterSelection(
            title = standard.title,
            filterSelectionUiModel = model,
            isLoading = isLoading,
            onFilterSelectionUiEvent = onFilterSelectionUiEvent,
            modifier = modifier
        )
        is FilterSelectionUiModel.Empty -> Unit
    }
}

@Composable
fun FilterActionButton(
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    filters: ImmutableList<FilterUiModel.Text>,
    modifier: Modifier = Modifier
) {
    // Inside the combined pager, each page gets its own LazyColumn with its own scroll position.
    LazyColumn(modifier = modifier) {
        items(filters) { filter ->
            CheckboxFilterItem(filterUiModel = filter, onFilterSelectionUiEvent = onFilterSelectionUiEvent)
        }
    }
}

@Composable
fun CheckboxFilterItem(
    filterUiModel: FilterUiModel.Text,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before clickable, so the 16dp start inset is not part of the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .clickable { onFilterSelectionUiEvent(FilterSelectionUiEvent.ToggleFilterSelection(filterUiModel)) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The new checked value from onCheckedChange is ignored. Both the checkbox and the row
        // send the same toggle with the model, and the box shows filterUiModel.isSelected until
        // the state changes.
        Checkbox(
            checked = filterUiModel.isSelected,
            onCheckedChange = { onFilterSelectionUiEvent(FilterSelectionUiEvent.ToggleFilterSelection(filterUiModel)) },
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.Accent,
                uncheckedColor = AppColors.TextPrimary
            )
        )
        Text(
            text = filterUiModel.value,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleMedium
        )
        // The count label follows the value text with a 10dp gap, in the secondary colour.
        Text(
            text = filterUiModel.resultCountLabel,
            modifier = Modifier.padding(start = 10.dp),
            color = AppColors.TextSecondary,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
@Composable
fun TextFilterSelection(
    title: String,
    filterSelectionUiModel: FilterSelectionUiModel.Text,
    isLoading: Boolean,
    onFilterSelectionUiEvent: (FilterSelectionUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The shimmer covers the search field and the list together while loading.
    Column(modifier = modifier.fillMaxSize().shimmer(isLoading)) {
        // Only the WithSearch variant shows a search field. Its padding differs from the combined
        // view's, with 12dp below instead of 6dp above.
        if (filterSelectionUiModel is FilterSelectionUiModel.Text.WithSearch) {
            SearchTextField(
                title = title,
                searchQuery = filterSelectionUiModel.searchTerm,
                onFilterSelectionUiEvent = onFilterSelectionUiEvent,
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 12.dp)
            )
        }
        // WithSearch lists visibleFilterUiModels, the list the model provides for the current
        // search term. Other Text models keep only the Text entries of filterUiModels and drop
        // entries of any other kind.
        val filters = if (filterSelectionUiModel is FilterSelectionUiModel.Text.WithSearch) {
            filterSelectionUiModel.visibleFilterUiModels
        } else {
            filterSelectionUiModel.filterUiModels.filterIsInstance<FilterUiModel.Text>()
        }
        LazyColumn {
            // Each row toggles the same model instance it renders, so the event carries the filter
            // exactly as it was shown.
            items(filters) { filter ->
                CheckboxFilterItem(filterUiModel = filter, onFilterSelectionUiEvent = onFilterSelectionUiEvent)
            }
        }
    }
}

/** The colour grid's column counts: compact and expanded widths. */
private enum class ColumnCount(val count: Int) { Compact(4), Expanded(6) }

/** Shimmers the content while it loads. */
private fun Modifier.shimmer(isLoading: Boolean): Modifier = if (isLoading) shimmerModifier() else this

/** The sheet's height by the window's size classes: taller on tall windows. */
private fun sheetHeight(widthSizeClass: Int, heightSizeClass: Int) = if (heightSizeClass == 0) 560.dp else 720.dp
