package de.galronia.app.search.tab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import categories.tracking.CategoriesGridTrackingEventsHandler
import de.galronia.app.categories.compose.CategoriesSurface
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.home.category.categoriesEventHandler
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import kotlin.time.DurationUnit
import layout.LayoutDefaults

/**
 * Body of the search tab: the categories grid, faded in once [isVisible] turns true. Clicks and
 * grid visibility go to the tracking handler; a click caches the category's search query, then opens
 * its results ([openResults]).
 */
@Composable
fun SearchTabView(
    isVisible: Boolean,
    categoriesViewModel: CategoriesViewModel,
    internalPromotionViewModel: InternalPromotionViewModel,
    trackingService: CategoriesGridTrackingEventsHandler,
    openResults: (CategoryUiModel) -> Unit,
) {
    val uiState by categoriesViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(animationSpec = tween(durationMillis = LayoutDefaults.DefaultDelay.toInt(DurationUnit.MILLISECONDS))),
    ) {
        CategoriesSurface(
            categoriesUiState = uiState,
            onCategoriesScreenUiEvent = categoriesEventHandler(categoriesViewModel, trackingService, Screen.SearchTab, scope, openResults),
        )
    }
}
