/*
 * Converts one media DTO into an Image or a Video, chosen by its mediaType string. An unknown or
 * null type, or a null or blank url, throws IllegalArgumentException. A video also needs a payload
 * with a thumbnail, a metadata duration, and a preview with a resolution and url. The optional
 * resolution list is handed to VideoResolutionMapper.
 */
package de.galronia.app.data.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.domain.post.model.Post
import kotlinx.coroutines.CoroutineDispatcher
import app.mapper.post.VideoResolutionMapper

internal class PostMediaDtoToPostMediaMapper(
    private val resolutionDtoToResolutionMapper: VideoResolutionMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostDto.MediaDto, Post.Media>(defaultDispatcher) {
    override suspend fun mapItem(mediaDto: PostDto.MediaDto): Post.Media {
        val type = mediaDto.mediaType ?: throw IllegalArgumentException("mediaType was null")
        val url = mediaDto.url
        // Matching is exact and case-sensitive, so "image" falls to the unsupported branch.
        return when (type) {
            "IMAGE" -> Post.Media.Image(url.takeUnless { it.isNullOrBlank() } ?: throw IllegalArgumentException("Invalid url"))
            "VIDEO" -> Post.Media.Video(
                url = url.takeUnless { it.isNullOrBlank() } ?: throw IllegalArgumentException("Invalid url"),
                payload = (mediaDto.videoPayload ?: throw IllegalArgumentException("Invalid VideoPayload")).toPayload(),
            )

            else -> throw IllegalArgumentException("Unsupported type ${mediaDto.mediaType}")
        }
    }

    /**
     * valueOf throws IllegalArgumentException when the text is not exactly an enum constant name.
     * That is the same exception type as the other failures here.
     */
    private val PostDto.MediaDto.VideoPayloadDto.PreviewDto.toResolutionSize: Post.Media.Video.Payload.ResolutionSize
        get() = Post.Media.Video.Payload.ResolutionSize.valueOf(resolution ?: throw IllegalArgumentException("Invalid Resolution"))

    /**
     * resolutions is null when either videoEntriesDto or its resolutions is absent, and that is
     * not an error. In the preview block, preview.url compiles without a safe call because a null
     * preview has already thrown on the line above.
     */
    private suspend fun PostDto.MediaDto.VideoPayloadDto.toPayload(): Post.Media.Video.Payload = Post.Media.Video.Payload(
        thumbnailUrl = thumbnailUrl ?: throw IllegalArgumentException("Invalid thumbnailUrl"),
        resolutions = videoEntriesDto?.resolutions?.let { resolutionDtoToResolutionMapper.mapValid(it) },
        metadata = Post.Media.Video.Payload.Metadata(
            duration = (metadata ?: throw IllegalArgumentException("Invalid metadata")).duration?.toDouble()
                ?: throw IllegalArgumentException("Invalid duration"),
        ),
        preview = Post.Media.Video.Payload.Preview(
            size = preview?.toResolutionSize ?: throw IllegalArgumentException("Invalid preview"),
            url = preview.url ?: throw IllegalArgumentException("Invalid url"),
        ),
    )
}
