/*
 * Builds the navigation action from search suggestions to the posts list, carrying the selected
 * position and optional creator and post ids.
 */
package app.search.navigation2

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

internal data class ActionSearchSuggestionFragmentToPostsFragment(
    val selectedPostPosition: Int,
    val creatorId: String? = null,
    val postId: String? = null) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchSuggestionFragment_to_postsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("selectedPostPosition", this.selectedPostPosition)
            // Both id keys are always written, and they hold null when the id was not given.
            result.putString("creatorId", this.creatorId)
            result.putString("postId", this.postId)
            return result
        }
}
