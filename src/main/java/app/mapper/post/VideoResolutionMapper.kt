/*
 * Converts one resolution entry of a post's video payload into the domain resolution. Both the
 * resolution name and the URL are required, and a missing one aborts mapping with
 * IllegalArgumentException.
 */
package app.mapper.post

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.post.model.Post.Media.Video.Payload.ResolutionSize
import kotlinx.coroutines.CoroutineDispatcher

internal class VideoResolutionMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<PostDto.MediaDto.VideoPayloadDto.VideoEntryDto.ResolutionDto, Post.Media.Video.Payload.Resolution>(
    defaultDispatcher
) {

    override suspend fun mapItem(data: PostDto.MediaDto.VideoPayloadDto.VideoEntryDto.ResolutionDto): Post.Media.Video.Payload.Resolution {
        return Post.Media.Video.Payload.Resolution(
            resolution = requireNotNull(value = data.resolution) { "Invalid Resolution" }.let {
                ResolutionSize.valueOf(it)
            },
            url = requireNotNull(value = data.url) { "Invalid url" },
        )
    }
}
