/*
 * Converts a streaming show response that has not started into an upcoming domain show. It
 * requires id, title, creator, product SKUs, categories, playback URL and starting date, and
 * throws IllegalArgumentException naming whichever is missing.
 */
package app.show

import app.mapper3.DefaultDispatcher
import app.social.SocialLiveMappers
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.common.model.Show

/**
 * Mapper to transform show models into upcoming domain models.
 */
class UpcomingShowMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<StreamingShowResponse.Show, Show.Upcoming>(defaultDispatcher),
    SocialLiveMappers {
    /**
     * Unlike the live mapper, livePreviewVideo is passed through without falling back to
     * playbackUrl, so it may be null. No started-at date or duration is read. The playback URL is
     * still mandatory even though the show has not begun. Categories without a name are dropped,
     * so an empty list passes. Only the first voucher's code is kept, and it is null when there
     * are no vouchers.
     */
    override suspend fun mapItem(item: StreamingShowResponse.Show): Show.Upcoming {
        // Map upcoming show.
        return Show.Upcoming(
            id = item.id
                ?: throw IllegalArgumentException("Upcoming stream show id is null"),
            showTitle = item.title
                ?: throw IllegalArgumentException("Upcoming stream show title is null"),
            afterShowCurtainUrl = item.curtain?.afterImageUrl,
            previewImageUrl = item.curtain?.previewImageUrl,
            firstFrame = item.getCurtainTitle(),
            creator = item.creator?.toCreator()
                ?: throw IllegalArgumentException("Upcoming stream show creator is null"),
            productSkus = item.products?.extractProductIds()
                ?: throw IllegalArgumentException("There are no valid product SKUs in response model: $item"),
            categories = item.categories?.mapNotNull { it.name }
                ?: throw IllegalArgumentException("There are no valid categories in response model: $item"),
            playbackUrl = item.playbackUrl
                ?: throw IllegalArgumentException("Upcoming stream show playback url is null"),
            startingDate = item.startingDate
                ?: throw IllegalArgumentException("Upcoming stream show starting date is null"),
            livePreviewVideo = item.livePreviewVideo,
            voucherCode = item.vouchers?.firstOrNull()?.code,
        )
    }
}
