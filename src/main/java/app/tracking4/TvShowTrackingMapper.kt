/*
 * Turns a TV-show load source from the product detail screen into a tracking source. Its attribute
 * joins the channel name and the show's start time.
 */
package app.tracking4

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.TrackingSource
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import java.text.SimpleDateFormat
import java.util.Locale

class TvShowTrackingMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<ProductDetailUiEvent.InitialLoad.InitialLoadSource.TvShow, TrackingSource>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductDetailUiEvent.InitialLoad.InitialLoadSource.TvShow): TrackingSource {
        val tvChannelName = item.tvChannel.name
        val startDate = item.startDate?.let { SimpleDateFormat("yyyy-MM-dd'_'HHmm", Locale.ROOT).format(it) }
        // For example, channel X starting at 14:05 gives "tvShow | X_<yyyy-MM-dd>_1405", with the
        // time in the default time zone. A null start date puts "null" after the underscore.
        val attributeValue = String.format("tvShow | %s_%s", tvChannelName, startDate)

        return TrackingSource.TvShow(attributeValue)
    }

}
