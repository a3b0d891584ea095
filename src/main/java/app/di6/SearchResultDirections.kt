/*
 * Builds the navigation arguments for the global action to the search result fragment from a title
 * and a SearchOrigin. Each read of arguments creates a new Bundle holding the title as a String
 * and the origin as a Parcelable or Serializable, and equals and hashCode combine both fields.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.search.model.SearchOrigin
import java.io.Serializable

class SearchResultDirections(
    val title: String,
    val origin: SearchOrigin
) : NavDirections {

    override val actionId: Int = R.id.action_global_searchResultFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            // The branch is fixed by SearchOrigin's declared type, so a type that is neither
            // Parcelable nor Serializable makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putParcelable("origin", this.origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putSerializable("origin", this.origin as Serializable)
            } else {
                throw UnsupportedOperationException(SearchOrigin::class.java.name +
        " must implement Parcelable or Serializable or must" +
        " be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SearchResultDirections

        if (title != other.title) return false
        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Mixes in the origin after the title with the factor 31, so equal titles and origins
        // always give equal hashes, as equals requires.
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalSearchResultFragment(title=$title, origin=$origin)"
    }
}
