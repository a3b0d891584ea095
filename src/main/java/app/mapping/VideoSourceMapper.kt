/*
 * Maps one video source entry to a domain source object, copying its type and src unchanged.
 */
package app.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.VideoSourceResponseModel
import de.galronia.app.domain.tvshow.model.TvUrlObject

class VideoSourceMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<VideoSourceResponseModel.Source, TvUrlObject.TvSourcesObject>(defaultDispatcher) {
    /**
     * The input type is the nested Source rather than the whole response, so each entry of a
     * response is mapped on its own.
     */
    public override suspend fun mapItem(source: VideoSourceResponseModel.Source): TvUrlObject.TvSourcesObject {
        return TvUrlObject.TvSourcesObject(source.type, source.src)
    }
}
