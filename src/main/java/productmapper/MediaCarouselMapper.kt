/*
 * Builds the product detail media carousel from a loaded product: deduplicated product images,
 * then an optional video, then an optional energy label image. It then picks one entry to select.
 * It prefers the image of the chosen variant, then the stored position if it is still in range,
 * then the first entry. Only that entry is marked as selected.
 */
package productmapper

import android.content.Context
import android.net.Uri
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.util.ScreenResolution
import app.mapper3.DefaultDispatcher
import logging.Logger2

class MediaCarouselMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) :
    BaseMapper<ProductLoad, ProductDetailUiModel.MediaCarousel>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductLoad): ProductDetailUiModel.MediaCarousel {
        val stateInfo = item.productStateInfo
        val product = item.product

        val videoMedia = stateInfo.video?.let { video ->
            ProductDetailUiModel.MediaCarousel.Media.Video(
                imageUrl = video.previewImageUrl,
                videoUri = Uri.parse(video.videoUrl),
                isSelected = false,
            )
        }

        // Duplicates are removed on the raw URLs before ScreenResolution.buildImageUrl is applied.
        // Its result serves as both the image and the thumbnail URL.
        val imageMedia = product.allMedia?.let { productImageUrls ->
            productImageUrls.distinct().map { imageUrl ->
                ProductDetailUiModel.MediaCarousel.Media.Image(
                    imageUrl = ScreenResolution.buildImageUrl(imageUrl),
                    thumbnailUrl = ScreenResolution.buildImageUrl(imageUrl),
                    isSelected = false,
                )
            }
        }

        val energyDataImage = product.energyInformation?.ioLabelImageUri?.let { energyImageUrl ->
            ProductDetailUiModel.MediaCarousel.Media.Image(
                thumbnailUrl = energyImageUrl,
                imageUrl = energyImageUrl,
                isSelected = false,
            )
        }

        // Product images come first, followed by the video and the energy label image
        val mediaUrls: MutableList<ProductDetailUiModel.MediaCarousel.Media> =
            (
                imageMedia.orEmpty<ProductDetailUiModel.MediaCarousel.Media>() +
                    listOfNotNull(videoMedia) +
                    listOfNotNull(energyDataImage)
                ).toMutableList()

        // Compares case-sensitively against each entry's imageUrl, which for product images is the
        // buildImageUrl result. No match gives null, so the next fallback applies.
        val indexForSkuVariantToSelect =
            stateInfo.variantImageUrlToSelect?.let { urlOfImageVariant ->
                mediaUrls
                    .indexOfFirst { it.imageUrl.equals(urlOfImageVariant, false) }
                    .takeIf { imageUrlIndex -> imageUrlIndex != -1 }
            }

        // Example: four entries, no variant match and a stored position of 7. Position 7 is out of
        // range, so it is logged and dropped, and the index becomes 0. An empty list gives -1.
        val safeIndex: Int =
            indexForSkuVariantToSelect
                ?: getVerifiedSelectedIndex(
                    stateInfo.selectedImagePosition,
                    uiModels = mediaUrls,
                )
                ?: if (mediaUrls.isEmpty()) -1 else 0

        // The -1 of an empty list skips the marking and is still returned as selectedPosition.
        if (safeIndex in mediaUrls.indices) {
            mediaUrls[safeIndex] = when (val selectedMedia = mediaUrls[safeIndex]) {
                is ProductDetailUiModel.MediaCarousel.Media.Image -> selectedMedia.copy(isSelected = true)
                is ProductDetailUiModel.MediaCarousel.Media.Video -> selectedMedia.copy(isSelected = true)
            }
        }

        return ProductDetailUiModel.MediaCarousel(
            mediaList = mediaUrls.toList(),
            selectedPosition = safeIndex,
            smoothScroll = stateInfo.carouselSmoothScroll,
            isInitialScroll = stateInfo.isCarouselInitialScroll,
        )
    }

    /**
     * Returns the index only when it lies inside the list. An out-of-range index is logged and
     * replaced by null; a null index stays null without logging.
     */
    private fun getVerifiedSelectedIndex(
        selectedIndex: Int?,
        uiModels: List<ProductDetailUiModel.MediaCarousel.Media>,
    ): Int? {
        return selectedIndex?.let { index ->
            index.takeIf { uiModels.indices.contains(it) } ?: run {
                Logger2.log("Invalid position $index in a list of ${uiModels.size} elements")
                null
            }
        }
    }
}
