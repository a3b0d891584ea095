/*
 * Reads the posts screen's navigation arguments from a Bundle. Any absent key falls back to
 * position 0 or a null id.
 */
package app.feed.compose

import android.os.Bundle
import androidx.navigation.NavArgs

data class PostsFragmentArgs(
    val selectedPostPosition: Int = 0,
    val creatorId: String? = null,
    val postId: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(PostsFragmentArgs::class.java.classLoader)
            // The arguments are passed in constructor order: position, creator id, post id.
            return PostsFragmentArgs(
                if (bundle.containsKey("selectedPostPosition")) bundle.getInt("selectedPostPosition") else 0,
                if (bundle.containsKey("creatorId")) bundle.getString("creatorId") else null,
                if (bundle.containsKey("postId")) bundle.getString("postId") else null
            )
        }
    }
}
