/*
 * Converts a post media type to its tracking string: VIDEO to "video", IMAGE to "image", MIX to
 * "mix".
 */
package tracking.mapper3

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.post.model.Post

class MediaTypeMapper constructor(
    dispatcher: DefaultDispatcher,
) : BaseMapper<Post.MediaType, String>(dispatcher){
    override suspend fun mapItem(item: Post.MediaType): String {
       // With no else branch, adding a MediaType constant breaks compilation here.
       return when(item){
            Post.MediaType.VIDEO -> "video"
            Post.MediaType.IMAGE -> "image"
            Post.MediaType.MIX -> "mix"
        }
    }
}
