/*
 * Converts a product video into the detail screen's video item by passing the preview image URL
 * through unchanged and parsing the video URL string into an android.net.Uri.
 */
package productmapper

import android.net.Uri
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.ProductVideo
import de.galronia.app.product.detail.model.ProductDetailUiModel

class VideoItemMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductVideo, ProductDetailUiModel.VideoItem>(
    defaultDispatcher,
) {
    override suspend fun mapItem(video: ProductVideo): ProductDetailUiModel.VideoItem {
        return ProductDetailUiModel.VideoItem(
            previewUrl = video.previewImageUrl,
            videoUri = Uri.parse(video.videoUrl),
        )
    }
}
