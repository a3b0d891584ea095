/*
 * Finds where the first visible banner sits among the page's displayed banners and reports it,
 * with the count of displayed elements, as a banner-container view on the DashboardShop screen.
 * Nothing is tracked when the state isn't Complete or the banner isn't found.
 */
package de.galronia.app.dynamiccontent.fragment

import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlinx.collections.immutable.ImmutableList
import logging.Logger

fun DynamicContentFragment.trackDisplayedPosition(visibleInfo: ImmutableList<DynamicContentElementUiState.Banner.TrackingInfo>) {
    val dynamicContentViewModel = this.dynamicContentViewModel
    val pair = try {
        (dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete)?.uiElementUiStates
            ?.filterNot { it is DynamicContentElementUiState.Spacer }
            ?.let { elements ->
                val banners = elements.filterIsInstance<DynamicContentElementUiState.Banner>()
                // Only the first visible info's entryId is looked up, and images and videos count
                // together; e.g. displayed [Image A, X, Video B], with B first visible and X any
                // non-spacer element, gives index 1 and count 3.
                val indexOfFirst = banners.indexOfFirst { it.entryId == visibleInfo.firstOrNull()?.entryId }
                if (indexOfFirst == -1) null else indexOfFirst to elements.size
            }
    }catch (e:Throwable){
        // A failure while reading the state is logged and treated as not found, so tracking is
        // skipped and nothing is thrown.
        Logger.e(e, "Error getting Displayed Position And Total Displayed Count!")
        null
    }
    pair?.let {
        internalPromotionViewModel.trackBannerContainersVisible(
            containerDrawnPosition = it.first,
            screenName = Screen.DashboardShop,
            dashboardElements = it.second,
            banners = visibleInfo
        )
    }
}
