/*
 * Opens the posts destination at a given post position. creatorId and postId are always written as
 * null, so the receiver sees both keys present with null values.
 */
package app.di6

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class PostsAction(
		val selectedPostPosition: Int,
) : NavDirections {

	override val actionId: Int = R.id.action_global_postsFragment

	override val arguments: Bundle
        get() {
		val result = Bundle()
		result.putInt("selectedPostPosition", this.selectedPostPosition)
		result.putString("creatorId", null)
		result.putString("postId", null)
		return result
	}


	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PostsAction) return false
		if (selectedPostPosition != other.selectedPostPosition) return false
		return true
	}

	/**
	 * Equals a 31-based fold over the position and the two null strings, each null adding 0. For
	 * example, position 2 gives 2*31*31 = 1922.
	 */
	override fun hashCode(): Int = selectedPostPosition * 31 * 31

	override fun toString(): String = "ActionGlobalPostsFragment(selectedPostPosition=$selectedPostPosition, creatorId=null, postId=null)"
}
