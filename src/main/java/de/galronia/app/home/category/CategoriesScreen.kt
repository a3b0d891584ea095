package de.galronia.app.home.category

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import categories.tracking.CategoriesGridTrackingEventsHandler
import de.galronia.app.categories.compose.CategoriesSurface
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The Categories page of Home: the view model's categories in [CategoriesSurface]. Clicks and grid
 * visibility are tracked for [Screen.DashboardCategories] (visibility once per open of the view
 * model's valve); a click also caches the category's search query. When a loaded grid is replaced
 * by one with other categories, [trackFilterChangeEvent] runs and the new grid's visibility is
 * tracked. A click opens the category's results ([openResults]) once its query is cached (the
 * results read it once).
 */
@Composable
fun CategoriesScreen(
    categoriesViewModel: CategoriesViewModel,
    promotionViewModel: InternalPromotionViewModel,
    gridState: LazyGridState,
    trackFilterChangeEvent: () -> Unit,
    openResults: (CategoryUiModel) -> Unit,
) {
    val uiState by categoriesViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val tracking = remember(categoriesViewModel, promotionViewModel) {
        CategoriesGridTrackingEventsHandler(categoriesViewModel, promotionViewModel)
    }
    val shownKey = remember { arrayOfNulls<String>(1) }
    val completeKey = (uiState as? CategoriesUiState.Complete)?.categoryTrackingInfoKey
    LaunchedEffect(completeKey) {
        if (completeKey == null) return@LaunchedEffect
        val previousKey = shownKey[0]
        shownKey[0] = completeKey
        if (previousKey != null && previousKey != completeKey) {
            trackFilterChangeEvent()
            tracking.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(completeKey), Screen.DashboardCategories)
        }
    }
    CategoriesSurface(
        categoriesUiState = uiState,
        gridState = gridState,
        onCategoriesScreenUiEvent = categoriesEventHandler(categoriesViewModel, tracking, Screen.DashboardCategories, scope, openResults),
    )
}

/**
 * The categories grid's events, tracked for [screen]: a click caches the category's query (waiting for the caching
 * [CategoriesViewModel.onCategoryClicked] starts), then [openResults]; Retry fetches the categories again.
 */
internal fun categoriesEventHandler(
    viewModel: CategoriesViewModel,
    tracking: CategoriesGridTrackingEventsHandler,
    screen: Screen,
    scope: CoroutineScope,
    openResults: (CategoryUiModel) -> Unit,
): (CategoriesScreenUiEvent) -> Unit = { event ->
    when (event) {
        is CategoriesScreenUiEvent.OnCategoryClick -> {
            tracking.handleUiEvent(event, screen)
            scope.launch {
                coroutineScope { with(viewModel) { this@coroutineScope.onCategoryClicked(event.categoryClickInfo.uiModel) } }
                openResults(event.categoryClickInfo.uiModel)
            }
        }
        is CategoriesScreenUiEvent.OnCategoriesGridIsVisible -> tracking.handleUiEvent(event, screen)
        CategoriesScreenUiEvent.Retry -> viewModel.fetchCategories()
    }
}
