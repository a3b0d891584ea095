/*
 * Builds title-and-URL downloadables from those of the page's assets whose ids appear among the
 * page's media ids.
 */
package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.Page

class DownloadableMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Page, List<DynamicDataModel.Downloadable>>(defaultDispatcher) {

    override suspend fun mapItem(item: Page): List<DynamicDataModel.Downloadable> {
        // Asset order is kept, a null asset list gives an empty result, and media ids that match
        // no asset are ignored.
        val assets = item.assets?.filter { item.mediaIds.contains(it.id) }
        return assets?.map { asset ->
            DynamicDataModel.Downloadable(
                asset.title,
                asset.url
            )
        } ?: emptyList()
    }
}
