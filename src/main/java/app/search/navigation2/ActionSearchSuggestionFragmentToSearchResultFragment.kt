/*
 * Builds the navigation action from search suggestions to search results. It passes a title string
 * and a SearchOrigin under the keys title and origin.
 */
package app.search.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.search.model.SearchOrigin
import java.io.Serializable

internal data class ActionSearchSuggestionFragmentToSearchResultFragment(
    val title: String,
    val origin: SearchOrigin) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchSuggestionFragment_to_searchResultFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            // The origin is written as Parcelable when SearchOrigin implements it, and otherwise
            // as Serializable. If it is neither, reading arguments throws
            // UnsupportedOperationException after the title has already gone into a Bundle that is
            // then discarded.
            if (Parcelable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putParcelable("origin", this.origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putSerializable("origin", this.origin as Serializable)
            } else {
                throw UnsupportedOperationException(SearchOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
