/*
 * Maps a variant image DTO to a VariantImage whose url is built by the ImageUrlBuilder interface
 * this class implements, from the DTO's path template and image metadata.
 */
package search.mapping

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.VariantImage
import app.mapper3.DefaultDispatcher
import image.ImageUrlBuilder
import search.mapper.VariantImageMapper as BaseVariantImageMapper

internal class VariantImageMapper(dispatcher: DefaultDispatcher) : BaseVariantImageMapper(dispatcher), ImageUrlBuilder {
    /**
     * A null url throws IllegalArgumentException before buildUrl runs; height and width are copied
     * as they are.
     */
    override suspend fun mapEntity(dtEntity: SearchResultResponseDto.VariantImageDto): VariantImage =
        VariantImage(
            url =
                buildUrl(
                    pathTemplate = requireNotNull(dtEntity.url) { "uri cannot be null" },
                    imageMetaData = dtEntity.imageMetaData,
                ),
            height = dtEntity.height,
            width = dtEntity.width,
        )
}
