/*
 * Serializes a post and its position in a list into a JSON string for tracking. mapItem builds a
 * PostTrackingInfo and a CreatorInformation from the same post, wraps both in
 * PostAndCreatorTrackingInfo and encodes that with the default Json instance.
 */
package feed.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper.IndexedPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeComponents
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.toKotlinInstant
import kotlinx.serialization.json.Json

class PostTrackingInfoMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<IndexedPost, String>(defaultDispatcher) {
    /**
     * Built once per mapper instance; formats instants as RFC 1123 text, the style used in HTTP
     * date headers.
     */
    val dateFormat: DateTimeFormat<DateTimeComponents> = DateTimeComponents.Format {
        dateTimeComponents(DateTimeComponents.Formats.RFC_1123) // we add the GMT time
    }

    override suspend fun mapItem(item: IndexedPost): String {
        val post = item.post
        val postTrackingInfo =
            PostTrackingInfo(
                postId = post.id,
                postTitle = post.caption,
                creatorId = post.creator.id,
                creatorName = post.creator.name,
                creatorRole = post.creator.role,
                position = item.index + 1, // 1-based position
                mediaType = post.mediaType,
                publishedAt = post.publishedAtInstant.toKotlinInstant().format(dateFormat),
                likes = post.likes,
            )
        // Only id, name, profile image and role come from the post; the remaining fields are fixed
        // to empty strings or zero, and a null profile image URL becomes an empty string.
        val creatorInformation =
            CreatorInformation(
                id = post.creator.id,
                name = post.creator.name,
                description = "",
                profileImageUrl = post.creator.profileImageUrl.orEmpty(),
                followersCount = 0,
                liveStreamViewsCount = 0,
                creatorShareUrl = "",
                role = post.creator.role,
            )
        // Encodes with the explicit serializer to a JsonElement and uses its toString, which
        // yields compact JSON text.
        return Json.encodeToJsonElement(
            PostAndCreatorTrackingInfo.serializer(),
            PostAndCreatorTrackingInfo(
                postTrackingInfo = postTrackingInfo,
                creatorInformation = creatorInformation,
            ),
        ).toString()
    }
}
