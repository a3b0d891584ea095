/*
 * Describes the action from the creator profile to the posts screen, carrying a post position and
 * an optional creator id. arguments also always writes a null "postId", so the destination finds
 * that key present but empty. postId takes no part in equals.
 */
package app.zenvivel.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ActionCreatorProfileFragmentToPostsFragment(
  public val selectedPostPosition: Int,
  public val creatorId: String?
) : NavDirections {
  public override val actionId: Int = R.id.action_creatorProfileFragment_to_postsFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("selectedPostPosition", this.selectedPostPosition)
      result.putString("creatorId", this.creatorId)
      // Stored explicitly as null rather than left out, so containsKey("postId") is true on the
      // destination.
      result.putString("postId", null)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionCreatorProfileFragmentToPostsFragment) return false
    if (selectedPostPosition != other.selectedPostPosition) return false
    if (creatorId != other.creatorId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = selectedPostPosition.hashCode()
    // A null creatorId counts as 0. For example, position 2 with a null id gives 31*2+0 = 62, then
    // 31*62 = 1922.
    result = 31 * result + (creatorId?.hashCode() ?: 0)
    // postId is always null and adds 0
    result = 31 * result
    return result
  }

  public override fun toString(): String {
    return "ActionCreatorProfileFragmentToPostsFragment(" +
        "selectedPostPosition=$selectedPostPosition, " +
        "creatorId=$creatorId, " +
        "postId=null" +
        ")"
  }
}
