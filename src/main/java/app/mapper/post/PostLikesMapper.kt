/*
 * Copies the like count and the liked flag from a post-likes response into the domain PostLikes,
 * field for field, without validation or conversion.
 */
package app.mapper.post

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.post.model.PostLikesResponse
import de.galronia.app.domain.post.model.PostLikes
import kotlinx.coroutines.CoroutineDispatcher

class PostLikesMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<PostLikesResponse, PostLikes>(defaultDispatcher) {

    override suspend fun mapItem(item: PostLikesResponse): PostLikes {
        return PostLikes(
            likesCount = item.likesCount,
            isLiked = item.isLiked
        )
    }
}
