/*
 * Describes the navigation action from home to highlighted posts, carrying a list position and
 * optional creator and post ids. The same three fields feed the Bundle, equality, hashing and the
 * string form, always in the order position, creator, post.
 */
package app.tvschedule

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ActionHomeToHighlightedPosts(
    val selectedPostPosition: Int,
    val creatorId: String?,
    val postId: String?
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("selectedPostPosition", this.selectedPostPosition)
        // A null id is still written, as a present key holding null.
        result.putString("creatorId", this.creatorId)
        result.putString("postId", this.postId)
        return result
    }
    override val actionId: Int get() = R.id.actionHomeFragmentToHighlightedPostsFragment
    @Suppress("BooleanMethodIsAlwaysInverted")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHomeToHighlightedPosts) return false
        if (this.selectedPostPosition != other.selectedPostPosition) return false
        if (this.creatorId != other.creatorId) return false
        if (this.postId != other.postId) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + (selectedPostPosition.hashCode())
        // Null ids contribute 0. For example, position 2 with both ids null gives 2, then 62, then
        // 1922.
        _result = 31 * _result + (creatorId?.hashCode() ?: 0)
        _result = 31 * _result + (postId?.hashCode() ?: 0)
        return _result
    }
    override fun toString(): String {
        return "ActionHomeFragmentToHighlightedPostsFragment(" +
                "selectedPostPosition=" + selectedPostPosition + ", " +
                "creatorId=" + creatorId + ", " +
                "postId=" + postId +
                ")"
    }
}
