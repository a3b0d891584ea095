/*
 * Converts a DownloadableUiModel back into a domain DynamicElement.Downloadable, copying title and
 * url unchanged; BaseMapper runs the mapping on the given dispatcher.
 */
package app.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import kotlinx.coroutines.CoroutineDispatcher

class DownloadableUiModelMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DownloadableUiModel, DynamicElement.Downloadable>(defaultDispatcher) {

    override suspend fun mapItem(item: DownloadableUiModel): DynamicElement.Downloadable {
        return DynamicElement.Downloadable(
            title = item.title,
            url = item.url
        )
    }

}
