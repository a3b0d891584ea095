/*
 * Draws the categories screen in Compose. CategoriesSurface fades in a content area that switches
 * on CategoriesUiState between a loading row, an error banner with retry, and a two-column
 * category grid. Every user action and the grid-visibility tracking signal leave through the
 * single CategoriesScreenUiEvent callback. The caller owns the state and reacts to the events.
 */
package de.galronia.app.categories.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.categories.ui.CategoriesRow
import app.theme.AppColors
import app.ui.compose3.ErrorBanner
import de.galronia.app.R
import de.galronia.app.categories.model.CategoriesUiConstants
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import kotlin.time.DurationUnit
import layout.LayoutDefaults

/**
 * Categories screen; fades its content in once it has been composed for the first time.
 */
@Composable
fun CategoriesSurface(
    categoriesUiState: CategoriesUiState,
    onCategoriesScreenUiEvent: (CategoriesScreenUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
) {
    // This starts false so the first frame shows nothing, and the effect below flips it to true.
    // That gives AnimatedVisibility a false-to-true change to animate instead of appearing at
    // once.
    var visibleState by remember { mutableStateOf(false) }
    // gridState is remembered (or passed in) above the state switch, so scroll position outlives
    // the grid leaving composition, such as through Loading or Retry.

    LaunchedEffect(Unit) {
        // The key Unit never changes, so this runs only once each time the surface enters
        // composition, not on every state update.
        visibleState = true
    }
    AnimatedVisibility(
        visible = visibleState,
        modifier = modifier.fillMaxSize(),
        enter = fadeIn(animationSpec = tween(durationMillis = LayoutDefaults.DefaultDelay.toInt(DurationUnit.MILLISECONDS)))
    ) {
        CategoriesContent(
            categoriesUiState = categoriesUiState,
            onCategoryClick = onCategoriesScreenUiEvent,
            gridState = gridState
        )
    }
}

@Composable
private fun CategoriesContent(
    gridState: LazyGridState,
    categoriesUiState: CategoriesUiState,
    onCategoryClick: (CategoriesScreenUiEvent) -> Unit,
) {
    // Any CategoriesUiState subtype not listed here falls to the else branch and draws nothing
    // inside the faded area.
    when(categoriesUiState){
        is CategoriesUiState.Initial -> CategoriesLoading()
        is CategoriesUiState.Error -> RetryButton(onCategoriesScreenUiEvent = onCategoryClick)
        is CategoriesUiState.Complete -> CategoriesGrid(gridState,categoriesUiState,onCategoryClick)
        else -> {}
    }
}

/**
 * Two-column grid of the loaded categories.
 */
@Composable
private fun CategoriesGrid(gridState: LazyGridState, categoriesState: CategoriesUiState.Complete, onCategoryClick: (CategoriesScreenUiEvent) -> Unit, modifier: Modifier = Modifier) {
    // This fires on each ON_RESUME while the grid is composed, including the catch-up resume when
    // the grid appears in an already resumed lifecycle. Returning to the screen therefore reports
    // visibility again, and nothing is reported during loading or error because the grid is
    // absent.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onCategoryClick(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(categoriesState.categoryTrackingInfoKey))
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize().padding(16.dp),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(CategoriesUiConstants.SPACING_SMALL),
        horizontalArrangement = Arrangement.spacedBy(CategoriesUiConstants.SPACING_SMALL)
    ) {

        // let binds the list once so every click lambda can send its total size with the item's
        // position; for example, the third of eight tiles sends index 2 and size 8.
        categoriesState.categoryUiModels.let { categories ->
            itemsIndexed(categories) {index, item ->
                CategoryItem(
                    category = item,
                    index = index,
                    onCategoryClick = { onCategoryClick(CategoriesScreenUiEvent.OnCategoryClick(CategoryClickInfo(it, index, categories.size))) }
                )
            }
        }
    }
}

@Composable
private fun RetryButton(modifier: Modifier = Modifier, onCategoriesScreenUiEvent: (CategoriesScreenUiEvent) -> Unit){
    // The white background covers the whole area so the banner stands alone in the centre.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.white)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // This reuses the basket error message. Tapping only emits Retry, so reloading and leaving
        // the Error state are up to the event handler.
        ErrorBanner(
            errorMessage = stringResource(id = R.string.basket_error_message),
            onClick = { onCategoriesScreenUiEvent(CategoriesScreenUiEvent.Retry) }
        )
    }
}

@Composable
private fun CategoriesLoading(modifier: Modifier = Modifier) {
    // The placeholder fills the screen so the layout size matches the grid that replaces it.
    CategoriesRow(
        modifier = modifier.fillMaxSize()
    )
}
