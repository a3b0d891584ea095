/*
 * Supplies the search suggestion fragment's global action with one SearchOrigin argument, stored
 * under the key searchOrigin. The arguments getter makes a new Bundle on each read and writes the
 * origin as Parcelable or Serializable, chosen by which interface SearchOrigin declares, and
 * equality and hashing use the origin alone.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.search.model.SearchOrigin
import java.io.Serializable

class SearchSuggestionDirections(
    val searchOrigin: SearchOrigin
) : NavDirections {

    override val actionId: Int = R.id.action_global_searchSuggestionFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // isAssignableFrom checks SearchOrigin's class itself, so the choice never varies
            // between instances. If neither interface applies, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putParcelable("searchOrigin", this.searchOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchOrigin::class.java)) {
                result.putSerializable("searchOrigin", this.searchOrigin as Serializable)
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

        other as SearchSuggestionDirections

        if (searchOrigin != other.searchOrigin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchOrigin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalSearchSuggestionFragment(searchOrigin=$searchOrigin)"
    }
}
