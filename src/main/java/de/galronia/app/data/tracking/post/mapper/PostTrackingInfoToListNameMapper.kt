/*
 * Joins a post's creator name, its mapped media type and its id into one list name string, with "
 * | " between the parts and "post" as the first part.
 */
package de.galronia.app.data.tracking.post.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.post.model.PostTrackingInfo
import kotlinx.coroutines.CoroutineDispatcher
import tracking.mapper3.MediaTypeMapper

class PostTrackingInfoToListNameMapper(
    val postMediaTypeToMediaTypeTrackingValueMapper: MediaTypeMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostTrackingInfo, String>(defaultDispatcher) {
    override suspend fun mapItem(source: PostTrackingInfo): String {
        // For example, creator "chef", media type value "video" and id 42 give "post | chef |
        // video | 42".
        val listName = buildString {
            append("post | ")
            append(source.creatorName)
            append(" | ")
            append(postMediaTypeToMediaTypeTrackingValueMapper.map(source.mediaType))
            append(" | ")
            append(source.postId)
        }
        return listName
    }
}
