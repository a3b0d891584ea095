/*
 * Turns a dynamic-content navigation destination into the tracking Screen it leads to, running
 * through BaseMapper on the given dispatcher; the when has no else, so it must list every
 * Destination subtype.
 */
package app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.CoroutineDispatcher

class DestinationToScreenMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<DynamicSubComponent.Destination, Screen>(defaultDispatcher) {
    /**
     * Product gets a fixed placeholder name, its sku, two nulls, -1L and false; a page or search
     * title becomes the campaign or catalog name.
     */
    override suspend fun mapItem(item: DynamicSubComponent.Destination): Screen = when (item) {
        is DynamicSubComponent.Destination.Product -> Screen.ProductView("No ProductName", item.sku, null, null, -1L, false)
        is DynamicSubComponent.Destination.DynamicPage -> Screen.DynamicContentCampaign(
            item.title
        )
        is DynamicSubComponent.Destination.SearchResults -> Screen.Catalog(
            item.title
        )
    }
}
