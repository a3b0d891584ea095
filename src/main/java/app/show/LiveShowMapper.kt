/*
 * Converts one streaming show response into a live domain show. Every required field that is
 * missing throws IllegalArgumentException, and the message names the field, so a caller sees the
 * first absent value rather than a partial show.
 */
package app.show

import app.mapper3.DefaultDispatcher
import app.social.SocialLiveMappers
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.common.model.Show

/**
 * Mapper to transform live stream data models on first layer (live shows) into domain models (domain shows).
 */
class LiveShowMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<StreamingShowResponse.Show, Show.Live>(defaultDispatcher),
    SocialLiveMappers {
    /**
     * Product SKUs are extracted first, so a null product list, or a null result from
     * extractProductIds, fails before any other field is checked. Categories without a name are
     * dropped, so an empty category list is accepted. livePreviewVideo falls back to playbackUrl,
     * which is already required here. Only the first voucher's code is kept, and it is null when
     * the voucher list is null or empty. Curtain URLs and duration may stay null.
     */
    override suspend fun mapItem(item: StreamingShowResponse.Show): Show.Live {
        // Extract product SKUs.
        val productSkus = item.products?.extractProductIds()
            ?: throw IllegalArgumentException("There are no valid product SKUs in response model: $item")

        // Map live show.
        return Show.Live(
            id = item.id
                ?: throw IllegalArgumentException("Live stream show id is null"),
            showTitle = item.title
                ?: throw IllegalArgumentException("Live stream show title is null"),
            afterShowCurtainUrl = item.curtain?.afterImageUrl,
            previewImageUrl = item.curtain?.previewImageUrl,
            firstFrame = item.getCurtainTitle(),
            creator = item.creator?.toCreator()
                ?: throw IllegalArgumentException("Live stream show creator is null"),
            productSkus = productSkus,
            categories = item.categories?.mapNotNull { it.name }
                ?: throw IllegalArgumentException("There are no valid categories in response model: $item"),
            playbackUrl = item.playbackUrl
                ?: throw IllegalArgumentException("Live stream show playback url is null"),
            startingDate = item.startingDate
                ?: throw IllegalArgumentException("Live stream show starting date is null"),
            livePreviewVideo = item.livePreviewVideo ?: item.playbackUrl,
            voucherCode = item.vouchers?.firstOrNull()?.code,
            startedAtDate = item.startedAtDate
                ?: throw IllegalArgumentException("Live stream show started at date is null"),
            duration = item.duration,
        )
    }
}
