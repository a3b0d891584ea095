package de.galronia.app.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tvshow.model.TvShow
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The tracking list name of a TV show's products (used by IndexedProductsTrackingParametersMapper):
 * the show's channel and start, as the product page names a show it was opened from
 * (`app.tracking4.TvShowTrackingMapper`), e.g. "tvShow | CHANNEL_2026-12-16_1430".
 */
class TvShowWithVideoInformationToTrackingListNameMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<TvShow.WithVideoInformation, String>(defaultDispatcher) {

    override suspend fun mapItem(item: TvShow.WithVideoInformation): String =
        String.format("tvShow | %s_%s", item.tvChannel.name, SimpleDateFormat("yyyy-MM-dd'_'HHmm", Locale.ROOT).format(item.startDate))
}
