/*
 * Packages one CreatorIdentifier as the navigation argument for the action with id
 * action_global_creatorProfileFragment. The Bundle is rebuilt on every read of arguments, and
 * equality, hashing and toString all derive from that single identifier.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import java.io.Serializable

class CreatorProfileAction(
    val creatorIdentifier: CreatorIdentifier,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The branch is chosen from the declared class, not the runtime value, so every call takes
        // the same path. Enums fall into the Serializable branch, and a type with neither
        // interface makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(CreatorIdentifier::class.java)) {
            result.putParcelable("creatorIdentifier", this.creatorIdentifier as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreatorIdentifier::class.java)) {
            result.putSerializable("creatorIdentifier", this.creatorIdentifier as Serializable)
        } else {
            throw UnsupportedOperationException(CreatorIdentifier::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int = R.id.action_global_creatorProfileFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatorProfileAction) return false
        if (creatorIdentifier != other.creatorIdentifier) return false
        return true
    }

    override fun hashCode(): Int = creatorIdentifier.hashCode()

    override fun toString(): String = "ActionGlobalCreatorProfileFragment(creatorIdentifier=$creatorIdentifier)"
}
