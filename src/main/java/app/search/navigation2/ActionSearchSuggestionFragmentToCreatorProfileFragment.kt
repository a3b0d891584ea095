/*
 * Builds the navigation action from search suggestions to a creator profile. The action carries a
 * CreatorIdentifier.Id, and the navigation framework reads it through actionId and arguments. Each
 * read of arguments builds a new Bundle.
 */
package app.search.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import java.io.Serializable

internal data class ActionSearchSuggestionFragmentToCreatorProfileFragment(
    val creatorIdentifier: CreatorIdentifier.Id
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchSuggestionFragment_to_creatorProfileFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check looks at the base CreatorIdentifier type rather than the Id subtype, and
            // Parcelable takes priority over Serializable. If neither applies, the exception is
            // thrown only when arguments is read, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(CreatorIdentifier::class.java)) {
                result.putParcelable("creatorIdentifier", creatorIdentifier as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CreatorIdentifier::class.java)) {
                result.putSerializable("creatorIdentifier", creatorIdentifier as Serializable)
            } else {
                throw UnsupportedOperationException(CreatorIdentifier::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
