/*
 * Converts post media into its UI model: images keep only their URL, while videos gain three
 * size-specific URLs, preview and thumbnail links and a duration in milliseconds. The when over
 * Post.Media has no else branch, so it must cover every subtype to compile.
 */
package feed.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.post.model.Post
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.time.Duration.Companion.seconds

class PostMediaUiMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<Post.Media, PostUiModel.Loaded.PostMediaUiModel>(defaultDispatcher) {
    override suspend fun mapItem(item: Post.Media): PostUiModel.Loaded.PostMediaUiModel {
        val media = item
        return when (media) {
            is Post.Media.Image -> PostUiModel.Loaded.PostMediaUiModel.Image(media.url)
            is Post.Media.Video -> {
                val videoUrl = media.url
                val payload = media.payload
                val previewUrl = payload.preview.url
                val resolutions = payload.resolutions
                val thumbnailUrl = payload.thumbnailUrl
                // Scales the payload's seconds value to milliseconds, e.g. 3 becomes 3000; toLong
                // drops any fractional part that remains.
                val totalDurationMillis = (payload.metadata.duration * 1000).toLong()
                // Each size takes the first resolution entry with a matching enum value; a null
                // list or a missing size falls back to the main video URL, so the 1080p, 720p and
                // 480p slots each get a URL.
                val expandedUrl =
                    resolutions?.firstOrNull { it.resolution == Post.Media.Video.Payload.ResolutionSize.MP4_1080P }?.url
                        ?: videoUrl
                val mediumUrl =
                    resolutions?.firstOrNull { it.resolution == Post.Media.Video.Payload.ResolutionSize.MP4_720P }?.url
                        ?: videoUrl
                val collapsedUrl =
                    resolutions?.firstOrNull { it.resolution == Post.Media.Video.Payload.ResolutionSize.MP4_480P }?.url
                        ?: videoUrl
                PostUiModel.Loaded.PostMediaUiModel.Video(
                    url = videoUrl,
                    urlExpanded = expandedUrl,
                    urlMedium = mediumUrl,
                    urlCollapsed = collapsedUrl,
                    thumbnailUrl = thumbnailUrl,
                    previewUrl = previewUrl,
                    totalDurationMillis = totalDurationMillis,
                )
            }
        }
    }
}
